/*
 * Connects AboutActivity's annotated view fields to the views of an inflated layout and
 * disconnects them again later. The constructor looks up each id in source and assigns the view
 * with a type check; unbind reverses this once.
 */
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
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private AboutActivity target;

  /**
   * Each lookup stops the binding with an error naming the quoted field if the id is missing from
   * source or the view has another type, so the layout must contain all seven views.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivPP = Utils.findRequiredViewAsType(source, R.id.iv_pp, "field 'ivPP'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws instead of passing silently; the target reference is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ivCover = null;
    target.ivPP = null;
    target.tvStatus = null;
    target.appBarLayout = null;
    target.recyclerView = null;
  }
}
