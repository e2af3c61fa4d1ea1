/*
 * Supplies the two pages of a ViewPager: position 0 is a video store fragment and position 1 an
 * article store fragment. Each fragment is created on the first request and kept in a map keyed by
 * position. Later getItem calls for the same position on this adapter therefore return the same
 * instance.
 */
package com.norvitor.adrnews.store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvitor.adrnews.store.fragment.ArticleStoreFragment;
import com.norvitor.adrnews.store.fragment.VideoStoreFragment;
import com.norvitor.base.ui.activity.v4.CommFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentAdapter extends FragmentPagerAdapter {

	public static final int TAB_COUNT = 2;

	private Map<Integer, CommFragment> list = new HashMap<>();

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;

		// Positions other than 0 and 1 fall through and return null; getCount limits the pager to
		// those two.
		switch (i) {
		case 0: {
			if (list.get(i) == null) {
				VideoStoreFragment videoStoreFragment = new VideoStoreFragment();
				list.put(i, videoStoreFragment);
				fragment = videoStoreFragment;
			} else {
				fragment = list.get(i);
			}
			break;
		}
		case 1: {
			if (list.get(i) == null) {
				ArticleStoreFragment articleStoreFragment = new ArticleStoreFragment();
				list.put(i, articleStoreFragment);
				fragment = articleStoreFragment;
			} else {
				fragment = list.get(i);
			}

			break;
		}
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}
}
