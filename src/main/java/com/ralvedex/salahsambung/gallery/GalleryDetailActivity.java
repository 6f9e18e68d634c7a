/*
 * Shows one album: a collapsing header with the first image as its cover and a photo count, above
 * a three-column grid of all the album's images. A tap in the grid opens
 * GalleryFullscreenActivity. When the zoom counter allows it and an AppLovin MAX interstitial is
 * ready, the ad is shown first, and pendingPosition holds the tapped image until the ad closes.
 * Back press goes through the same interstitial, gated by the ad counter, with pendingPosition set
 * to -1. That value tells the ad callbacks to reset AD_COUNT and finish instead of opening an
 * image. The interstitial is created only after the AppLovin SDK reports initialization; it is
 * reloaded after each close and retried with growing delays after load failures.
 */
package com.ralvedex.salahsambung.gallery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.custom.view.SpacingItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

import app.chat.Gallery;

import java.util.concurrent.TimeUnit;

public class GalleryDetailActivity extends BaseActivity implements GalleryDetailAdapter.OnItemClickListener {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_coverbg)
    ImageView ivCover;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_error)
    TextView tvError;

    Gallery album;
    ActionBar actionBar;
    GalleryDetailAdapter adapter;
    // image to open once the ad is closed, -1 when the ad was shown on back press
    int pendingPosition;

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures and sets the next retry delay; a successful load resets it
     * to 0.
     */
    private int adRetryCount;
    /**
     * This Handler is bound to the thread that constructs the activity, the main thread, and runs
     * the delayed retries; onDestroy clears its queue.
     */
    private final Handler retryHandler = new Handler();

    private void setupGrid() {
        // Lays the grid out in three columns with even spacing. The album may be null, and then
        // the grid has no cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, R.dimen.gallery_detail_spacing);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(decoration);
        adapter = new GalleryDetailAdapter(this, album);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(int position, View v) {
        try {
            // Any exception while building the event, such as a position outside imageUrls, only
            // skips the event; the tap is still counted and handled.
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", 1);
            bundle.putString("item_list", album.title);
            bundle.putString("item_name", album.imageUrls[position]);
            firebaseAnalytics.logEvent("INTERACT_ALBUM", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The counter is raised before the check, so starting from 0 the tenth tap is the first
        // for which shouldShowZoomAd is true.
        incrementZoomCount();

        if (shouldShowZoomAd()) {
            // If no ad is ready, the tap falls through and opens the image directly.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd();
                // onAdHidden opens the image later using this index.
                pendingPosition = position;
                return;
            }
        }

        Intent intent = new Intent(this, GalleryFullscreenActivity.class);
        intent.putExtra("images", album.imageUrls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void loadInterstitialAd() {
        // A single interstitial instance is reused; it reloads itself after each close.
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A successful load resets the backoff, so the next failure waits 2 seconds again.
                adRetryCount = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Resets the counter that triggered this ad: AD_COUNT for the back-press ad,
                // ZOOM_COUNT for an image tap. The next ad then needs its threshold to be passed
                // again.
                if (pendingPosition < 0) {
                    resetAdCount();
                } else {
                    resetZoomCount();
                }
            }
            @Override
            public void onAdClicked(final MaxAd ad) {}
            @Override
            public void onAdHidden(final MaxAd ad) {
                // Loads the next ad right away so one can be ready for the next trigger.
                interstitialAd.loadAd();
                if (pendingPosition < 0) {
                    // Completes the back press that the ad intercepted.
                    finish();
                } else {
                    Intent intent = new Intent(GalleryDetailActivity.this, GalleryFullscreenActivity.class);
                    intent.putExtra("images", album.imageUrls);
                    intent.putExtra("position", pendingPosition);
                    pendingPosition = -1;
                    startActivity(intent);
                }
            }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // The held-back tap or back press goes on as if the ad had been closed.
                onAdHidden(ad);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // The error_load_ad string is formatted with the MAX error code.
                Toast.makeText(GalleryDetailActivity.this, getString(R.string.error_load_ad, error.getCode()), Toast.LENGTH_LONG).show();

                // Failure n waits 2^min(6,n) seconds: the 1st failure waits 2 s, the 3rd waits 8
                // s, and the 6th and later wait 64 s.
                adRetryCount++;
                // retry with an exponentially growing delay, at most 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));

                // Posting on retryHandler lets onDestroy cancel pending retries with
                // removeCallbacksAndMessages.
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }
        });
        interstitialAd.loadAd();
    }

    private void initAppLovin() {
        // The mediation provider is set before initializeSdk, and loadInterstitialAd runs from the
        // initialization callback. Until then interstitialAd stays null, and the null checks in
        // onItemClick and onBackPressed skip ads.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, configuration -> loadInterstitialAd());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        ButterKnife.bind(this);

        initAppLovin();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.d("Profile", "verticalOffset = " + ((float) i /  100 + 1));
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. The count fades as offset/250 + 1: an offset of 0 gives alpha 1, -125
                // gives 0.5, and -250 gives 0.
                tvCount.setAlpha((float) i / 250 + 1);
                // The cutoff is the collapsed position. With a 600 px collapsing layout and a 150
                // px toolbar the cutoff is -450, so -400 keeps back_light and -450 or lower shows
                // back_dark.
                if (i > -collapsingToolbarLayout.getHeight() + toolbar.getHeight()) {
                    toolbar.setNavigationIcon(R.drawable.back_light);
                } else {
                    toolbar.setNavigationIcon(R.drawable.back_dark);
                }
            }

        });
        // The list position that GalleryActivity passes as pos is looked up as the album id; it is
        // 0 when the extra is missing.
        album = Gallery.getById(getIntent().getIntExtra("pos", 0));

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (album != null) {
            collapsingToolbarLayout.setTitle(album.title);
            tvCount.setText(getString(R.string.photos, album.imageUrls.length));
            RequestListener<Drawable> drawableListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(R.string.load_image_failed);
                    // After showing the error text, returning false leaves Glide's own failure
                    // handling in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The progress bar hides only when the cover URL is non-null. Returning false
                    // lets Glide put the drawable into ivCover.
                    if (album.imageUrls[0] != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            };
            ImageLoader.with(this).load(album.imageUrls[0])
                    .listener(drawableListener)
                    .dontAnimate()
                    .into(ivCover);
        } else {
            // A null album gets a generic title and a placeholder cover, and setupGrid still runs
            // with zero items.
            collapsingToolbarLayout.setTitle(getString(R.string.album));
            ivCover.setImageResource(R.drawable.placeholder_landscape);
            progressBar.setVisibility(View.GONE);
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setupGrid();
    }

    @Override
    public void onBackPressed() {
        // Back press shows an ad only when AD_COUNT is above 2 and an ad is ready; otherwise the
        // activity closes normally.
        if (shouldShowInterstitialAd()) {
            if (interstitialAd != null && interstitialAd.isReady()) {
                // -1 tells onAdDisplayed to reset AD_COUNT and tells onAdHidden to finish.
                pendingPosition = -1;
                interstitialAd.showAd();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued retries so none calls loadAd after destruction, then releases the
        // interstitial.
        retryHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
