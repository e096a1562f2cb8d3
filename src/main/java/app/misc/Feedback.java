package app.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.holder.DispatchRunnable;

/**
 * Scan feedback by the "ayarlar" settings: a beep when "ses" is on and a vibration when "titresim"
 * is on (both on by default). signalOk is a short beep for an accepted code, signalError a longer
 * error tone and a double buzz for a rejected one.
 */
public final class Feedback {

    private Feedback() {
    }

    public static void signalOk(Context ctx) {
        signal(ctx, ToneGenerator.TONE_PROP_BEEP, 120, new long[]{0, 40});
    }

    public static void signalError(Context ctx) {
        signal(ctx, ToneGenerator.TONE_PROP_NACK, 300, new long[]{0, 120, 80, 120});
    }

    private static void signal(Context ctx, int tone, int millis, long[] pattern) {
        SharedPreferences prefs = ctx.getSharedPreferences("ayarlar", 0);
        if (prefs.getBoolean("ses", true)) {
            try {
                ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                generator.startTone(tone, millis);
                // DispatchRunnable kind 8 releases the generator once the tone has played.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(8, generator), millis + 100L);
            } catch (RuntimeException ignored) {
                // No audio output: the scan goes on silently.
            }
        }
        if (prefs.getBoolean("titresim", true)) {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            }
        }
    }
}
