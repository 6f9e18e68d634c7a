/*
 * Binds the views of the chat detail screen to fields of ChatDetailActivity and routes its button
 * clicks to the activity's handler methods. The constructor looks up each view by id in the source
 * view. Each lookup requires the view to exist and to have the declared type, so a layout that
 * breaks either fails at bind time. Every click-bound view gets a ButterKnife
 * DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession. The three
 * option buttons share one handler and are also collected into the target's btnOptions list.
 */
package com.ralvedex.salahsambung.chat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  /**
   * Each click-bound view is held in its own field beside the target.
   */
  private View inputChatView;

  private View optionAView;

  private View optionBView;

  private View optionCView;

  private View finishView;

  private View addView;

  private View sendView;

  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.containerAdd = Utils.findRequiredViewAsType(source, R.id.container_add, "field 'containerAdd'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.endContainer = Utils.findRequiredViewAsType(source, R.id.end_container, "field 'endContainer'", LinearLayout.class);
    // One lookup serves both the tvChat field and the onInputClick listener, and castView checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.input_chat, "field 'tvChat' and method 'onInputClick'");
    target.tvChat = Utils.castView(view, R.id.input_chat, "field 'tvChat'", TextView.class);
    inputChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_a, "method 'onOptionClick'");
    optionAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked view into a Button before the call, and the same handler is
        // used for buttons a, b and c, so onOptionClick tells them apart only by the Button it
        // receives.
        target.onOptionClick(Utils.castParam(v, "doClick", 0, "onOptionClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_b, "method 'onOptionClick'");
    optionBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClick(Utils.castParam(v, "doClick", 0, "onOptionClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_c, "method 'onOptionClick'");
    optionCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClick(Utils.castParam(v, "doClick", 0, "onOptionClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onFinishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
    // The option buttons are looked up again by type. A missing button makes the required lookup
    // throw before listFilteringNull runs, so the list holds the buttons in order a, b, c.
    target.btnOptions = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_option_a, "field 'btnOptions'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_option_b, "field 'btnOptions'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_option_c, "field 'btnOptions'", Button.class));
  }

  /**
   * Nothing is released here: the target's fields stay set and the click listeners stay attached.
   */
  @Override
  public void unbind() {
  }
}
