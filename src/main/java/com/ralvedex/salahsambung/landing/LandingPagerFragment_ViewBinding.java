/*
 * Assigns the three view fields of a LandingPagerFragment from its inflated page layout; each
 * lookup fails with an error naming the field if the id is absent or has the wrong type.
 */
package com.ralvedex.salahsambung.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class LandingPagerFragment_ViewBinding implements Unbinder {
  public LandingPagerFragment_ViewBinding(LandingPagerFragment target, View source) {
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
