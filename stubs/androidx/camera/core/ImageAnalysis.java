package androidx.camera.core;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's ImageAnalysis use case (STRATEGY_KEEP_ONLY_LATEST: one open frame at a time). */
public final class ImageAnalysis {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    volatile Executor executor;
    volatile Analyzer analyzer;

    public ImageAnalysis(int strategy) {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Stand-in for ImageAnalysis.Analyzer: analyze gets each frame and must close it. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
