package com.bradetor.barkodlusatis;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.LicenseServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric: the App from the manifest, then the launcher MainActivity
 * through its lifecycle, and prints what the home screen (and any dialog over it) shows.
 * Not a test (the name does not end in Test); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The licence-server stand-in (always refuses); the app is pointed at it.
        LicenseServer server = LicenseServer.start(0);
        System.setProperty(LicenseServer.PROPERTY, server.url());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Let the background licence check reach the stand-in and report back to the screen.
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        System.out.println("Licence server requests: " + server.requests.size());
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        for (String line : texts(home.getWindow().getDecorView())) {
            System.out.println(line);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            for (String line : texts(dialog.getWindow().getDecorView())) {
                System.out.println(line);
            }
        }
        server.stop();
    }

    /** The texts of all visible TextViews (buttons too) under view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
