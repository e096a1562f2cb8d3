/*
 * Records an uncaught exception as a timestamped entry appended to a log file in the app's
 * external files directory, then hands the same exception to the handler given at construction.
 * uncaughtException formats the stack trace and writes it in UTF-8. Whether or not the write
 * worked, it then forwards to that previous handler.
 */
package app.actions;

import android.content.Context;

import com.bradetor.barkodlusatis.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.TextStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
  public final App app;
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashLogger(App app, Thread.UncaughtExceptionHandler defaultHandler) {
    this.app = app;
    this.defaultHandler = defaultHandler;
  }

  public final void uncaughtException(Thread thread, Throwable throwable) {
    Context context = this.app;
    // Append the crash to cokme.log; any failure while logging is ignored
    try {
      StringWriter stringWriter = new StringWriter();
      throwable.printStackTrace(new PrintWriter(stringWriter));
      // Locale.US keeps the digits and separators of the timestamp fixed whatever the device
      // locale is.
      String currentTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date());
      File file = new File(context.getExternalFilesDir(null), "cokme.log");

      String s = "[" + currentTime + "] " + "thread=" + thread.getName() + " sürüm=" + UpdateChecker.getVersionName(context) + "\n" + stringWriter + "\n----\n";
      Charset charset = Charsets.UTF_8;

      // Opening in append mode keeps earlier entries, and each entry ends with a "----" line that
      // separates it from the next.
      FileOutputStream stream = new FileOutputStream(file, true);

      try {
        stream.write(s.getBytes(charset));
      } catch (Throwable writeError) {
        try {
          throw writeError;
        } catch (Throwable rethrown) {
          // closeFinally closes the stream with the write error attached, then the error is
          // rethrown into the outer catch, where it is dropped.
          CloseableKt.closeFinally(stream, writeError);
          throw rethrown;
        }
      }

      try {
        stream.close();
      } catch (Throwable closeError) {
        ;
      }
    } catch (Throwable ignored) {
      ;
    }

      // This runs after the logging block even when logging failed, so the previous handler still
      // sees the exception. With a null handler nothing more happens here.
      Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
      if(defaultHandler != null) {
          defaultHandler.uncaughtException(thread, throwable);
      }

  }
}
