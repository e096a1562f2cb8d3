/*
 * Singleton d_2 implementation whose a method never returns normally, throwing e_2.h's result for
 * the value; class loading runs a discarded chain nesting e_2.q three times, numbered 2 to 4 from
 * the inside out.
 */
package app.misc;

import androidx.activity.e_2;
import i4.d_2;
import app.misc.j0_2;
import app.misc.n0_2;

public final class ThrowingHandlerDepth4 implements d_2 {
    public static final ThrowingHandlerDepth4 INSTANCE = new ThrowingHandlerDepth4();

    static {
        Class<n0_2> field1Type = n0_2.class;
        Class<n0_2> field2Type = n0_2.class;
        Class<n0_2> field3Type = n0_2.class;
        e_2.v(e_2.n(n0_2.class,
                e_2.q(e_2.n(field3Type,
                e_2.q(e_2.n(field2Type,
                e_2.q(e_2.n(field1Type, new j0_2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw e_2.h(value);
    }
}
