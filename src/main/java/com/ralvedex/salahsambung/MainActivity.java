/*
 * Shows the friends, chats and profile pages in a ViewPager tied to a TabLayout whose tabs carry a
 * custom icon-and-badge view. The toolbar title and the icon tint follow the selected page through
 * pageSelected, which MainActivity_ViewBinding calls. The chat tab's badge is set from the IS_READ
 * preference on each resume, and also from ChatFragment's onUnreadCount callback. FriendFragment's
 * showProfile request switches to the profile page, and the options menu opens the about or web
 * pages or finishes the activity.
 */
package com.ralvedex.salahsambung;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.ralvedex.salahsambung.about.AboutActivity;
import com.ralvedex.salahsambung.about.WebViewActivity;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.chat.ChatFragment;
import com.ralvedex.salahsambung.friend.FriendFragment;
import com.ralvedex.salahsambung.profile.ProfileFragment;

import app.storage.Preferences;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ChatFragment.OnNewChatListener, FriendFragment.OnShowProfileListener
{

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Indexed by page position, so this array and tabTitles must keep the order of the addFragment
     * calls in setupViewPager. A fourth page would overrun both arrays.
     */
    private int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_chat,
            R.drawable.ic_profile
    };

    private int[] tabTitles = {
            R.string.tab_home,
            R.string.tab_chats,
            R.string.tab_profile
    };

    androidx.appcompat.app.ActionBar actionBar;

    private void createDefaultNotificationChannel()
    {
        // Notification channels exist only from API 26. Creating a channel with an existing id
        // again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("default_notification", "Default Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel for default notifications");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    private void updateUnreadBadge(int unreadCount)
    {
        // Index 1 is ChatFragment, the second page added. Before setupTabs installs the custom
        // views, the null checks make this a no-op.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null && tab.getCustomView() != null)
        {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_badge);
            // For example, 3 shows "3" through R.string.integer; 0 or a negative count hides the
            // badge.
            if (unreadCount > 0)
            {
                tv.setVisibility(View.VISIBLE);
                tv.setText(getString(R.string.integer, unreadCount));
            }
            else
            {
                tv.setVisibility(View.GONE);
            }
        }
    }

    private void setupTabs()
    {
        // Needs the adapter to be set and the tabs to be created by setupWithViewPager first, or
        // getAdapter or getTabAt returns null.
        int tabCount = viewPager.getAdapter().getCount();
        tvTitle.setText(tabTitles[0]);
        for (int i = 0; i < tabCount; i++)
        {
            // The custom view replaces the default tab content. This is why getPageTitle can
            // return null without leaving empty labels.
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_badge);
            ImageView view = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_icon);
            view.setImageResource(tabIcons[i]);
            // Page 0 is shown first, so only its icon starts in colorPrimary; the others get
            // opaque dark grey.
            if (i == 0)
                view.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            else
                view.setColorFilter(Color.argb(255, 60, 60, 60));
        }
    }

    private void setupViewPager(ViewPager viewPager)
    {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FriendFragment());
        adapter.addFragment(new ChatFragment());
        adapter.addFragment(new ProfileFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void showProfile()
    {
        // viewPager is null after unbind, so a late callback does nothing.
        if (viewPager != null)
            viewPager.setCurrentItem(2);
    }

    /**
     * Page positions are the order of the addFragment calls; getItem outside 0 to count-1 throws.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment)
        {
            fragments.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // No text titles, since each tab shows only its custom icon view.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bindings look views up in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle("");
        }

        setupViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views in setupTabs
        // must be applied after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();

        MobileAds.initialize(this, status -> {
        });

        createDefaultNotificationChannel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // menu_home closes this activity instead of opening another.
            case R.id.menu_home:
                finish();
                return true;

            case R.id.menu_about:

                final Bundle aboutEvent = new Bundle();
                // firebaseAnalytics, like prefs, is not declared here and comes from BaseActivity.
                firebaseAnalytics.logEvent("OPEN_ABOUT", aboutEvent);

                Intent iAbout = new Intent(this, AboutActivity.class);
                startActivity(iAbout);
                return true;

            case R.id.menu_term:
                Intent iTerm = new Intent(this, WebViewActivity.class);
                iTerm.putExtra("extra_title", getString(R.string.menu_term));
                iTerm.putExtra("extra_url", "https://legal.example/terms_and_conditions.html");
                startActivity(iTerm);
                return true;

            case R.id.menu_privacy:
                Intent iPrivacy = new Intent(this, WebViewActivity.class);
                iPrivacy.putExtra("extra_title", getString(R.string.menu_privacy));
                iPrivacy.putExtra("extra_url", "https://legal.example/privacy_policy.html");
                startActivity(iPrivacy);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes prefs on every resume. For example, IS_READ false shows a badge of 1, and true
        // hides it.
        prefs = Preferences.getInstance(this);
        boolean isRead = prefs.getBooleanOrDefault(Preferences.PrefKey.IS_READ, false);
        if (isRead)
        {
            updateUnreadBadge(0);
        }
        else
        {
            updateUnreadBadge(1);
        }
    }

    @OnPageChange(R.id.viewpager)
    public void pageSelected(int pos)
    {
        int tabCount = viewPager.getAdapter().getCount();
        // pos indexes tabTitles directly, so it must stay below the array length of 3.
        tvTitle.setText(tabTitles[pos]);
        for (int i = 0; i < tabCount; i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null)
            {
                ImageView view = tab.getCustomView().findViewById(R.id.iv_tab_icon);
                if (i == pos)
                {
                    view.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
                }
                else
                {
                    view.setColorFilter(Color.argb(255, 60, 60, 60));
                }
            }
        }
    }

    @Override
    public void onUnreadCount(int unreadCount)
    {
        updateUnreadBadge(unreadCount);
    }
}
