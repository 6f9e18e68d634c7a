/*
 * Connects the announcement layout's close and order buttons to the activity's handlers, and
 * detaches them again on unbind. The constructor looks up each required view, installs a
 * debouncing click listener on it and keeps the view so that unbind can clear it.
 */
package com.ralvedex.salahsambung;

import android.view.View;

import butterknife.Unbinder;

public class AnnouncementActivity_ViewBinding implements Unbinder {
    private AnnouncementActivity target;
    private View closeView;
    private View orderView;

    public AnnouncementActivity_ViewBinding(final AnnouncementActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the button is missing from the layout, and the quoted
        // method name appears in that error.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_order, "method 'onOrderClick'");
        this.orderView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOrderClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbind may run only once, because clearing target here makes any second call throw.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        orderView.setOnClickListener(null);
        orderView = null;
    }
}
