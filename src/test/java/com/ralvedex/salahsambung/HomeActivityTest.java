/*
 * Walks the home screen in one activity. It checks the version label and the arrow's
 * ScaleAnimation, then clicks each button in turn and checks which screen or link each one starts.
 * It also checks that returning from the announcement hides the shadow overlay.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.storage.Preferences;

import com.ralvedex.salahsambung.achievement.AchievementActivity;
import com.ralvedex.salahsambung.gallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class HomeActivityTest extends AppTestCase {

    private HomeActivity home;

    /**
     * Idling the looper after each click runs the posted re-enabling of clicks, so the next click
     * is not swallowed. The method returns the next started intent, or null if none.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    private String clickOpens(int id) {
        // Dereferences the intent, so a click that starts nothing fails with a
        // NullPointerException.
        return click(id).getComponent().getClassName();
    }

    @Test
    public void homeShowsVersionAndZoomingArrowAndOpensEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(home.findViewById(R.id.iv_arrow).getAnimation() instanceof ScaleAnimation);

        // The first Play opens the intro. A second Play on the same button opens MainActivity
        // directly, after which IS_PLAYING is true.
        assertEquals(IntroActivity.class.getName(), clickOpens(R.id.btn_play));
        assertEquals(MainActivity.class.getName(), clickOpens(R.id.btn_play));
        assertTrue(Preferences.getInstance(app).getBoolean(Preferences.PrefKey.IS_PLAYING));
        assertEquals(AchievementActivity.class.getName(), clickOpens(R.id.btn_achievement));
        assertEquals(GalleryActivity.class.getName(), clickOpens(R.id.btn_album));

        assertEquals(AnnouncementActivity.class.getName(), clickOpens(R.id.btn_announcement));
        // Opening the announcement shows container_shadow. A pause and resume, as when coming back
        // from it, hides the overlay again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_shadow).getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.container_shadow).getVisibility());

        // The sequel button starts a view intent for the sequel's store page instead of an
        // activity.
        Intent sequel = click(R.id.btn_play_ss2);
        assertEquals(Intent.ACTION_VIEW, sequel.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.salahsambung2", sequel.getDataString());
    }
}
