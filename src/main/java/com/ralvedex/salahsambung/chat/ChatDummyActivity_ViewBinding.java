package com.ralvedex.salahsambung.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

/**
 * Binds fields only, with no click handlers. Each lookup is required and type-checked, so a layout
 * missing one of these views fails when this binding is built.
 */
public class ChatDummyActivity_ViewBinding implements Unbinder {
  private ChatDummyActivity target;

  public ChatDummyActivity_ViewBinding(ChatDummyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerAdd = Utils.findRequiredViewAsType(source, R.id.container_add, "field 'containerAdd'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.input_chat, "field 'tvChat'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
