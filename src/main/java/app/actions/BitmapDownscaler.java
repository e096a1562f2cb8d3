/*
 * Image decoder header callback that forces a software bitmap and shrinks large images so their
 * longer side is about 160 px, keeping the aspect ratio; smaller images are decoded at full size.
 */
package app.actions;

import android.graphics.ImageDecoder;

public final class BitmapDownscaler implements ImageDecoder.OnHeaderDecodedListener {
   @Override
   public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
      // ALLOCATOR_SOFTWARE decodes the bitmap into ordinary memory.
      decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
      int width = info.getSize().getWidth();
      int height = info.getSize().getHeight();
      // scale so that the longer side is at most 160 px
      float scale = 160.0F / (float)Math.max(width, height);
      // Example: 640×480 gives scale 0.25 and a 160×120 target, while 100×80 gives 1.6, so no
      // target size is set.
      if (scale < 1.0F) {
         width = (int)((float)info.getSize().getWidth() * scale);
         // Very thin images can round a side to 0, e.g. 16000×50 gives height 0.5, truncated to 0,
         // so each side is clamped to 1.
         if (width < 1) {
            width = 1;
         }

         height = (int)((float)info.getSize().getHeight() * scale);
         if (height < 1) {
            height = 1;
         }

         decoder.setTargetSize(width, height);
      }

   }
}
