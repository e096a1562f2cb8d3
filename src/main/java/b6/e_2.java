/*
 * Wraps the upstream a. Collecting runs upstream with a d_2 built from this object, a fresh k_2
 * and the given collector, and it returns COROUTINE_SUSPENDED when upstream suspends, otherwise
 * Unit.
 */
package b6;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import r5.k_2;

public final class e_2 implements f {
    public final b_2 a;

    public e_2(b_2 upstream) {
        a = upstream;
    }

    @Override
    public final Object a(g_2 collector, k5.g_2 completion) {
        k_2 previous = new k_2(0);
        previous.L = c6.g_2.a;
        d_2 wrapped = new d_2(this, previous, collector);
        Object result = a.a(wrapped, completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
