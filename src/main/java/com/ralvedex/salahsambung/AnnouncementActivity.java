/*
 * Shows the announcement screen: the close button finishes the activity, and the order button
 * opens an order form link in a browser. The click handlers are wired through ButterKnife once
 * onCreate binds the layout.
 */
package com.ralvedex.salahsambung;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.base.BaseActivity;

public class AnnouncementActivity extends BaseActivity {
    @OnClick(R.id.btn_close)
    protected void onCloseClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_order)
    protected void onOrderClick() {
        // Any exception from starting the view intent, such as no app being able to handle the
        // link, falls back to copying the same link to the clipboard.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://forms.example/order/viewform"));
            startActivity(browserIntent);
        } catch (Exception e) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("url", "https://forms.example/order/viewform");
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Link copied to clipboard", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when the clipboard service is unavailable, so the user gets an error
            // toast instead.
            Toast.makeText(this, "Terjadi kesalahan", Toast.LENGTH_SHORT).show();
        }
    }
}
