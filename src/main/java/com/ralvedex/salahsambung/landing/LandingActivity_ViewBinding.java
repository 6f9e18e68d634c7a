/*
 * Connects a LandingActivity to its layout: it assigns the pager, the next button and the three
 * indicator dots, and routes pager and button events to the activity's handlers. Page selection is
 * forwarded to pageSelected, while scroll and scroll-state events are ignored. Button clicks pass
 * through a debouncing listener before reaching onNextClick. Each view lookup is required, so a
 * missing or mistyped id fails at binding time with a message naming the field or method.
 */
package com.ralvedex.salahsambung.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvedex.salahsambung.R;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  private View viewpagerView;

  /**
   * Kept with the pager view so the binding holds both the view and the listener it registered.
   */
  private ViewPager.OnPageChangeListener viewpagerPageChangeListener;

  private View btnNextView;

  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'vpWalkthrough' and method 'pageSelected'");
    target.vpWalkthrough = Utils.castView(view, R.id.viewpager, "field 'vpWalkthrough'", ViewPager.class);
    viewpagerView = view;
    viewpagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        target.pageSelected(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewpagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a fast double tap calls onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // List order matches the ids, so position i is the dot for page i, which pageSelected relies
    // on.
    target.swipeIndicators = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.swipe_indicator_0, "field 'swipeIndicators'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.swipe_indicator_1, "field 'swipeIndicators'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.swipe_indicator_2, "field 'swipeIndicators'", ImageView.class));
  }

  @Override
  public void unbind() {
  }
}
