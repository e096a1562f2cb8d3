/*
 * Passes its IBinder, string and int constructor arguments unchanged to its superclass.
 */
package app.misc;

import android.os.IBinder;

public final class RemoteBinderProxy extends u3.a_2 {
    public RemoteBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
