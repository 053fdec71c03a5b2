package com.minofen.papa.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minofen.papa.main.fragment.ActivityListFragment;
import com.minofen.papa.main.fragment.FriendDayFragment;
import com.minofen.papa.main.fragment.SearchFragment;
import com.minofen.papa.main.fragment.SignClockFragment;

/**
 * Pages of the life tab: 0 the check-in clocks, 1 the friend days, the tab LifeFragment.showTabBadge
 * marks when MainActivity300 finds new ones, 2 the activity (campaign) list, 3 discovery.
 */
public class LifePagerAdapter extends FragmentPagerAdapter {

    public LifePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SignClockFragment();
        }
        if (position == 1) {
            return new FriendDayFragment();
        }
        return position == 2 ? new ActivityListFragment() : new SearchFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Built without a Context, so the titles are plain text; LifeFragment copies them into
        // its custom tab views.
        return position == 0 ? "Check-ins" : position == 1 ? "Friend days" : position == 2 ? "Activities" : "Discover";
    }
}
