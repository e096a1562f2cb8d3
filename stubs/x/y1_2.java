package x;

/** Stand-in for CameraX's TagBundle (type only). */
public class y1_2 {
}
