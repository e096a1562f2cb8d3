package z;

import java.util.concurrent.Executor;

/** Stand-in for a CameraX executor class (here: runs the command at once, on the calling thread). */
public class c implements Executor {
    @Override public void execute(Runnable command) { command.run(); }
}
