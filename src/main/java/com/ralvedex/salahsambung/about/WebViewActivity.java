/*
 * Shows a web page inside the app, taking the title and address from the starting Intent as
 * "extra_title" and "extra_url". onCreate binds the views and sets up the toolbar with an Up arrow
 * that acts as Back. It then puts the title in its own text view and loads the page.
 */
package com.ralvedex.salahsambung.about;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;

    androidx.appcompat.app.ActionBar actionBar;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        String mTitle = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");

        toolbar.setNavigationIcon(R.drawable.back_dark);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is blanked so the page name shows only in tvTitle.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        tvTitle.setText(mTitle);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
