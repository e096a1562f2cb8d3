package b6;

import a6.s_2;

/**
 * i stores the result, then calls P.b again with this object as completion.
 */
public final class a_2 extends k5.c {
    public s_2 N;
    public Object O;
    public int Q;
    public final b_2 P;

    /**
     * The owner is kept so that the call can be re-entered on resume.
     */
    public a_2(b_2 owner, k5.c completion) {
        super(completion);
        P = owner;
    }

    @Override
    public final Object i(Object result) {
        O = result;
        // Marks the continuation as resumed before re-entering the suspending call.
        Q |= Integer.MIN_VALUE;
        return P.b(null, this);
    }
}
