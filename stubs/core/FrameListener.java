package core;

/** Stand-in for CameraX's ImageAnalysis.Analyzer (renamed). */
public interface FrameListener {
    void forward(ImageFrame frame);
}
