/*
 * Binds the photo, name, message, timestamp and badge views of a chat list row to the matching
 * ViewHolder fields by id. Each view must exist and have the declared type. No reference to the
 * holder is kept, and unbind does nothing, so the fields stay set.
 */
package com.ralvedex.salahsambung.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimestamp'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
