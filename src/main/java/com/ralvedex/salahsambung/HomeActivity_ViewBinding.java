/*
 * Binds the home layout to HomeActivity. Three views are assigned straight into the activity's
 * fields, and five buttons get debouncing click listeners that call the matching handler. Every
 * lookup is required, so the constructor needs all of these views to be present. unbind reverses
 * this once: it nulls the activity's fields, then detaches and drops every listener.
 */
package com.ralvedex.salahsambung;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    private View playView;
    private View achievementView;
    private View albumView;
    private View announcementView;
    private View playSs2View;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType both finds and casts the view, and fails with the quoted field
        // name if the view is missing or of the wrong type.
        target.tvVersion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.iv_arrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.containerShadow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_shadow, "field 'containerShadow'", ViewGroup.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_play, "method 'onPlayClick'");
        this.playView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlayClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_achievement, "method 'onAchievementClick'");
        this.achievementView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAchievementClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_album, "method 'onAlbumClick'");
        this.albumView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAlbumClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_announcement, "method 'onAnnouncementClick'");
        this.announcementView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAnnouncementClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_play_ss2, "method 'onPlaySS2Click'");
        this.playSs2View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlaySS2Click();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local so that its fields can still be cleared after
        // this.target is set to null.
        HomeActivity target = this.target;
        // A second unbind throws, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, the activity's view fields read null rather than pointing at views that
        // are no longer bound.
        target.tvVersion = null;
        target.iv_arrow = null;
        target.containerShadow = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        playView.setOnClickListener(null);
        playView = null;
        achievementView.setOnClickListener(null);
        achievementView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        announcementView.setOnClickListener(null);
        announcementView = null;
        playSs2View.setOnClickListener(null);
        playSs2View = null;
    }
}
