/*
 * Wraps a ValueData cast from the builder's field; equals compares wrapped values through
 * j3.s_2.i.
 */
package app.misc;

import java.util.Arrays;

public final class ValueHolder {
    public final ValueData value;

    public ValueHolder(y2.h_2 builder) {
        this.value = (ValueData) builder.K;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueHolder)) {
            return false;
        }
        return j3.s_2.i(this.value, ((ValueHolder) obj).value);
    }

    /**
     * Arrays.hashCode of one element gives 31 plus the value's hash, or 31 when the value is null.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }
}
