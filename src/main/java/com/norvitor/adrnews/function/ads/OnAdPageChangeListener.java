package com.norvitor.adrnews.function.ads;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

/**
 * Moves the selected look of the ad indicators to the one of the page shown (page % ad count).
 * The caller draws indicator 0 selected and the others unselected; a page change swaps the
 * backgrounds of the last selected indicator and the new one.
 */
public class OnAdPageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView[] indicators;
	private List<android.view.View> viewList;
	private int selected = 0;

	public OnAdPageChangeListener(ImageView[] indicators, List<android.view.View> viewList) {
		this.indicators = indicators;
		this.viewList = viewList;
	}

	@Override
	public void onPageSelected(int position) {
		if (viewList.isEmpty()) {
			return;
		}
		int index = position % viewList.size();
		if (index == selected || index >= indicators.length || indicators[index] == null || indicators[selected] == null) {
			return;
		}
		Drawable selectedBackground = indicators[selected].getBackground();
		indicators[selected].setBackground(indicators[index].getBackground());
		indicators[index].setBackground(selectedBackground);
		selected = index;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
