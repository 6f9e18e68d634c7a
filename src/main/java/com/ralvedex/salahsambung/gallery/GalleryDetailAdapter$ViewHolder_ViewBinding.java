/*
 * Fills a GalleryDetailAdapter.ViewHolder's image, progress bar and error text fields from its
 * item view. It throws if any id is missing or has another type. It keeps no reference to the
 * holder, so unbind has nothing to clear and does nothing.
 */
package com.ralvedex.salahsambung.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class GalleryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GalleryDetailAdapter$ViewHolder_ViewBinding(GalleryDetailAdapter.ViewHolder target, View source) {
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'ivGallery'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
