/*
 * Walks the three-page onboarding pager. On each page it checks the icon, title and text, the
 * highlighted indicator, and that the Next button stays invisible. Only once the last page has
 * been shown is the LANDING_PAGE preference false and Next visible. Tapping Next there starts
 * HomeActivity and finishes the landing screen.
 */
package com.ralvedex.salahsambung.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.storage.Preferences;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class LandingActivityTest extends AppTestCase {

    @Test
    public void threePagesThenNextOnTheLastStoresLandingSeenAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences prefs = Preferences.getInstance(app);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(app, LandingActivity.class)).setup().get();
        ViewPager pager = landing.findViewById(R.id.viewpager);
        View next = landing.findViewById(R.id.btn_next);
        int[] titles = {R.string.landing_1, R.string.landing_2, R.string.landing_3};
        int[] indicators = {R.id.swipe_indicator_0, R.id.swipe_indicator_1, R.id.swipe_indicator_2};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, next.getVisibility());
            // This is checked before each page change, so the preference must still read true up
            // to the moment the last page is shown.
            assertTrue(prefs.getBooleanOrDefault(Preferences.PrefKey.LANDING_PAGE, true));
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            // The tag has the form FragmentPagerAdapter gives its fragments, android:switcher:
            // then the pager id and the position, so each page's fragment is found without
            // reaching into the adapter.
            View page = landing.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
            assertNotNull(((ImageView) page.findViewById(R.id.iv_icon)).getDrawable());
            assertEquals(landing.getString(titles[i]), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.tv_desc)).length() > 0);
            // Constant states are compared because getDrawable returns a new Drawable on each
            // call, while drawables loaded from the same resource share one constant state.
            assertEquals(landing.getDrawable(R.drawable.bg_walkthrough_indicator).getConstantState(),
                    landing.findViewById(indicators[i]).getBackground().getConstantState());
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(false, prefs.getBooleanOrDefault(Preferences.PrefKey.LANDING_PAGE, true));

        next.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }
}
