/*
 * Attaches ProfileFragment's two button handlers. Each button is looked up by id and given a
 * DebouncingOnClickListener that forwards to the matching fragment method. unbind removes both
 * listeners and drops the view references.
 */
package com.ralvedex.salahsambung.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class ProfileFragment_ViewBinding implements Unbinder {

    private View achievementButton;
    private View albumButton;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View view) {
        achievementButton = Utils.findRequiredView(view, R.id.btn_achievement, "method 'onAchievementClick'");
        // ButterKnife's debouncing listener ignores further clicks until the next frame, so a
        // quick double tap opens the screen only once.
        achievementButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAchievementClick();
            }
        });

        albumButton = Utils.findRequiredView(view, R.id.btn_album, "method 'onAlbumClick'");
        albumButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAlbumClick();
            }
        });
    }

    @Override
    public void unbind() {
        // After a first unbind both fields are null, so calling it again does nothing.
        if (achievementButton != null) {
            achievementButton.setOnClickListener(null);
            achievementButton = null;
        }
        if (albumButton != null) {
            albumButton.setOnClickListener(null);
            albumButton = null;
        }
    }
}
