/*
 * Shows ChatRoom entries in a RecyclerView, one list_item_chat row per item, and reports row taps
 * through OnItemClickListener. The caller's list is held by reference, so the caller changes it
 * and then calls notifyDataSetChanged to redraw. Each ViewHolder binds its views when created and
 * forwards clicks to the listener set on the adapter.
 */
package com.ralvedex.salahsambung.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.ImageLoader;

import app.chat.ChatRoom;
import app.custom.view.CircleTransformation;

import java.util.List;

class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
  private Context context;
  private List<ChatRoom> items;

  ChatListAdapter(Context context, List<ChatRoom> data) {
    this.context = context;
    items = data;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ChatRoom item = items.get(position);
    holder.tvName.setText(item.name);
    holder.tvMessage.setText(item.lastMessage);
    holder.tvTimestamp.setText(item.timestamp);
    // A badge of 0 hides the badge view; any other value is shown through the integer string
    // resource.
    if (item.badge == 0) {
      holder.tvBadge.setVisibility(View.GONE);
    } else {
      holder.tvBadge.setVisibility(View.VISIBLE);
      holder.tvBadge.setText(context.getString(R.string.integer, item.badge));
    }

    // Loads the room's picture resource cropped to a circle, showing the placeholder until it
    // loads.
    ImageLoader.with(context)
        .load(item.image)
        .transform(new CircleTransformation(context))
        .placeholder(R.drawable.placeholder_profile)
        .into(holder.ivPhoto);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_chat, parent, false);
    return new ViewHolder(view);
  }

  /**
   * Each adapter keeps its own listener, which its ViewHolders read from here.
   */
  private OnItemClickListener listener;

  void setOnItemClickListener(OnItemClickListener clickListener) {
    listener = clickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.iv_photo) ImageView ivPhoto;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.tv_timestamp) TextView tvTimestamp;
    @BindView(R.id.tv_badge) TextView tvBadge;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Clicks before a listener is set are ignored.
      if (listener != null) {
        // Passes the holder's current adapter position, which can differ from the position it was
        // bound at.
        listener.onItemClick(getAdapterPosition(), v);
      }
    }
  }

  interface OnItemClickListener {
    void onItemClick(int position, View v);
  }
}
