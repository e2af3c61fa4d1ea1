/*
 * Supplies a two-tab pager. Positions 0 and 1 each get a PageFragment built by
 * PageFragment.newInstance with that position, and the tab titles come from a fixed two-entry
 * array. Each fragment is created once and cached in a field, so repeated getItem calls for a
 * position return the same instance.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvitor.adrnews.project.activity.ibeauty3_0.PageFragment;

public class PhyViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private PageFragment articleFragment;
    private PageFragment videoFragment;

    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "文章", "视频" };

    public PhyViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
    @Override
    public PageFragment getItem(int position) {
        PageFragment fragment=null;
        if (position == 0) {
            if (articleFragment == null) {
                articleFragment = PageFragment.newInstance(position);
            }
            fragment = articleFragment;
        } else if (position == 1) {
            if (videoFragment == null) {
                videoFragment = PageFragment.newInstance(position);
            }
            fragment = videoFragment;
        }
        // Any position other than 0 or 1 returns null; getCount keeps the pager within 0..1.
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 or 1 to match PAGE_COUNT; any other value indexes past the array.
        return tabTitles[position];
    }

}
