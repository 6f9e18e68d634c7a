/*
 * Tests the announcement screen's two buttons. Order opens the order form with a view intent, and
 * copies the link with a toast when no app can open it. Close finishes the activity. setup()
 * brings the activity to resumed before any click.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AnnouncementActivityTest extends AppTestCase {

    /**
     * The form link that the order button is expected to open or copy.
     */
    private static final String FORM = "https://forms.example/order/viewform";

    private AnnouncementActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AnnouncementActivity.class, new Intent(app, AnnouncementActivity.class)).setup().get();
    }

    @Test
    public void orderOpensTheFormAndCloseFinishes() {
        AnnouncementActivity announcement = open();
        announcement.findViewById(R.id.btn_order).performClick();
        Intent form = shadowOf(announcement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals(FORM, form.getDataString());
        // Runs queued main-looper work before the next click. A click posts its re-enabling to the
        // looper, so without this the close click would be ignored.
        ShadowLooper.idleMainLooper();
        announcement.findViewById(R.id.btn_close).performClick();
        assertTrue(announcement.isFinishing());
    }

    @Test
    public void orderWithNothingToOpenItCopiesTheLinkAndSaysSo() {
        // With checkActivities on, Robolectric refuses to start an intent that no activity
        // resolves, which forces the activity down its fallback path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AnnouncementActivity announcement = open();
        announcement.findViewById(R.id.btn_order).performClick();
        // No activity is recorded as started. Instead, the link is the clipboard's first item and
        // the latest toast reports the copy.
        assertNull(shadowOf(announcement).getNextStartedActivity());
        ClipboardManager clipboard = announcement.getSystemService(ClipboardManager.class);
        assertEquals(FORM, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
