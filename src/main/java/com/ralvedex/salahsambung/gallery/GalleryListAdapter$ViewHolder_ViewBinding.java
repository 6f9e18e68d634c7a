/*
 * Fills a GalleryListAdapter.ViewHolder's view fields from an inflated list item: six single views
 * and four three-element arrays for the picture slots. Each lookup uses findRequiredViewAsType,
 * which fails with an error naming the field when the id is absent or has the wrong type, so the
 * item layout must contain every id listed here. Array order follows id order, so index 0, 1 and 2
 * of containerPics, ivPics, progressBars and tvErrors all refer to the same picture slot.
 */
package com.ralvedex.salahsambung.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class GalleryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder's fields are assigned directly here, so they must not be private.
   */
  public GalleryListAdapter$ViewHolder_ViewBinding(GalleryListAdapter.ViewHolder target,
      View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.ivLocked = Utils.findRequiredViewAsType(source, R.id.iv_locked, "field 'ivLocked'", ImageView.class);
    target.containerText = Utils.findRequiredViewAsType(source, R.id.container_text, "field 'containerText'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_item_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvDesc'", TextView.class);
    // arrayFilteringNull drops null entries, but a required lookup throws instead of returning
    // null, so each array ends up with exactly three views.
    target.containerPics = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.container_pic_1, "field 'containerPics'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.container_pic_2, "field 'containerPics'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.container_pic_3, "field 'containerPics'", RelativeLayout.class));
    target.ivPics = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_pic_1, "field 'ivPics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic_2, "field 'ivPics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic_3, "field 'ivPics'", ImageView.class));
    target.progressBars = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'progressBars'", ProgressBar.class), Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progressBars'", ProgressBar.class), Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progressBars'", ProgressBar.class));
    target.tvErrors = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_error_1, "field 'tvErrors'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_error_2, "field 'tvErrors'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_error_3, "field 'tvErrors'", TextView.class));
  }

  @Override
  public void unbind() {
  }
}
