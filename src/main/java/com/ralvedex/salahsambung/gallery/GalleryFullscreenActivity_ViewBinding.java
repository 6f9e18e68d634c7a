/*
 * Connects GalleryFullscreenActivity's pager and close-button fields and routes close-button taps
 * to onCloseClick. A lookup throws, naming the field and method, when a view is missing or has
 * another type. The button view is kept separately so that unbind can remove its listener, after
 * which the view no longer refers to the activity. A second unbind throws IllegalStateException.
 */
package com.ralvedex.salahsambung.gallery;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class GalleryFullscreenActivity_ViewBinding implements Unbinder {
  private GalleryFullscreenActivity target;

  private View btnCloseView;

  public GalleryFullscreenActivity_ViewBinding(GalleryFullscreenActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    View view;
    target.btnClose = Utils.castView((view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'")), R.id.btn_close, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so taps
    // landing together invoke onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryFullscreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnClose = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
