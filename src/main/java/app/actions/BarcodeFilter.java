/*
 * Receives the barcodes found in one frame and keeps those whose bounding-box centre lies inside a
 * central window of the frame. It then passes their raw values to the CallbackDispatcher stored in
 * the analyzer's delegate.
 */
package app.actions;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BarcodeFilter implements Function1 {
    public final BarcodeAnalyzer analyzer;
    /**
     * This is the upright frame size computed by BarcodeAnalyzer, already swapped for 90 or 270
     * degree rotation.
     */
    public final float frameWidth;
    public final float frameHeight;

    public BarcodeFilter(BarcodeAnalyzer barcodeAnalyzer, float frameWidth, float frameHeight) {
        this.analyzer = barcodeAnalyzer;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final Object invoke(Object obj) {
        Iterable barcodes = (List) obj;
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.analyzer.delegate;
        // Keep only barcodes whose centre lies in the middle area of the frame
        ArrayList centered = new ArrayList<>();
        for (Object barcode : barcodes) {
            Rect box = ((Barcode) barcode).getBoundingBox();
            // A barcode without a bounding box skips both position checks and is kept.
            if (box != null) {
                float relativeX = box.centerX() / this.frameWidth;
                // The window runs from 8% to 92% across and 15% to 85% down. In a 480-wide frame,
                // a centre at x 40 (0.083) stays and one at x 30 (0.0625) is dropped. The negated
                // comparisons also drop NaN ratios.
                if (!(0.08F <= relativeX) || !(relativeX <= 0.92F)) {
                    continue;
                }
                float relativeY = box.centerY() / this.frameHeight;
                if (!(0.15F <= relativeY) || !(relativeY <= 0.85F)) {
                    continue;
                }
            }
            centered.add(barcode);
        }
        ArrayList values = new ArrayList<>();
        int size = centered.size();
        int index = 0;
        while (index < size) {
            Object barcode = centered.get(index);
            index++;
            String rawValue = ((Barcode) barcode).getRawValue();
            // Barcodes that passed the position check are still dropped here when they have no raw
            // value.
            if (rawValue != null) {
                values.add(rawValue);
            }
        }
        // The dispatcher is invoked even when no value remains, and then receives an empty list.
        dispatcher.invoke(values);
        return Unit.INSTANCE;
    }
}
