package app.misc;

/** coerceIn for the callers that name it Clamp.clamp: v limited to lo..hi. */
public final class Clamp {

    private Clamp() {
    }

    public static long clamp(long v, long lo, long hi) {
        return kotlin.ranges.RangesKt.coerceIn(v, lo, hi);
    }

    public static int clamp(int v, int lo, int hi) {
        return kotlin.ranges.RangesKt.coerceIn(v, lo, hi);
    }
}
