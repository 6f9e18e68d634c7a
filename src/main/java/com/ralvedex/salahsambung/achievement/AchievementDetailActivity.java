/*
 * Shows one achievement's title, description and image, picked by the "pos" and "cycle" extras
 * that AchievementActivity sends. onCreate binds the views and the toolbar, resolves the sticker,
 * and then showResult fills the views. The read button logs an analytics event and opens
 * ChatDetailActivity in record mode for the cycle it received.
 */
package com.ralvedex.salahsambung.achievement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.chat.ChatDetailActivity;

import app.chat.StickerOption;
import app.storage.ImageUtils;

public class AchievementDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result_title)
    TextView tvResultTitle;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;

    androidx.appcompat.app.ActionBar actionBar;

    StickerOption achievement;
    /**
     * Set from the "cycle" extra in onCreate and passed on unchanged when the read button opens
     * the chat.
     */
    int cycle;

    private void showResult() {
        tvResultTitle.setText(achievement.title);
        tvResultDesc.setText(achievement.description);

        // The decoder gets a target size of the full screen width in pixels by 240 dp converted to
        // pixels.
        int height = ImageUtils.dpToPx(this, 240);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        Bitmap result = ImageUtils.decodeSampledBitmapResource(getResources(), achievement.imageResId, width, height);
        ivResult.setImageBitmap(result);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.btn_read)
    protected void goToRecord() {
        Bundle bundle = new Bundle();
        bundle.putInt("content_type", 1);
        bundle.putString("achievement_id", achievement.title);
        firebaseAnalytics.logEvent("INTERACT_ACHIEVEMENT", bundle);

        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("name", "080000000001");
        intent.putExtra("image", R.drawable.profile_picture);
        intent.putExtra("cycle", cycle);
        // The "record" flag together with "cycle" tells the chat screen which cycle to open in
        // record mode.
        intent.putExtra("record", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        tvTitle.setText(getString(R.string.achievement));

        // A missing "pos" falls back to index 0, and a missing "cycle" falls back to 1.
        int sticker = getIntent().getIntExtra("pos", 0);
        cycle = getIntent().getIntExtra("cycle", 1);
        achievement = StickerOption.getByIndex(sticker);

        showResult();
    }

}
