package androidx.lifecycle;

/** Stand-in for androidx.lifecycle.MutableLiveData (nothing observes it here). */
public class a0_2 {
    public a0_2(Object value) {}

    public void setValue(Object value) {}
}
