/*
 * Fills a list row holder's sticker image and title fields from its item view. unbind does
 * nothing, so the fields stay set for as long as the holder lives.
 */
package com.ralvedex.salahsambung.achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class AchievementListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AchievementListAdapter$ViewHolder_ViewBinding(AchievementListAdapter.ViewHolder target, View source) {
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.iv_item_sticker, "field 'ivSticker'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
