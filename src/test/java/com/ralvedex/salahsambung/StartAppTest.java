/*
 * Drives the app from its launch intent in one loop that balances activity starts, AsyncTask's
 * background threads and the looper clock. It records the simple class name of each screen
 * reached. The fresh-install test then checks the passages loaded into Realm and the stored chat
 * version.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;

import app.chat.Chat;
import app.storage.Preferences;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (the manifest's launch intent), lets it run (its background
 * work on real threads, its delays on the looper's clock) and prints each screen it reaches.
 */
public class StartAppTest extends AppTestCase {

    /**
     * Each turn does one of three things: builds the newly started activity, sleeps 10 ms of real
     * time while the AsyncTask pool has running or queued work, or advances the looper clock by
     * 100 ms. It then runs whatever is due and takes the next started intent. lastScreen holds the
     * looper uptime of the latest screen.
     */
    public static List<String> startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast gives access to the pool's active count and queue, which decide whether to wait
        // for background work.
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        List<String> screens = new ArrayList<>();
        // stops once nothing new has opened for 5 s with no background work
        for (long lastScreen = 0; next != null || SystemClock.uptimeMillis() - lastScreen < 5000; ) {
            if (next != null) {
                lastScreen = SystemClock.uptimeMillis();
                // The regex removes everything up to the last dot, so a.b.SplashActivity becomes
                // SplashActivity.
                screens.add(next.getComponent().getClassName().replaceAll(".*\\.", ""));
                System.out.println(screens.get(screens.size() - 1));
                // The launch intent itself is passed, so the activity sees that intent's flags and
                // extras.
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
            } else if (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
                // A real sleep lets background threads finish. Uptime is the looper's clock, so
                // the 5 s window does not run down while the loop waits here.
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Runs the tasks now due, so a screen start posted when background work finishes is
            // picked up in the same turn.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    @Test
    public void freshInstallLoadsThePassagesThenOpensLanding() throws Exception {
        // On a fresh install the splash leads to landing, not home.
        assertEquals(Arrays.asList("SplashActivity", "LandingActivity"), startApp());
        Realm realm = Realm.getDefaultInstance();
        // User ids 0, 4 and 5 receive 9, 2 and 2 passages.
        assertEquals(9, Chat.findAllByUserId(0, realm).size());
        assertEquals(2, Chat.findAllByUserId(4, realm).size());
        assertEquals(2, Chat.findAllByUserId(5, realm).size());
        assertEquals(App.schemaVersion, Preferences.getInstance(RuntimeEnvironment.getApplication())
                .getIntOrDefault(Preferences.PrefKey.CHAT_VERSION, 0));
    }
}
