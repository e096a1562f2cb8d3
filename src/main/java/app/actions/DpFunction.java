/*
 * One-argument Kotlin function that turns a dp count, passed as a boxed Integer, into pixels for
 * the held activity through SalesUi.dp and returns the result boxed.
 */
package app.actions;

import android.app.Activity;

public final class DpFunction implements kotlin.jvm.functions.Function1 {
   public final int mode;
   public final Activity activity;

   public DpFunction(Activity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      Activity activity = this.activity;
      // A null argument fails on unboxing, and a non-Integer argument throws ClassCastException.
      int dpValue = (Integer)value;
      int pixels;
      // Every mode branch makes the same call, so the result does not depend on mode.
      switch (mode) {
         case 0:
            pixels = SalesUi.dp(activity, dpValue);
            break;
         case 1:
            pixels = SalesUi.dp(activity, dpValue);
            break;
         case 2:
            pixels = SalesUi.dp(activity, dpValue);
            break;
         default:
            pixels = SalesUi.dp(activity, dpValue);
            break;
      }

      return pixels;
   }

   /**
    * Boxes the int and goes through invoke, so both entry points give the same result.
    */
   public final Object apply(int value) {
      return invoke(value);
   }
}
