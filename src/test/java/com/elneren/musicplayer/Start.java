/*
 * Follows the chain of screens. launch builds each activity through setup and prints it, and start
 * walks on for at most 20 one-second steps. A start with a request code is a result round trip:
 * the child is idled and, once finishing, its result is handed back to the screen that asked,
 * which stays current. A plain start makes the child current.
 */
package com.elneren.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, the host here: run with -Dactivity=class (default
 * Splash_Mp3). It does the system's part through Host (permissions granted as the user would in
 * the system dialog, a MediaStore with three songs, two of them playable, the visualizers' raw
 * tracks, the bound playback service), starts the activity, runs the main looper through posted delays, follows each
 * activity that gets started, and prints each screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.grantPermissions();
        Host.installMediaStore();
        Host.addSong("Morning Light", "The Larks", "First Album", 2015, 180000, true);
        Host.addSong("Blue River", "Anna Field", "Waters", 2019, 240000, true);
        Host.addSong("Cold Stone", "The Larks", "Second Album", 2017, 200000, false);
        Host.addVisualizerTracks();
        Host.bindPlaybackService();
        // Streams are added only when a proxy is set, since addStreams reaches the server through
        // http.proxyHost.
        if (System.getProperty("http.proxyHost") != null)
            Host.addStreams();

        // A bare name gets the package and "activities.", so Splash_Mp3 becomes
        // <package>.activities.Splash_Mp3. A name that starts with "activities." gets only the
        // package, and any other dotted name is taken as a full class name.
        String name = System.getProperty("activity", "activities.Splash_Mp3");
        if (!name.contains(".") || name.startsWith("activities."))
            name = app.getPackageName() + "." + (name.contains(".") ? name : "activities." + name);
        if (name.startsWith("com.quavivik."))
            com.quavivik.musiceditor.activity.EditorMedia.install();
        Activity current = launch(new Intent().setClassName(app, name));
        // The walk ends after 20 steps or when the current screen finishes with nothing started. A
        // screen that started nothing and is not finishing just gets another second.
        for (int step = 0; step < 20 && current != null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next == null) {
                if (current.isFinishing())
                    break;
                continue;
            }
            Activity started = launch(next.intent);
            // Robolectric records a plain startActivity with request code -1, so only
            // startActivityForResult reaches this branch.
            if (next.requestCode >= 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // A child that has not finished after a second delivers no result, and current
                // stays the same.
                if (started.isFinishing()) {
                    System.out.println("   result " + shadowOf(started).getResultCode() + " to " + current.getClass().getSimpleName());
                    shadowOf(current).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                }
            } else {
                current = started;
            }
        }
        // The last screen is printed again after its final idle, so texts that appeared late are
        // shown.
        if (current != null)
            print(current);
    }

    private static Activity launch(Intent intent) throws Exception {
        // Only explicit intents can be followed, because the class is loaded by its component's
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is added, and only while it still shows; its texts come after the
        // window's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts)
            System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree and empty TextViews are left out, so texts come
        // depth-first in layout order.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
