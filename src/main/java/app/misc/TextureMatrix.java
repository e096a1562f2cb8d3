/*
 * Applies in-place transforms to a 4x4 OpenGL matrix in texture space, pivoting around the centre
 * (0.5, 0.5).
 */
package app.misc;

import android.opengl.Matrix;

public abstract class TextureMatrix {
  public static void rotateAroundCenter(float[] fArr, float f) {
    // Each call post-multiplies the matrix, so the points are rotated by f degrees about z around
    // (0.5, 0.5) instead of the origin.
    Matrix.translateM(fArr, 0, 0.5f, 0.5f, 0.0f);
    Matrix.rotateM(fArr, 0, f, 0.0f, 0.0f, 1.0f);
    Matrix.translateM(fArr, 0, -0.5f, -0.5f, 0.0f);
  }

  public static void flipVertical(float[] fArr) {
    Matrix.translateM(fArr, 0, 0.0f, 0.5f, 0.0f);
    // Mirrors y around 0.5, so v=0 maps to 1 and v=1 maps to 0.
    Matrix.scaleM(fArr, 0, 1.0f, -1.0f, 1.0f);
    Matrix.translateM(fArr, 0, -0.0f, -0.5f, 0.0f);
  }
}
