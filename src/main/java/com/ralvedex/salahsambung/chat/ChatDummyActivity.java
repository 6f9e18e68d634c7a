/*
 * Shows the stored chat history for a contact whose name and picture come from the launching
 * Intent. onCreate binds the views and sets the toolbar title. loadMessages then maps the name to
 * a user id, reads that user's chats through realm and converts them with addMessage.
 * setupRecyclerView gives the resulting list to ChatDetailAdapter. Finally, the add panel is
 * hidden and the bottom bar is sized to the input text. No input or send handlers are set up here.
 */
package com.ralvedex.salahsambung.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.chat.Chat;
import app.chat.ChatSummary;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

import app.storage.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatDummyActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.container_add) LinearLayout containerAdd;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.bottom_container) LinearLayout bottomContainer;
  @BindView(R.id.input_chat) TextView tvChat;

  ChatDetailAdapter adapter;
  ActionBar actionBar;
  String name;
  int image;
  List<Chat> messages;

  private void addMessage(String text, int type) {
    // image links become image messages: 3 for type 1, 4 for any other type
    if (text.trim().contains("http") && (text.trim().contains(".jpg") || text.trim().contains(".png"))) {
      if (type == 1) {
        messages.add(new Chat(text.trim(), 3, new Date().getTime()));
      } else {
        messages.add(new Chat(text.trim(), 4, new Date().getTime()));
      }
    } else {
      messages.add(new Chat(text, type, new Date().getTime()));
    }
  }

  private void adjustBottomContainer() {
    int newHeight;
    // An empty input collapses the bottom bar to 45dp; otherwise the bar takes the text view's
    // current height.
    if (tvChat.getText().equals("")) {
      newHeight = ImageUtils.dpToPx(this, 45);
    } else {
      newHeight = tvChat.getHeight();
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
    layoutParams.height = newHeight;
    bottomContainer.setLayoutParams(layoutParams);
    // Scrolls so the newest message is in view.
    recyclerView.scrollToPosition(messages.size() - 1);
  }

  private void loadMessages() {
    messages = new ArrayList<>();
    // Any name not listed below, or no name, leaves userId at 0.
    int userId = 0;
    // Switching on a null String would throw a NullPointerException, so a missing name is replaced
    // by the empty string first.
    switch (name != null ? name : "") {
      case "Dimas":
        userId = 1;
        break;
      case "Evan":
        userId = 2;
        break;
      case "Team":
        userId = 3;
        break;
    }

    // Each stored chat goes through addMessage, so links to .jpg or .png images become image
    // messages.
    List<Chat> chats = Chat.findAllByUserId(userId, realm);
    for (Chat chat : chats) {
      addMessage(chat.getText(), chat.getType());
    }
  }

  private void setupRecyclerView() {
    // The summary carries only the picture and the name for the adapter; its id is 0 and its last
    // field is empty.
    ChatSummary chatSummary = new ChatSummary(0, image, name, "");
    adapter = new ChatDetailAdapter(this, chatSummary, messages);
    recyclerView.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_detail);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    name = getIntent().getStringExtra("name");
    // Falls back to the placeholder picture when the Intent has no image extra.
    image = getIntent().getIntExtra("image", R.drawable.placeholder_profile);
    if (actionBar != null) {
      actionBar.setTitle(name != null ? name : "");
    }
    // loadMessages must run first, because setupRecyclerView hands its list to the adapter and
    // adjustBottomContainer reads its size.
    loadMessages();
    setupRecyclerView();

    containerAdd.setVisibility(View.GONE);
    adjustBottomContainer();
  }
}
