/*
 * Pauses a pager's automatic scrolling while a finger is down on it and restarts it when the
 * finger lifts. Touches on any other view are ignored.
 */
package com.norvitor.adrnews.function.ads;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.norvitor.base.ui.view.autoscrollview.AutoScrollViewPager;

public class OnAdTouchListener implements View.OnTouchListener {
	
	private AutoScrollViewPager autoScrollViewPager;
	
	public OnAdTouchListener(AutoScrollViewPager asvp){
		this.autoScrollViewPager = asvp;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(this.autoScrollViewPager.equals(v)){
			// Only DOWN and UP are handled; move, cancel and other actions change nothing.
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					this.autoScrollViewPager.stopAutoScroll();
					break;
				case MotionEvent.ACTION_UP:
					this.autoScrollViewPager.startAutoScroll();
					break;
			}
		}
		// Returning false leaves the event unconsumed, so the pager still handles its own swipes.
		return false;
	}

}
