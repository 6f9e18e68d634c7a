/*
 * Profile tab that inflates fragment_profile and binds its two buttons. Each click logs an
 * analytics event tagged with origin "Profile", then opens either the achievements screen or the
 * gallery screen. The button wiring comes from ButterKnife.bind, which connects the two @OnClick
 * methods.
 */
package com.ralvedex.salahsambung.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.achievement.AchievementActivity;
import com.ralvedex.salahsambung.base.BaseFragment;
import com.ralvedex.salahsambung.gallery.GalleryActivity;

public class ProfileFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_achievement)
    protected void onAchievementClick() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Profile");
        // firebaseAnalytics is inherited from BaseFragment. The event is logged before the
        // activity is started.
        firebaseAnalytics.logEvent("OPEN_ACHIEVEMENTS", bundle);
        startActivity(new Intent(getActivity(), AchievementActivity.class));
    }

    @OnClick(R.id.btn_album)
    protected void onAlbumClick() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Profile");
        firebaseAnalytics.logEvent("OPEN_ALBUMS", bundle);
        startActivity(new Intent(getActivity(), GalleryActivity.class));
    }
}
