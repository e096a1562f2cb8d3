package x4;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for ML Kit's BarcodeScannerImpl factory: a.get(options) = the detector, b = the detection executor's selector. */
public final class b_2 {
    private static final ExecutorService DETECTION = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-detector");
        t.setDaemon(true);
        return t;
    });
    public final LazyInstanceMap<BarcodeScannerOptions, e_2> a = new LazyInstanceMap<BarcodeScannerOptions, e_2>() {
        @Override protected e_2 create(BarcodeScannerOptions options) { return new e_2(options); }
    };
    public final ExecutorSelector b = new ExecutorSelector(() -> DETECTION);
}
