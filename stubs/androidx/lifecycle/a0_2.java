package androidx.lifecycle;

/** Stand-in for androidx.lifecycle.MutableLiveData (value holder only). */
public class a0_2 {
    private volatile Object value;

    public a0_2(Object value) { this.value = value; }

    public void setValue(Object value) { this.value = value; }

    public Object getValue() { return value; }
}
