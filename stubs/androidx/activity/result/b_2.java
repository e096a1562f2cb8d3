// Stand-in for AndroidX Activity's ActivityResultCallback under its obfuscated name (q = onActivityResult).
package androidx.activity.result;

public interface b_2 extends ActivityResultCallback<Object> {
    void q(Object result);

    @Override
    default void onActivityResult(Object result) {
        q(result);
    }
}
