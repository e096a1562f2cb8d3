package a0;

import app.actions.CameraScanner;

/** Runnables of the app; kind 8 is the camera scanner's stop (posted on its main handler as stopRunnable). */
public final class ScannerStopRunnable implements Runnable {
    public final Object target;

    public ScannerStopRunnable(int kind, CameraScanner scanner) {
        this.target = scanner;
    }

    @Override
    public final void run() {
        ((CameraScanner) this.target).stop();
    }
}
