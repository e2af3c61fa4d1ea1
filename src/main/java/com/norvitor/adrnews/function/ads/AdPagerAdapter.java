package com.norvitor.adrnews.function.ads;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages over the ad views without end: page n shows view n % size, so the pager can start near
 * the middle of the int range and be swiped far both ways. An ImageView whose tag is an image
 * address has that image loaded into it when its page is first made.
 */
public class AdPagerAdapter extends PagerAdapter {

	private List<View> viewList;

	public AdPagerAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position % viewList.size());
		// With few ads one view can still sit in the page being left; it moves to the new page.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view instanceof ImageView && view.getTag() instanceof String && ((ImageView) view).getDrawable() == null) {
			Picasso.with(container.getContext()).load((String) view.getTag()).into((ImageView) view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is kept: the same view serves every page position % size.
	}
}
