/*
 * Connects GalleryDetailActivity's eight @BindView fields to views in the inflated layout, and
 * clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type. ButterKnife's Utils throws, naming the quoted field, if a view is missing or has
 * another type. As a result, a layout that lacks one of these ids fails at ButterKnife.bind in
 * onCreate rather than later. unbind sets every field back to null and forgets the target, so a
 * second call throws IllegalStateException.
 */
package com.ralvedex.salahsambung.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.R;

public class GalleryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only so that unbind can reach its fields; it is null once unbound.
   */
  private GalleryDetailActivity target;

  public GalleryDetailActivity_ViewBinding(GalleryDetailActivity target, View source) {
    this.target = target;

    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_coverbg, "field 'ivCover'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ivCover = null;
    target.tvCount = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.tvError = null;
  }
}
