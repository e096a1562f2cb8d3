/*
 * ClientOptions with no options set, shared through the DEFAULT singleton created when the class
 * loads.
 */
package app.signin;

import app.api.ClientOptions;
import app.common.Preconditions;

import java.util.Arrays;

public final class DefaultOptions implements ClientOptions {
  public static final DefaultOptions DEFAULT;

  // Every option is unset, so all instances compare equal
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof DefaultOptions)) {
      return false;
    } else {
      return Preconditions.equal(null, null) && Preconditions.equal(null, null) && Preconditions.equal(null, null) && Preconditions.equal(null, null) && Preconditions.equal(null, null);
    }
  }

  public final int hashCode() {
    // Hashes a fixed nine-slot array of false and null values. Every instance therefore returns
    // the same code, which is consistent with equals treating all instances as equal.
    Object[] values = new Object[9];
    values[0] = Boolean.FALSE;
    values[1] = Boolean.FALSE;
    values[2] = null;
    values[3] = Boolean.FALSE;
    values[4] = Boolean.FALSE;
    values[5] = null;
    values[6] = null;
    values[7] = null;
    values[8] = null;
    return Arrays.hashCode(values);
  }

  static {
    DEFAULT = new DefaultOptions();
  }
}
