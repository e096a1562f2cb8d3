/*
 * Loads a ColorStateList for a context. It first checks a cache in t0.m_2, a WeakHashMap keyed by
 * the resources and theme pair and guarded by the lock t0.m_2.c, then tries XML inflation through
 * t0.c.a, and finally falls back to t0.i_2.b. loadDrawable delegates entirely to j2_2.b().c.
 */
package app.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import i.j2_2;

import java.util.WeakHashMap;

public abstract class ResourceCompat {
  public static ColorStateList loadColorStateList(Context context, int i) {
    Resources resources = context.getResources();
    Resources.Theme theme = context.getTheme();
    t0.k_2 kVar = new t0.k_2(resources, theme);

    ColorStateList d = null;

    ThreadLocal threadLocal;
    Object obj = t0.m_2.c;
    synchronized (obj) {
      SparseArray sparseArray = (SparseArray) t0.m_2.b.get(kVar);
      if (sparseArray != null && sparseArray.size() > 0) {
        t0.j_2 j2 = (t0.j_2) sparseArray.get(i);
        if (j2 != null) {
          // A cached entry is only reused for the same configuration and theme
          if (j2.b.equals(resources.getConfiguration())
              && ((theme == null && j2.c == 0) || (theme != null && j2.c == theme.hashCode()))) {
            d = j2.a;
          } else {
            // A cached entry whose configuration or theme no longer matches is removed, so the
            // next lookup inflates a fresh one.
            sparseArray.remove(i);
          }
        }
      }
    }

    if (d == null) {
      threadLocal = t0.m_2.a;
      // The ThreadLocal gives each thread one TypedValue that it reuses on every call.
      Object vVar = (TypedValue) threadLocal.get();
      if (vVar == null) {
        vVar = new TypedValue();
        threadLocal.set(vVar);
      }
      resources.getValue(i, (TypedValue) vVar, true);
      int i6 = ((TypedValue) vVar).type;
      // Types 28 to 31 are TypedValue's inline color types, from TYPE_FIRST_COLOR_INT to
      // TYPE_LAST_COLOR_INT, so only other types are parsed as an XML color list.
      if (i6 < 28 || i6 > 31) {
        XmlResourceParser xml = resources.getXml(i);
        ColorStateList a = null;
        try {
          a = t0.c.a(resources, xml, theme);
        } catch (Exception e) {
          // A failed inflation is only logged; a stays null and the t0.i_2.b fallback below runs.
          Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
        }
        if (a != null) {
          obj = t0.m_2.c;
          synchronized (obj) {
            WeakHashMap weakHashMap = t0.m_2.b;
            SparseArray sparseArray = (SparseArray) weakHashMap.get(kVar);
            if (sparseArray == null) {
              sparseArray = new SparseArray();
              weakHashMap.put(kVar, sparseArray);
            }
            // The entry records the configuration and the theme so that the check above can reject
            // it when either changes.
            sparseArray.append(i, new t0.j_2(a, kVar.a.getConfiguration(), theme));
          }
          return a;
        }
      }

      // Reached for inline colors, for a failed inflation, or when t0.c.a returns null.
      d = t0.i_2.b(resources, i, theme);
    }

    return d;
  }

  public static Drawable loadDrawable(Context context, int i) {
    j2_2 manager = j2_2.b();
    return manager.c(context, i);
  }
}
