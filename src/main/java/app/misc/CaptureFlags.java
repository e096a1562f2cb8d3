/*
 * Builds a readable label from a capture-mode bit mask by joining the names of its set bits with
 * "|".
 */
package app.misc;

import java.util.ArrayList;

public abstract class CaptureFlags {
    /**
     * The bits are checked in the order 4, 1, 2, so flags 5 gives "IMAGE_CAPTURE|PREVIEW", and 0
     * gives an empty string.
     */
    public static String describeCaptureFlags(int flags) {
        ArrayList arrayList = new ArrayList();
        if ((flags & 4) != 0) {
            arrayList.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            arrayList.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            arrayList.add("VIDEO_CAPTURE");
        }
        return String.join("|", arrayList);
    }
}
