/*
 * Assigns a StatusListAdapter row's avatar, activity label and date views by id. The ViewHolder
 * binds every inflated row, text or photo, so all three ids must exist in both layouts or
 * findRequiredViewAsType throws.
 */
package com.ralvedex.salahsambung.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class StatusListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public StatusListAdapter$ViewHolder_ViewBinding(StatusListAdapter.ViewHolder target, View view) {
        target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_post_pp, "field 'ivAvatar'", ImageView.class);
        target.tvActivity = Utils.findRequiredViewAsType(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_post_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        // This binding keeps no references to release
    }
}
