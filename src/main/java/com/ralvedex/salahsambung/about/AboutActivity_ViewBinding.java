package com.ralvedex.salahsambung.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields this binding filled.
   */
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.collapsingToolbarLayout = Utils.e(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.e(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.e(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivPP = Utils.e(source, R.id.iv_pp, "field 'ivPP'", ImageView.class);
    target.tvStatus = Utils.e(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.appBarLayout = Utils.e(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
