package com.lorsalin.luckytime.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorsalin.luckytime.R;
import com.lorsalin.luckytime.fragment.NotificationFragment;
import com.lorsalin.luckytime.fragment.TodayTaskFragment;
import com.lorsalin.luckytime.fragment.UserLevelFragment;

/**
 * The Recharge screen's pages: Today task, User level and Notification.
 */
public class Pager_Adapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.today_task, R.string.user_level, R.string.notification};
    Context context;

    public Pager_Adapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TodayTaskFragment();
            case 1:
                return new UserLevelFragment();
            default:
                return new NotificationFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
