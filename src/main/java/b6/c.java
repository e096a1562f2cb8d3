package b6;

/**
 * i stores the result in N, then re-enters O.a with this object.
 */
public final class c extends k5.c {
    public Object N;
    public int P;
    public final d_2 O;

    public c(d_2 owner, k5.c completion) {
        super(completion);
        O = owner;
    }

    @Override
    public final Object i(Object result) {
        N = result;
        // Marks the continuation as resumed before re-entering the suspending call.
        P |= Integer.MIN_VALUE;
        return O.a(null, this);
    }
}
