package z4;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for ML Kit's detection callable: runs the scanner's detector on one input image. */
public final class d_2 implements Callable<List> {
    public final com.google.mlkit.vision.barcode.internal.zzh scanner;
    public final InputImage image;

    public d_2(com.google.mlkit.vision.barcode.internal.zzh scanner, InputImage image) {
        this.scanner = scanner;
        this.image = image;
    }

    @Override public List call() { return scanner.detector.process(image); }
}
