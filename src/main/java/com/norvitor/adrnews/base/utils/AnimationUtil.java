/*
 * Builds new two-second alpha animations that fade a view between fully transparent and half
 * opacity.
 */
package com.norvitor.adrnews.base.utils;

import android.view.animation.AlphaAnimation;

/**
 * 动画工具类
 */
public class AnimationUtil {

    /**
     * 返回显示阴影效果的动画
     */
    public static AlphaAnimation getShowAlphaAnimation() {
        // Fill-after keeps the view at 0.5 alpha once the animation ends instead of snapping back.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 0.5f);
        animation.setDuration(2 * 1000);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 返回隐藏阴影效果的动画
     */
    public static AlphaAnimation getHiddenAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.5f, 0.0f);
        animation.setDuration(2 * 1000);
        animation.setFillAfter(true);
        return animation;
    }
}
