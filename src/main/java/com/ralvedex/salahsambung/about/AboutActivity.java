/*
 * Shows the game's about screen: a collapsing header with a cover image and a round icon, above a
 * vertical list of fixed status entries. onCreate binds the views and hooks the header's scroll
 * offset to fade the icon and status text and to swap the back icon. It then sets the toolbar as
 * the action bar, loads both images and builds the list last. The statusItems list is shared by
 * position with StatusListAdapter, which reports photo taps back through onItemClick, and that
 * opens GalleryFullscreenActivity on the tapped entry's images.
 */
package com.ralvedex.salahsambung.about;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.gallery.GalleryFullscreenActivity;

import app.chat.ChatStatus;
import app.custom.view.CircleTransformation;
import app.custom.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutActivity extends BaseActivity implements StatusListAdapter.ItemClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_cover) ImageView ivCover;
    @BindView(R.id.iv_pp) ImageView ivPP;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter holds, so a position reported by a click indexes
     * the entry that was drawn there.
     */
    List<ChatStatus> statusItems;
    StatusListAdapter adapter;
    androidx.appcompat.app.ActionBar actionBar;

    /**
     * Builds the four fixed entries in display order, each with the same icon and the time this
     * method runs. Two of the texts come from string resources, the other two are inline.
     */
    private List<ChatStatus> buildStatusItems() {
        List<ChatStatus> statusItems = new ArrayList<>();
        statusItems.add(
                new ChatStatus(0,
                        R.drawable.icon_rgj,
                        "Game Salah Sambung dibuat oleh Studio Pelangi - http://studiopelangi.example",
                        new Date(),
                        1));
        statusItems.add(
                new ChatStatus(0,
                        R.drawable.icon_rgj,
                        getString(R.string.like_fb),
                        new Date(),
                        1));
        statusItems.add(
                new ChatStatus(0,
                        R.drawable.icon_rgj,
                        "Kamu bisa mengirimkan masukan atau komentar untuk game ini ke halo@studiopelangi.example, kami dengan senang hati akan mendengarkannya.",
                        new Date(),
                        2));
        statusItems.add(
                new ChatStatus(0,
                        R.drawable.icon_rgj,
                        getString(R.string.credits),
                        new Date(),
                        2));
        return statusItems;
    }

    private void setupRecyclerView() {
        statusItems = buildStatusItems();

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        // These are dimension resource ids, not pixel sizes; both go to SpacingItemDecoration
        // together with the context.
        int spacing = R.dimen.achievement_spacing;
        int horizontalSpacing = R.dimen.gallery_horizontal_spacing;
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(this, spacing, horizontalSpacing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingItemDecoration);
        // The adapter keeps this same list and uses this activity as its click listener, so row
        // taps come back to onItemClick.
        adapter = new StatusListAdapter(this, statusItems);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(int position, View view) {
        ChatStatus item = statusItems.get(position);
        String[] responseOptions = ChatStatus.getResponseOptions(item.getTag());
        if (responseOptions.length == 0) return;
        int itemIndex = 0;
        switch (view.getId()) {
            case R.id.iv_pic_2:
                itemIndex = 1;
                break;

            case R.id.iv_pic_3:
                itemIndex = 2;
                break;
        }
        Intent intent = new Intent(this, GalleryFullscreenActivity.class);
        intent.putExtra("images", responseOptions);
        intent.putExtra("position", itemIndex);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run before the listener and toolbar calls below, because they read the bound
        // fields.
        ButterKnife.bind(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha;
                Log.d("Profile", "verticalOffset = " + ((float) verticalOffset / 100.0F + 1.0F));
                // Alpha falls linearly as the header collapses: offset 0 gives 1, -125 gives 0.5
                // and -250 gives 0. The log line above divides by 100 instead, so at -50 it prints
                // 0.5 while alpha is 0.8.
                alpha = verticalOffset / 250.0F + 1.0F;
                ivPP.setAlpha(alpha);
                tvStatus.setAlpha(alpha);
                // the navigation icon is swapped once the header is fully collapsed
                if (verticalOffset > -collapsingToolbarLayout.getHeight() + toolbar.getHeight()) {
                    // Example: a 600 px header with a 150 px toolbar gives a threshold of -450, so
                    // offset -300 keeps the light icon and offset -450 switches to the dark one.
                    toolbar.setNavigationIcon(R.drawable.back_light);
                } else {
                    toolbar.setNavigationIcon(R.drawable.back_dark);
                }
            }
        });

        // Starts with the icon the offset listener picks while the header is fully expanded.
        toolbar.setNavigationIcon(R.drawable.back_light);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ImageLoader.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/9.%20About%2Fphoto_2017-09-10_18-56-49.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN").into(ivCover);
        // The cover loads from a remote URL, while the icon comes from a local drawable cropped
        // round by CircleTransformation.
        ImageLoader.with(this).load(R.drawable.icon_rgj).transform(new CircleTransformation(this)).into(ivPP);

        // statusItems is assigned here, so onItemClick has a list to index only after onCreate
        // reaches this line.
        setupRecyclerView();
    }
}
