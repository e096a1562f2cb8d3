/*
 * Two-way lookup between Priority constants and small integer codes, filled once in the static
 * initializer. getValue maps a priority to its code, and getPriority maps a code back to its
 * priority. Each one throws when the key has no entry.
 */
package app.priority;

import android.util.SparseArray;

import androidx.activity.e_2;

import java.util.HashMap;
import java.util.Iterator;

import app.transport.Priority;

public abstract class PriorityMapping {
  public static final SparseArray priorityByValue = new SparseArray();
  public static final HashMap valueByPriority = new HashMap();

  public static int getValue(Priority priority) {
    // Only DEFAULT, VERY_LOW and HIGHEST have entries, so any other Priority ends in the
    // IllegalStateException.
    Integer value = (Integer)valueByPriority.get(priority);
    if (value != null) {
      return value.intValue();
    } else {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
  }

  public static Priority getPriority(int value) {
    // Codes other than 0, 1 or 2 come back as null from the SparseArray and raise
    // IllegalArgumentException.
    Priority priority = (Priority)priorityByValue.get(value);
    if (priority != null) {
      return priority;
    } else {
      throw new IllegalArgumentException(e_2.j(value, "Unknown Priority for value "));
    }
  }

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // Build the reverse lookup from the numeric value to the priority
    Priority priority;
    // The update clause runs after each next(), so each key is appended exactly once, keyed by its
    // code.
    for(Iterator iterator = valueByPriority.keySet().iterator(); iterator.hasNext(); priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority)) {
      priority = (Priority)iterator.next();
    }

  }
}
