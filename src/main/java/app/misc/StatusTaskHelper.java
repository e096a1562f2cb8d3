package app.misc;

import com.google.android.gms.common.api.Status;

public abstract class StatusTaskHelper {
    public static void completeTaskFromStatus(Status status, Object obj, d4.f source) {
        // When status.b() is true, obj goes to source.a; otherwise source.c receives a value built
        // from the status.
        if (status.b()) {
            source.a.j(obj);
        } else {
            source.c(j3.s_2.j(status));
        }
    }
}
