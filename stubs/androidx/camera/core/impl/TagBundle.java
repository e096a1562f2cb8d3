package androidx.camera.core.impl;

/** Stand-in for CameraX's TagBundle (type only). */
public class TagBundle {
}
