/*
 * Runs a three-page walkthrough in a ViewPager and opens HomeActivity once the user has reached
 * the last page and taps next. Page selection redraws the row of indicator dots, reveals the next
 * button only on the final page and records in Preferences that the walkthrough has been seen. The
 * click handler repeats the last-page check, so a click while an earlier page is current does
 * nothing.
 */
package com.ralvedex.salahsambung.landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

import app.storage.Preferences;

import java.util.List;

public class LandingActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager vpWalkthrough;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindViews({R.id.swipe_indicator_0, R.id.swipe_indicator_1, R.id.swipe_indicator_2})
    List<ImageView> swipeIndicators;

    LandingPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // Binding must follow setContentView, because the views it looks up come from that layout.
        ButterKnife.bind(this);

        pagerAdapter = new LandingPagerAdapter(getSupportFragmentManager());
        vpWalkthrough.setAdapter(pagerAdapter);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // With three pages only item 2 passes; items 0 and 1 return early.
        if (vpWalkthrough.getCurrentItem() < (pagerAdapter.getCount() - 1))
            return;
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        // finish removes the walkthrough from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

    @OnPageChange(value = R.id.viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void pageSelected(int position) {
        for (int i = 0; i < swipeIndicators.size(); i++) {
            // The dot at the selected index gets the highlighted drawable and every other dot the
            // plain one.
            swipeIndicators.get(i).setBackgroundResource((i == position) ? R.drawable.bg_walkthrough_indicator : R.drawable.bg_walkthrough);
        }

        // The walkthrough counts as seen once its last page is reached
        if (position == (pagerAdapter.getCount() - 1)) {
            btnNext.setVisibility(View.VISIBLE);
            Preferences.getInstance(LandingActivity.this).putBoolean(Preferences.PrefKey.LANDING_PAGE, false);
        } else
            btnNext.setVisibility(View.INVISIBLE);
    }
}
