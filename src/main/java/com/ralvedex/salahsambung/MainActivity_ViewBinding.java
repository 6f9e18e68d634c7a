/*
 * Connects MainActivity's toolbar, title, tabs and pager fields to views in the source layout. It
 * also forwards page selections to MainActivity.pageSelected. Each lookup throws if a view is
 * missing or has the wrong type. unbind clears the fields and removes the listener.
 */
package com.ralvedex.salahsambung;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    /**
     * Kept so that unbind can remove exactly the listener that was added.
     */
    private View viewPagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public MainActivity_ViewBinding(MainActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        // A single lookup serves both the viewPager field and the pageSelected listener, so its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'pageSelected'");
        target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            // Scroll callbacks are ignored; only selection is forwarded.
            @Override
            public void onPageScrollStateChanged(int i)
            {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                target.pageSelected(i);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.tabLayout = null;
        target.viewPager = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;
    }
}
