package r4;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit's background executor used for logging (runs the logging task at once). */
public final class k_2 implements Executor {
    public static final k_2 INSTANCE = new k_2();

    @Override public void execute(Runnable command) { command.run(); }
}
