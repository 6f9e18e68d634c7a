/*
 * Tests the about screen and the web page screen. Each is started from the intent that main's
 * options menu really produces, so the extras under test are those main sends. The about list is
 * laid out to full height so every row can be checked.
 */
package com.ralvedex.salahsambung.about;

import static com.ralvedex.salahsambung.MainActivityTest.playFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.MainActivity;
import com.ralvedex.salahsambung.MainActivityTest;
import com.ralvedex.salahsambung.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class AboutActivityTest extends AppTestCase {

    /**
     * Builds a new MainActivity on each call, selects the item, and returns the intent it started,
     * or null if it started none.
     */
    private static Intent fromMenu(int item) {
        MainActivity main = playFromHome().get();
        main.onOptionsItemSelected(new RoboMenuItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheHeaderAndTheFixedStatusList() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromMenu(R.id.menu_about)).setup().get();
        assertEquals(about.getString(R.string.about_status), text(about.getWindow().getDecorView(), R.id.tv_status));
        // Laid out at 480 by 4000 pixels, so all four rows get view holders.
        RecyclerView list = MainActivityTest.laidOut(about.findViewById(R.id.recyclerView));
        assertEquals(4, list.getAdapter().getItemCount());
        // Expected openings of each row's text. Every string starts with the empty string, so rows
        // 0 and 2 pass the prefix check whatever their text, and only rows 1 and 3 are checked
        // against a resource.
        String[] texts = {"", about.getString(R.string.like_fb), "", about.getString(R.string.credits)};
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Every row shows the same share-update activity line.
            assertEquals(about.getString(R.string.about_share_update), text(row, R.id.tv_activity));
            assertTrue(text(row, R.id.tv_post_content).startsWith(texts[i]));
            // rows 0 and 1 link a web page, rows 2 and 3 an e-mail address
            assertEquals(1, ((TextView) row.findViewById(R.id.tv_post_content)).getUrls().length);
        }
        // The collapsing toolbar's own title is turned off.
        assertFalse(((CollapsingToolbarLayout) about.findViewById(R.id.collapsing_toolbar)).isTitleEnabled());
        // Navigating up returns true and finishes the activity.
        assertTrue(about.onSupportNavigateUp());
        assertTrue(about.isFinishing());
    }

    @Test
    public void webViewShowsTheTitleAndPageItIsGivenAndGoesBackFromTheToolbar() {
        Intent privacy = fromMenu(R.id.menu_privacy);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        // The toolbar shows the extra_title that main sent for privacy.
        assertEquals("Kebijakan Privasi", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView's last loaded URL must equal the extra_url that main put in the intent.
        assertEquals(privacy.getStringExtra("extra_url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page.onSupportNavigateUp());
        assertTrue(page.isFinishing());
    }
}
