/*
 * Shows the profile screen: a collapsing header with a round profile picture and status text above
 * a list of status posts read from realm, with an interstitial ad offered on the way out. onCreate
 * binds the views, counts the visit for ads, starts the AppLovin SDK (whose init callback loads
 * the first ad), wires the header fade, bumps a stored gallery counter and fills the list. Back
 * presses go through onBackPressed, which shows a ready ad instead of leaving; the ad listener
 * then finishes the activity once the ad is hidden or fails to display. Taps on post photos come
 * back through onItemClick and open the full-screen gallery.
 */
package com.ralvedex.salahsambung.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.gallery.GalleryFullscreenActivity;

import app.custom.view.CircleTransformation;
import app.custom.view.SpacingItemDecoration;
import app.chat.ChatStatus;
import app.chat.Gallery;
import app.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileActivity extends BaseActivity implements StatusListAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_pp)
    ImageView ivPP;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ActionBar actionBar;

    /**
     * This is the same list instance handed to the adapter, so a position from onItemClick indexes
     * the rows the adapter shows.
     */
    List<ChatStatus> posts;

    StatusListAdapter adapter;

    /**
     * Null until the SDK init callback runs loadInterstitialAd, which is why onBackPressed and
     * onDestroy check it first.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Number of consecutive load failures. It sets the backoff delay and goes back to 0 after any
     * successful load.
     */
    private int retryCount;
    /**
     * Holds the pending delayed retries, so onDestroy can cancel them all in one call.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Copies every row from ChatStatus.queryAllByDate(realm) into a plain ArrayList, in the order
     * the query returns them.
     */
    private List<ChatStatus> loadPosts() {
        List<ChatStatus> list = new ArrayList<>();

        for (ChatStatus status : ChatStatus.queryAllByDate(realm)) {
            list.add(status);
        }

        return list;
    }

    /**
     * Must run after ButterKnife.bind, because recyclerView is only assigned then. The listener is
     * set on the adapter before it is attached.
     */
    private void setupRecyclerView() {
        posts = loadPosts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                this, R.dimen.achievement_spacing, R.dimen.gallery_horizontal_spacing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingItemDecoration);

        adapter = new StatusListAdapter(this, posts);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates a fresh interstitial and sets its listener before the first loadAd, so no load
     * result arrives without a listener.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        this.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Interstitial ad is ready to be shown
                retryCount = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Interstitial ad failed to load

                Toast.makeText(ProfileActivity.this, getString(R.string.error_load_ad, error.getCode()), Toast.LENGTH_LONG).show();
                retryCount++;
                // Retry with exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

                // The retry reloads the same interstitialAd object. onDestroy removes pending
                // retries before destroying it.
                retryHandler.postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                // Resets the count that onCreate increments each time this screen opens.
                resetAdCount();
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
                // Completes the back press that onBackPressed held back: the screen closes once
                // the user dismisses the ad.
                finish();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // Interstitial ad failed to display: the back press it held back goes on
                onAdHidden(maxAd);
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Reads the stored JSON int array under GALLERY_SECURED and fits it to Gallery.getCount()
     * entries: extra stored entries are dropped and missing ones become 0. It then adds one to the
     * first entry and writes the array back encrypted. Example: stored [3,1] with a count of 3
     * becomes [4,1,0], and nothing stored gives [1,0,0]. A malformed or non-integer stored value
     * raises JSONException, which is printed and leaves the store unchanged.
     */
    private void incrementGalleryCounter() {
        PreferenceStore prefs = PreferenceStore.getInstance(this);
        try {
            String json = prefs.getString(PreferenceStore.SecureKey.GALLERY_SECURED);
            JSONArray array = json == null ? new JSONArray() : new JSONArray(json);
            int count = Gallery.getCount();
            int[] original = new int[count];
            for (int i = 0 ; i < count;++i) {
                if (i < array.length()) {
                    original[i] = array.getInt(i);
                } else {
                    original[i] = 0;
                }
            }
            original[0]++;
            JSONArray replacement = new JSONArray();
            for (int i = 0 ; i < count; ++i) {
                replacement.put(original[i]);
            }
            prefs.putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, replacement.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mediation provider is set before initializeSdk. loadInterstitialAd runs only from the
     * completion callback, so no ad request is made before the SDK is initialized.
     */
    private void initAppLovin() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, configuration -> {
            // AppLovin SDK is initialized, configuration can now be used.
            // Pre-load the first interstitial ad
            loadInterstitialAd();
        });
    }

    /**
     * Sends the toolbar's up arrow through onBackPressed, so it gets the same ad gate as the
     * system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Looks up the image list from the tapped post's tag; a post with no images opens nothing.
        String[] images = ChatStatus.getResponseOptions(posts.get(position).getTag());
        if (images.length == 0) return;

        // Maps the tapped view to the gallery start index: iv_pic_2 gives 1, iv_pic_3 gives 2, and
        // any other view gives 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_pic_2:
                index = 1;
                break;
            case R.id.iv_pic_3:
                index = 2;
                break;
        }

        Intent intent = new Intent(this, GalleryFullscreenActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // All three checks are needed. shouldShowInterstitialAd decides whether this exit gets an
        // ad, interstitialAd is null until the SDK callback runs, and isReady is false while an ad
        // is loading or waiting on a retry. If any check fails, the screen leaves at once.
        if (shouldShowInterstitialAd() && interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Counted on every creation, before any ad logic runs; onAdDisplayed resets the count.
        incrementAdCount();
        initAppLovin();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.d("Profile", "verticalOffset = " + ((i / 100f) + 1));
                // verticalOffset i is 0 when the header is fully expanded and grows negative as it
                // scrolls away. Alpha 1 + i/250 gives 1 at 0, 0.5 at -125 and 0 at -250.
                ivPP.setAlpha(1 + (i / 250f));
                tvStatus.setAlpha(1 + (i / 250f));
                // Navigation icon differs between the expanded and the collapsed toolbar
                if (i > -collapsingToolbarLayout.getHeight() + toolbar.getHeight()) {
                    // Example: with a 600 px header and a 150 px toolbar the threshold is -450, so
                    // i = -300 keeps the light icon and i = -450 or lower switches to the dark
                    // one.
                    toolbar.setNavigationIcon(R.drawable.back_light);
                } else {
                    toolbar.setNavigationIcon(R.drawable.back_dark);
                }
            }
        });
        // Sets the light icon up front because the header starts expanded, before any offset
        // callback has fired.
        toolbar.setNavigationIcon(R.drawable.back_light);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // CircleTransformation crops the profile picture to a circle before it is shown in the
        // header.
        ImageLoader.with(this).load(R.drawable.profile_picture).transform(new CircleTransformation(this)).into(ivPP);

        incrementGalleryCounter();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, so a delayed loadAd
        // cannot run against the ad destroyed below.
        retryHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
