/*
 * Implements RemoteService, passing its IBinder, string and integer unchanged to the superclass.
 */
package app.misc;

import android.os.IBinder;

public final class RemoteServiceProxy extends u3.a_2 implements RemoteService {
    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
