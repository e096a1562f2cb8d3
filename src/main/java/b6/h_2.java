package b6;

import a6.u_2;

import app.misc.t1_2;

public final class h_2 extends k5.c {
    public g_2 N;
    public u_2 O;
    public a6.a_2 P;
    public boolean Q;
    public Object R;
    public int S;

    /**
     * Unlike a_2 and c, this keeps no owner. i re-enters the static t1_2.a with this object.
     */
    public h_2(i5.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object i(Object result) {
        R = result;
        // Marks the continuation as resumed before re-entering the suspending call.
        S |= Integer.MIN_VALUE;
        return t1_2.a(null, null, false, this);
    }
}
