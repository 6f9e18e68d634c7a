package com.ralvedex.salahsambung.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.e(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.e(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.e(source, R.id.webview, "field 'webView'", WebView.class);
  }
}
