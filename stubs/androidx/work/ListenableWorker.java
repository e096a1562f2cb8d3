// Stand-in for WorkManager's ListenableWorker and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;

    protected ListenableWorker(Context context, WorkerParameters params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final Context getApplicationContext() { return context; }

    public static class Result {
        /**
         * An int code stands in for the library's Success, Failure and Retry subclasses, and no
         * output data is carried.
         */
        public final int code;

        private Result(int code) { this.code = code; }

        public static Result success() { return new Result(0); }

        public static Result failure() { return new Result(1); }

        public static Result retry() { return new Result(2); }
    }
}
