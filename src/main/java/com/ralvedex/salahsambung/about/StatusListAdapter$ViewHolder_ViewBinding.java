/*
 * Assigns the avatar, activity-text and date views of a StatusListAdapter row, so both row layouts
 * must contain all three ids. It keeps no reference to the holder.
 */
package com.ralvedex.salahsambung.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class StatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StatusListAdapter$ViewHolder_ViewBinding(StatusListAdapter.ViewHolder target,
      View source) {
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_post_pp, "field 'ivAvatar'", ImageView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tvDate'", TextView.class);
  }

  /**
   * Empty because the constructor stores nothing that would need releasing.
   */
  @Override
  public void unbind() {
  }
}
