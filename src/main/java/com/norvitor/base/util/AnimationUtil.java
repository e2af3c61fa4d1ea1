/*
 * Builds paired two-second fades between full transparency and half opacity, one to show a view
 * and one to hide it.
 */
package com.norvitor.base.util;

import android.view.animation.AlphaAnimation;

public class AnimationUtil {

	public static AlphaAnimation getShowAlphaAnimation() {
		AlphaAnimation alpha = new AlphaAnimation(0f, 0.5f);
		alpha.setDuration(2000);
		alpha.setFillAfter(true);
		return alpha;
	}

	public static AlphaAnimation getHiddenAlphaAnimation() {
		AlphaAnimation alpha = new AlphaAnimation(0.5f, 0f);
		alpha.setDuration(2000);
		alpha.setFillAfter(true);
		return alpha;
	}
}
