package com.ralvedex.salahsambung.achievement;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  /**
   * Fills the three view fields from the inflated layout; each id must exist in
   * activity_achievement, and each lookup is labelled with the field it fills.
   */
  public AchievementActivity_ViewBinding(AchievementActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.e(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.e(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
