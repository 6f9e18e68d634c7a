/*
 * Tests the main screen and provides helpers that other tests reuse. playFromHome builds
 * MainActivity with a plain intent, tab reaches into a tab's custom view, and laidOut forces a
 * RecyclerView to create holders for every row. The tests cover the three tabs, the title
 * following the ViewPager page, icon tinting, the unread badge, the options menu targets and the
 * profile buttons.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvedex.salahsambung.about.AboutActivity;
import com.ralvedex.salahsambung.about.WebViewActivity;
import com.ralvedex.salahsambung.achievement.AchievementActivity;
import com.ralvedex.salahsambung.gallery.GalleryActivity;

import app.storage.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTestCase {

    /** Main as Home's Play starts it. */
    public static ActivityController<MainActivity> playFromHome() {
        // setup() takes the activity through create, start, resume and visible, so views and menu
        // handling are ready for clicks.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    public static View tab(MainActivity main, int i, int id) {
        // getTabAt returns null for an index out of range, so a bad index, or a tab without a
        // custom view, fails here with a NullPointerException.
        return ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(i).getCustomView().findViewById(id);
    }

    /** Lays a list out tall enough to hold all its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY 480 by 4000 pixels gives the list a fixed size with room for every row. After
        // layout, findViewHolderForAdapterPosition finds a holder for every position, not only for
        // those a small screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void assertIconColour(int colour, MainActivity main, int i) {
        ImageView icon = (ImageView) tab(main, i, R.id.iv_tab_icon);
        // Tab icons are tinted with SRC_ATOP colour filters, and PorterDuffColorFilter equality
        // compares both colour and mode, so this checks the exact tint.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    private static String started(MainActivity main) {
        // Throws a NullPointerException if nothing was started since the last call.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainShowsThreeIconTabsTitleFollowsThePageAndChatsTabCarriesTheUnreadBadge() {
        ActivityController<MainActivity> controller = playFromHome();
        MainActivity main = controller.get();
        TextView title = main.findViewById(R.id.tv_title);
        // Tab 1 is the chats tab, whose custom view holds the badge.
        TextView badge = (TextView) tab(main, 1, R.id.tv_tab_badge);
        int primary = ContextCompat.getColor(main, R.color.colorPrimary);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        // Page 0 is shown first, titled Teman, with its icon in the primary colour.
        assertEquals("Teman", title.getText().toString());
        assertIconColour(primary, main, 0);
        // IS_READ not set yet: one unread
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Moving to page 1 changes the title and gives tab 1 the primary tint, while tab 0 turns
        // dark grey 0xFF3C3C3C.
        assertEquals("Obrolan", title.getText().toString());
        assertIconColour(primary, main, 1);
        assertIconColour(0xFF3C3C3C, main, 0);

        // After IS_READ is set, a pause and resume makes the activity check again and hide the
        // badge. The assertion holds the same badge view, so the tab views are kept, not
        // re-created.
        Preferences.getInstance(main).putBoolean(Preferences.PrefKey.IS_READ, true);
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        // Starting main also creates the default_notification channel.
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel("default_notification"));
    }

    @Test
    public void menuOpensAboutAndTheTwoWebPagesAndHomeCloses() {
        MainActivity main = playFromHome().get();
        // Menu selections are dispatched directly through RoboMenuItem, so no menu has to be
        // inflated.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals(AboutActivity.class.getName(), started(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_term));
        Intent term = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), term.getComponent().getClassName());
        // Terms and privacy both open WebViewActivity and differ only in the extra_title extra.
        assertEquals("Syarat dan Ketentuan", term.getStringExtra("extra_title"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_privacy));
        assertEquals("Kebijakan Privasi", shadowOf(main).getNextStartedActivity().getStringExtra("extra_title"));
        // menu_home finishes main rather than starting another screen.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_home));
        assertTrue(main.isFinishing());
    }

    @Test
    public void friendTabButtonShowsTheProfileTab() {
        MainActivity main = playFromHome().get();
        // The friends tab's button moves the pager to page 2, the profile page.
        main.findViewById(R.id.btn_show_profile).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Profil", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void profileTabButtonsOpenAchievementsAndAlbums() {
        MainActivity main = playFromHome().get();
        main.showProfile();
        // Idling before each click runs posted work, including the re-enabling of clicks, so the
        // album click after the achievement click is not ignored.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_achievement).performClick();
        assertEquals(AchievementActivity.class.getName(), started(main));
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_album).performClick();
        assertEquals(GalleryActivity.class.getName(), started(main));
    }

    @Test
    public void imageLoaderGivesTheAppsRequestManagerWhoseLoadsAreGlideRequestBuilders() {
        MainActivity main = playFromHome().get();
        GlideRequestManager manager = ImageLoader.with(main);
        // Loads through the manager from ImageLoader.with come back as GlideRequestBuilder.
        assertTrue(manager.load("https://example.org/a.jpg") instanceof GlideRequestBuilder);
    }
}
