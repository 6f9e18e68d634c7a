/*
 * Supplies a fixed three-page walkthrough, creating each page as a LandingPagerFragment for its
 * index; the count matches the three indicator dots.
 */
package com.ralvedex.salahsambung.landing;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class LandingPagerAdapter extends FragmentPagerAdapter {

    LandingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return LandingPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
