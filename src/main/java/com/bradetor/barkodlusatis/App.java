package com.bradetor.barkodlusatis;

import android.app.Application;

import app.actions.CrashLogger;
import app.misc.Strings;

/**
 * The application: installs the crash logger (uncaught exceptions are appended to cokme.log
 * before the previous handler runs) and reads the app language once ("ayarlar"/"dil": 0 Türkçe,
 * 1 English; a change restarts the process).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(this, Thread.getDefaultUncaughtExceptionHandler()));
        Strings.isEnglish = getSharedPreferences("ayarlar", 0).getInt("dil", 0) == 1;
    }
}
