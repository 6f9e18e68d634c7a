/*
 * Binds ProfileActivity's six annotated view fields. The constructor looks up each view by id in
 * the given root and assigns it to the activity, and unbind sets the fields back to null.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of another type, so
 * the layout must contain all six ids with matching types.
 */
package com.ralvedex.salahsambung.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvedex.salahsambung.R;

public class ProfileActivity_ViewBinding implements Unbinder {

    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target, View view) {
        this.target = target;

        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivPP = Utils.findRequiredViewAsType(view, R.id.iv_pp, "field 'ivPP'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields means a second unbind finds it null and returns
        // without touching the activity again.
        ProfileActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.ivPP = null;
        target.tvStatus = null;
        target.appBarLayout = null;
        target.recyclerView = null;
    }
}
