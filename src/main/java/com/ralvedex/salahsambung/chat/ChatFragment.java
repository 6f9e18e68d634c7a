/*
 * Builds the chat list screen from stored chat history for the current chat cycle. It shows one
 * room for user id 0, plus rooms for ids 4 and 5 when they have history. findLastMessage turns the
 * newest history entry into the last line of the matching script text, with a priority equal to
 * its line count when unread. refreshChatList rebuilds the shared list and reports the running
 * unread total to the host through OnNewChatListener. It runs when the view is created, on each
 * resume, and on every "NotificationNewChat" broadcast received between onResume and onPause.
 * Tapping a row opens ChatDetailActivity with name, image and cycle extras.
 */
package com.ralvedex.salahsambung.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.chat.Chat;
import app.chat.ChatHistory;
import app.chat.ChatRoom;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseFragment;

import app.storage.Preferences;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatFragment extends BaseFragment implements ChatListAdapter.OnItemClickListener {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private ChatListAdapter adapter;
  private List<ChatRoom> chatItems;

  private Preferences preferences;

  OnNewChatListener listener;

  /**
   * Same calendar day gives "HH:mm", same month of the same year gives "dd/MM", and anything else
   * gives "dd/MM/yyyy", all in the Indonesian locale.
   */
  private String formatTime(long messageDate) {
    Calendar now = Calendar.getInstance();
    Calendar messageCalendar = Calendar.getInstance();
    Date date = new Date(messageDate);
    messageCalendar.setTime(date);

    boolean sameYear = now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR);
    SimpleDateFormat sdf;
    if (sameYear && now.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR)) {
      sdf = new SimpleDateFormat("HH:mm", new Locale("id"));
    } else if (sameYear && now.get(Calendar.MONTH) == messageCalendar.get(Calendar.MONTH)) {
      sdf = new SimpleDateFormat("dd/MM", new Locale("id"));
    } else {
      sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("id"));
    }

    return sdf.format(messageCalendar.getTime());
  }

  private void refreshChatList() {
    // Cleared in place rather than replaced, because the adapter holds this same list object.
    chatItems.clear();
    if (realm == null) {
      realm = Realm.getDefaultInstance();
    }
    boolean isRead = preferences.getBoolean(Preferences.PrefKey.IS_READ);
    int unreadCount = 0;
    // An unset read flag starts the unread total at 1.
    if (!isRead) {
      unreadCount += 1;
    }

    int chatCycle = preferences.getIntOrDefault(Preferences.PrefKey.CHAT_CYCLE, 1);

    Chat luna = findLastMessage(chatCycle, 0);
    // Any last message containing "http" is shown as a photo notice instead of its text.
    if (luna != null && luna.getText().trim().contains("http")) {
      luna.setText("080000000001 has sent you a photo");
    }

    // The first room's priority counts only when the read flag is set. The listener gets the
    // running total each time a room adds to it; for example, priorities 2 and 3 give calls with 2
    // and then 5.
    if (isRead && luna != null) {
      if (luna.priority > 0) {
        unreadCount += luna.priority;

        if (listener != null) {
          listener.onUnreadCount(unreadCount);
        }
      }
    }

    // When a checkpoint is loaded but there is no history, the row is blank with no badge. Without
    // history otherwise, it shows "Hey!" stamped with the current time.
    if (preferences.getBooleanOrDefault(Preferences.PrefKey.LOAD_CHECKPOINT, false) && luna == null) {
      chatItems.add(new ChatRoom(R.drawable.profile_picture, "080000000001", "", "", 0));
    } else {
      ChatRoom chatRoom = new ChatRoom(R.drawable.profile_picture, "080000000001",
          luna == null ? "Hey!" : luna.getText(),
          formatTime(luna == null ? new Date().getTime() : luna.date),
          unreadCount);
      chatItems.add(chatRoom);
    }

    Chat inya = findLastMessage(chatCycle, 4);
    if (inya != null) {
      if (inya.priority > 0) {
        unreadCount += inya.priority;

        if (listener != null) {
          listener.onUnreadCount(unreadCount);
        }
      }

      ChatRoom chatRoom = new ChatRoom(R.drawable.profile_picture_inya, "080000000002", inya.getText(),
          formatTime(inya.date), inya.priority);
      chatItems.add(chatRoom);
    }

    Chat other = findLastMessage(chatCycle, 5);
    if (other != null) {
      if (other.priority > 0) {
        unreadCount += other.priority;

        if (listener != null) {
          listener.onUnreadCount(unreadCount);
        }
      }

      ChatRoom chatRoom = new ChatRoom(R.drawable.profile_picture_inya_2, "080000000003", other.getText(),
          formatTime(other.date), other.priority);
      chatItems.add(chatRoom);
    }

    // The adapter is still null on the first call from setupChatList.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void setupChatList() {
    chatItems = new ArrayList<>();
    // The list is filled before the adapter is created, so the first layout already shows the
    // rooms.
    refreshChatList();

    adapter = new ChatListAdapter(getActivity(), chatItems);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
  }

  private Chat findLastMessage(int cycle, int userId) {
    ChatHistory history = ChatHistory.findLatestByCycleAndChatUserId(cycle, userId, realm);
    if (history == null) {
      return null;
    }

    Chat script = Chat.findById(history.getChatId(), realm);

    String[] scriptText;
    // An answer of 0 selects the plain script text. An answer matching option A or B selects that
    // caption, and any other answer falls through to option C's caption. For example, the unread
    // caption "Hi\nHow are you" yields the text "How are you" with priority 2.
    if (history.getAnswer() == 0) {
      scriptText = script.getText().split("\n");
    } else if (history.getAnswer() == script.getOptA()) {
      scriptText = script.getOptACaption().split("\n");
    } else if (history.getAnswer() == script.getOptB()) {
      scriptText = script.getOptBCaption().split("\n");
    } else {
      scriptText = script.getOptCCaption().split("\n");
    }

    Chat chat = null;
    if (scriptText.length > 0) {
      chat = new Chat();
      chat.setText(scriptText[scriptText.length - 1]);
      chat.date = history.getDate();
      if (!history.isRead()) {
        chat.priority = scriptText.length;
      }
    }

    return chat;
  }

  @Override
  public void onResume() {
    super.onResume();

    refreshChatList();

    // Paired with the unregister call in onPause.
    getActivity().registerReceiver(receiver, new IntentFilter("NotificationNewChat"));
  }

  @Override
  public void onItemClick(int position, View v) {
    Intent intent;

    Bundle bundle = new Bundle();
    int image;
    String name;
    // Any name other than the two listed, including the first room's, takes the default branch and
    // sends no userId extra.
    switch (chatItems.get(position).name) {
      default:
        image = R.drawable.profile_picture;
        name = "080000000001";
        intent = new Intent(getActivity(), ChatDetailActivity.class);
        firebaseAnalytics.logEvent("OPEN_CHAT_LUNA", bundle);
        break;
      case "080000000002":
        image = R.drawable.profile_picture_inya;
        name = "080000000002";
        intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("userId", 4);
        firebaseAnalytics.logEvent("OPEN_CHAT_INYA", bundle);
        break;
      case "080000000003":
        image = R.drawable.profile_picture_inya_2;
        name = "080000000003";
        intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("userId", 5);
        // Opening the third room also sets the fast-forward flag.
        preferences.putBoolean(Preferences.PrefKey.FAST_FORWARD, true);
        firebaseAnalytics.logEvent("OPEN_CHAT_INYA2", bundle);
        break;
    }
    int cycle = Preferences.getInstance(getActivity()).getIntOrDefault(Preferences.PrefKey.CHAT_CYCLE, 1);
    intent.putExtra("name", name);
    intent.putExtra("image", image);
    intent.putExtra("cycle", cycle);
    startActivity(intent);
  }

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      refreshChatList();
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (OnNewChatListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement onNewChatListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat, container, false);
    ButterKnife.bind(this, view);
    preferences = Preferences.getInstance(getActivity());

    setupChatList();

    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the listener makes later refreshes skip the unread callback.
    listener = null;
  }

  @Override
  public void onPause() {
    super.onPause();

    getActivity().unregisterReceiver(receiver);
  }

  /**
   * Receives the running unread total from refreshChatList.
   */
  public interface OnNewChatListener {
    void onUnreadCount(int count);
  }
}
