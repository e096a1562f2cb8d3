package v;

/** Stand-in for CameraX's ImageAnalysis.Analyzer: c = analyze(ImageProxy). */
public interface x_2 {
    void c(d1_2 imageProxy);
}
