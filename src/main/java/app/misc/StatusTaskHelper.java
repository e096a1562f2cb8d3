package app.misc;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StatusTaskHelper {
    public static void completeTaskFromStatus(Status status, Object obj, TaskCompletionSource source) {
        // When status.b() is true, obj becomes the source's result; otherwise the source fails
        // with an exception built from the status.
        if (status.b()) {
            source.setResult(obj);
        } else {
            source.setException(j3.s_2.j(status));
        }
    }
}
