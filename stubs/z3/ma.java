package z3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

/** Stand-in for ML Kit's event logger: e = the version task (never completes here), i = last log time per event, g = library name. */
public final class ma {
    public final Task e = new TaskCompletionSource().getTask();
    public final HashMap i = new HashMap();
    public final String g = "barcode-scanning";
}
