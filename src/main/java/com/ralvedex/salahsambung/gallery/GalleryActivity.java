/*
 * Lists the albums from Gallery.loadAll in a vertical RecyclerView and lets the user open only
 * albums whose stored unlock count is above zero. onCreate reads a JSON array of per-album counts
 * from the encrypted PreferenceStore once. That same int array goes to GalleryListAdapter and is
 * checked in onItemClick, so both work from the state as it was at creation. Opening an unlocked
 * album raises AD_COUNT, logs an analytics event and starts GalleryDetailActivity with the list
 * position. A locked album logs a different event and shows the dialog that onResume prepares.
 */
package com.ralvedex.salahsambung.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.custom.view.SpacingItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

import app.chat.Gallery;
import app.storage.PreferenceStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GalleryActivity extends BaseActivity implements GalleryListAdapter.ItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ActionBar actionBar;
    GalleryListAdapter adapter;
    List<Gallery> albums;
    /**
     * Holds per-album counts indexed like albums. It is null when nothing is stored or the JSON
     * text itself cannot be parsed, and then every album takes the locked branch.
     */
    int[] albumCounts;

    Dialog lockedDialog;

    /**
     * Builds an array sized to Gallery.getCount(). Entry i is taken from the stored JSON array,
     * positions past its end are filled with 0, and JSON entries beyond the count are ignored.
     * Example: a count of 4 and a stored [2,0] give {2,0,0,0}.
     */
    private int[] loadAlbumCounts() {
        PreferenceStore store = PreferenceStore.getInstance(this);
        int[] results = null;
        try {
            String jsonString =  store.getString(PreferenceStore.SecureKey.GALLERY_SECURED);
            if (jsonString != null) {
                JSONArray array = new JSONArray(jsonString);
                int count = Gallery.getCount();
                results = new int[count];
                for (int i = 0; i < count; i++) {
                    if (i < array.length()) {
                        results[i] = array.getInt(i);
                    } else {
                        results[i] = 0;
                    }
                }
            }
        } catch (JSONException e) {
            // If an element is not an int, getInt throws after results was allocated, so the
            // caller gets the entries read so far followed by zeros.
            e.printStackTrace();
        }
        return results;
    }

    private void setupRecyclerView() {
        // The adapter and onItemClick share this list and albumCounts, so position i means the
        // same album in both.
        albums = Gallery.loadAll();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SpacingItemDecoration spacingItemDecoration =  new SpacingItemDecoration(this, R.dimen.gallery_vertical_spacing, R.dimen.gallery_horizontal_spacing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingItemDecoration);
        adapter = new GalleryListAdapter(this, albums, albumCounts);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(int position, View view) {
        // An album opens only when its count exists and is positive. A null array, a position past
        // its end, or a count of 0 all lead to the locked dialog.
        if (albumCounts != null && albumCounts.length > position && albumCounts[position] > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", 0);
            bundle.putString("item_list", albums.get(position).title);
            firebaseAnalytics.logEvent("INTERACT_ALBUM", bundle);

            // Raising AD_COUNT here is what lets GalleryDetailActivity show an interstitial on
            // back press once more than 2 albums have been opened since the last reset.
            incrementAdCount();
            Intent intent = new Intent(this, GalleryDetailActivity.class);
            // GalleryDetailActivity passes this position to Gallery.getById as the album id.
            intent.putExtra("pos", position);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", -1);
            firebaseAnalytics.logEvent("INTERACT_ALBUM", bundle);
            // lockedDialog is built in onResume, which runs before any tap can reach this handler.
            lockedDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        tvTitle.setText(getString(R.string.album));
        // Counts must be loaded before setupRecyclerView, which hands albumCounts to the adapter.
        albumCounts = loadAlbumCounts();
        setupRecyclerView();
    }

    /**
     * Rebuilt on every onResume, replacing the previous dialog instance unless that one is still
     * showing, so that its OK button dismisses it.
     */
    protected void showLockedDialog() {
        if (lockedDialog != null && lockedDialog.isShowing()) return;
        lockedDialog = new Dialog(this);
        lockedDialog.setContentView(R.layout.layout_dialog_locked);
        // Being cancelable, the dialog also closes on the back key, not only through its OK
        // button.
        lockedDialog.setCancelable(true);
        TextView tvDesc = (TextView) lockedDialog.findViewById(R.id.tv_desc);
        tvDesc.setText(getString(R.string.gallery_locked));
        Button button =  lockedDialog.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockedDialog != null) lockedDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This call builds the dialog without showing it; onItemClick shows it.
        showLockedDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still open from outliving the activity's window.
        if (lockedDialog != null) lockedDialog.dismiss();
    }
}
