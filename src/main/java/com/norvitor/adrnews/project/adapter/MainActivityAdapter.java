package com.norvitor.adrnews.project.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pager: one page per tab fragment (home, physician, inquiry, mine), in the
 * order of the list that MainActivity hands in.
 */
public class MainActivityAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MainActivityAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
