package com.ralvedex.salahsambung.landing;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m;

class LandingPagerAdapter extends m {

    LandingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment s(int position) {
        return LandingPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed at three. This must match the three swipe indicators and the three cases in
        // LandingPagerFragment.
        return 3;
    }
}
