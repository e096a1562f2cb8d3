package a0;

import app.actions.CameraScanner;

/** Runnables of the app; kind 8 is the camera scanner's stop (posted on its main handler as stopRunnable). */
public final class ScannerStopRunnable implements Runnable {
    public final CameraScanner scanner;

    public ScannerStopRunnable(int kind, CameraScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        this.scanner.stop();
    }
}
