/*
 * Runs the home menu: it shows the installed version, animates an arrow, and routes button clicks
 * to the achievements, gallery, announcement, play and second-game actions. Most buttons log an
 * analytics event tagged with origin "Home" before starting an activity or intent. Play uses two
 * preferences: it marks the game as playing, and it sends a first-time player through the intro
 * only once. A shadow overlay is shown when the announcement opens and is hidden on every resume.
 */
package com.ralvedex.salahsambung;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.Preferences.PrefKey;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.achievement.AchievementActivity;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.gallery.GalleryActivity;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.container_shadow)
    ViewGroup containerShadow;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @OnClick(R.id.btn_achievement)
    protected void onAchievementClick() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Home");
        firebaseAnalytics.logEvent("OPEN_ACHIEVEMENTS", bundle);
        startActivity(new Intent(this, AchievementActivity.class));
    }

    @OnClick(R.id.btn_album)
    protected void onAlbumClick() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Home");
        firebaseAnalytics.logEvent("OPEN_ALBUMS", bundle);
        startActivity(new Intent(this, GalleryActivity.class));
    }

    @OnClick(R.id.btn_announcement)
    protected void onAnnouncementClick() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Home");
        firebaseAnalytics.logEvent("OPEN_ANNOUNCEMENT", bundle);
        // The shadow shows while the announcement screen opens and is hidden again in onResume.
        this.containerShadow.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, AnnouncementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // If the package lookup fails, the stack trace is printed and the version text keeps
        // whatever the layout set.
        try {
            this.tvVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom);
        // Resetting clears any prior state, so the zoom starts from its first frame.
        anim.reset();
        this.iv_arrow.startAnimation(anim);
    }

    @OnClick(R.id.btn_play)
    protected void onPlayClick() {
        // IS_PLAYING is stored as true on both paths, before the intro check.
        prefs.putBoolean(PrefKey.IS_PLAYING, true);
        // The intro flag defaults to true, so the first press of play turns it off and opens the
        // intro; every later press goes straight to the main screen.
        if (prefs.getBooleanOrDefault(PrefKey.INTRO_PAGE, true)) {
            prefs.putBoolean(PrefKey.INTRO_PAGE, false);
            startActivity(new Intent(this, IntroActivity.class));
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    @OnClick(R.id.btn_play_ss2)
    protected void onPlaySS2Click() {
        Bundle bundle = new Bundle();
        bundle.putString("origin", "Home");
        firebaseAnalytics.logEvent("PLAY_SS2", bundle);
        // Opens the second game's store page through whatever app handles the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.salahsambung2"));
        startActivity(browserIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the shadow shown in onAnnouncementClick.
        this.containerShadow.setVisibility(View.GONE);
    }
}
