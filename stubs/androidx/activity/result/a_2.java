// Stand-in for AndroidX Activity's ActivityResult (obfuscated a_2): K = result code, L = data.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int K;
    public final Intent L;

    public a_2(int resultCode, Intent data) {
        this.K = resultCode;
        this.L = data;
    }
}
