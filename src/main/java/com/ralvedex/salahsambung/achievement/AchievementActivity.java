/*
 * Shows a two-column grid of achievement stickers, each unlocked or locked by a per-sticker cycle
 * count read from a stored JSON array. onCreate binds the views, sets up the toolbar, loads the
 * counts and only then builds the grid, so the adapter receives the loaded array. onResume
 * prepares the locked dialog that onItemClick later shows. A tap on an entry with a positive count
 * logs an analytics event and opens the detail screen with its position and count; any other tap
 * logs a different event and shows the locked dialog.
 */
package com.ralvedex.salahsambung.achievement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

import app.chat.StickerOption;
import app.custom.view.SpacingItemDecoration;
import app.storage.PreferenceStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AchievementActivity extends BaseActivity implements AchievementListAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    androidx.appcompat.app.ActionBar actionBar;

    AchievementListAdapter adapter;
    List<StickerOption> achievements;
    /**
     * Indexed like achievements. Null when nothing is stored or the stored text is not a JSON
     * array, and then every entry is treated as locked.
     */
    int[] achievementCycles;
    Dialog lockedDialog;

    /**
     * Pads or cuts the stored array to StickerOption.count() entries. For example, with 5 stickers
     * and a stored "[2,0,1]" the result is [2,0,1,0,0]; stored values past the count are dropped.
     */
    private int[] loadAchievementCycles() {
        PreferenceStore pref = PreferenceStore.getInstance(this);
        int[] securedCycles = null;
        try {
            String achStr = pref.getString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED);
            timber.log.Timber.d("ACHIEVEMENT ach = %s", achStr);
            if (achStr != null) {
                JSONArray achJson = new JSONArray(achStr);
                securedCycles = new int[StickerOption.count()];
                for (int i = 0; i < securedCycles.length; i++) {
                    if (i < achJson.length()) {
                        securedCycles[i] = achJson.getInt(i);
                    } else {
                        securedCycles[i] = 0;
                    }
                }
            }
        } catch (JSONException e) {
            // A string that is not an array leaves the result null. A non-numeric element throws
            // only after the array exists, so that array is returned with that slot and every
            // later slot left at 0.
            e.printStackTrace();
        }

        return securedCycles;
    }

    private void setupRecyclerView() {
        achievements = StickerOption.loadAll();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.achievement_spacing);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter is given this same array, so the lock state of each row matches the test in
        // onItemClick.
        adapter = new AchievementListAdapter(AchievementActivity.this, achievements, achievementCycles);
        adapter.setOnItemClickListener(AchievementActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(int pos, View view) {
        // This uses the adapter's unlocked test, so only rows drawn as unlocked open the detail
        // screen.
        if (achievementCycles != null && achievementCycles.length > pos && achievementCycles[pos] > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", 0);
            bundle.putString("achievement_id", achievements.get(pos).title);
            firebaseAnalytics.logEvent("INTERACT_ACHIEVEMENT", bundle);

            Intent intent = new Intent(this, AchievementDetailActivity.class);
            // AchievementDetailActivity reads "pos" to pick the sticker and "cycle" for the record
            // view.
            intent.putExtra("pos", pos);
            intent.putExtra("cycle", achievementCycles[pos]);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", -1);
            firebaseAnalytics.logEvent("INTERACT_ACHIEVEMENT", bundle);

            lockedDialog.show();
        }
    }

    /**
     * Builds the dialog without showing it; each onResume replaces the previous instance unless
     * that one is still showing, so that its OK button dismisses it.
     */
    protected void showLockedDialog() {
        if (lockedDialog != null && lockedDialog.isShowing()) return;
        lockedDialog = new Dialog(this);
        lockedDialog.setContentView(R.layout.layout_dialog_locked);
        lockedDialog.setCancelable(true);
        Button btnOk = lockedDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockedDialog != null) {
                    lockedDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.back_dark);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        tvTitle.setText(getString(R.string.achievement));

        // Must come before setupRecyclerView, because the adapter takes the array when it is
        // constructed.
        achievementCycles = loadAchievementCycles();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLockedDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity it was built on.
        if (lockedDialog != null) lockedDialog.dismiss();
    }
}
