package com.ralvedex.salahsambung.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

import app.chat.Chat;
import app.chat.ChatSummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a chat, one layout per Chat.type: 0 the player's line, 1 the contact's line (with
 * the contact's picture and name from the ChatSummary), 2 the contact typing, 3 the contact's
 * photo, 4 the player's photo, 5 a system line (date or left-chat). Keeps the list it is given:
 * addItem and removeItem change the caller's list.
 */
public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.ViewHolder> {
  private static final int[] LAYOUTS = {R.layout.row_chat_player, R.layout.row_chat_contact,
      R.layout.row_chat_typing, R.layout.row_chat_contact_photo, R.layout.row_chat_player_photo,
      R.layout.row_chat_system};

  private final Context context;
  private final ChatSummary chatSummary;
  private final List<Chat> items;
  private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
  private ChatAdapterListener listener;

  public ChatDetailAdapter(Context context, ChatSummary chatSummary, List<Chat> items) {
    this.context = context;
    this.chatSummary = chatSummary;
    this.items = items;
  }

  public void setListener(ChatAdapterListener listener) {
    this.listener = listener;
  }

  public void addItem(Chat chat, int position) {
    items.add(position, chat);
    notifyItemInserted(position);
  }

  public void removeItem(int position) {
    items.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
    return new ViewHolder(view, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Chat chat = items.get(position);
    if (holder.tvMessage != null) holder.tvMessage.setText(chat.getText());
    if (holder.tvTime != null) holder.tvTime.setText(timeFormat.format(new Date(chat.date)));
    if (holder.tvName != null) holder.tvName.setText(chatSummary.name);
    if (holder.ivAvatar != null) holder.ivAvatar.setImageResource(chatSummary.id);
    if (holder.ivPhoto != null) {
      holder.ivPhoto.setTag(chat.getText());
      ImageLoader.with(context).load(chat.getText()).placeholder(R.drawable.placeholder_landscape)
          .into(holder.ivPhoto);
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    final TextView tvMessage;
    final TextView tvTime;
    final TextView tvName;
    final ImageView ivAvatar;
    final ImageView ivPhoto;

    ViewHolder(View itemView, int viewType) {
      super(itemView);
      tvMessage = itemView.findViewById(R.id.tv_message);
      tvTime = itemView.findViewById(R.id.tv_time);
      tvName = itemView.findViewById(R.id.tv_name);
      ivAvatar = itemView.findViewById(R.id.iv_avatar);
      ivPhoto = itemView.findViewById(R.id.iv_photo);

      if (ivAvatar != null) {
        ivAvatar.setOnClickListener(v -> {
          if (listener != null) listener.onProfileClick();
        });
      }
      if (ivPhoto != null) {
        ivPhoto.setOnClickListener(v -> {
          if (listener != null) listener.onImageClick(getAdapterPosition(), v);
        });
      }
      if (viewType == 5) {
        // the left-chat line opens the ending's result
        itemView.setOnClickListener(v -> {
          int position = getAdapterPosition();
          if (listener != null && position != RecyclerView.NO_POSITION
              && items.get(position).getText().equals(context.getString(R.string.left_chat))) {
            listener.onResultClick(position, v);
          }
        });
      }
    }
  }

  public interface ChatAdapterListener {
    void onResultClick(int position, View view);

    void onImageClick(int position, View view);

    void onProfileClick();
  }
}
