/*
 * Assigns the detail screen's five view fields from the layout and routes taps on the read button
 * to goToRecord. The constructor keeps the button so unbind can detach its listener. unbind may
 * run once; it nulls the fields, removes the listener and drops the button reference.
 */
package com.ralvedex.salahsambung.achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class AchievementDetailActivity_ViewBinding implements Unbinder {
  private AchievementDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View btnRead;

  public AchievementDetailActivity_ViewBinding(final AchievementDetailActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
    btnRead = Utils.findRequiredView(source, R.id.btn_read, "method 'goToRecord'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap opens the chat only once.
    btnRead.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToRecord();
      }
    });
  }

  @Override
  public void unbind() {
    AchievementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ivResult = null;
    target.tvResultTitle = null;
    target.tvResultDesc = null;

    // Removing the listener stops the view from calling back into an activity that is being torn
    // down.
    btnRead.setOnClickListener(null);
    btnRead = null;
  }
}
