/*
 * Everything is built in the constructor from adList: one ImageView per ad, with its picture URL
 * kept in the view's tag, and one dot per ad in a horizontal bar; the pager and the bar are then
 * stacked in this FrameLayout. Paging, dot updates and touch go to AdPagerAdapter,
 * OnAdPageChangeListener and OnAdTouchListener, which get the same views and dots.
 */
package com.norvitor.base.ui.view.autoscrollview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvitor.adrnews.function.ads.AdPagerAdapter;
import com.norvitor.adrnews.function.ads.OnAdPageChangeListener;
import com.norvitor.adrnews.function.ads.OnAdTouchListener;
import com.norvitor.adrnews.main.data.AdItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's ad slide show: one picture per ad in an auto-scrolling pager (3 seconds a page,
 * without end, paused while touched) with a row of dots at the bottom marking the ad shown.
 * Pictures of ad type "2" sit directly under common-file, the others under upload/image.
 */
public class SlideShowView extends FrameLayout {

    private static final String imageUrl = "http://203.0.113.10:7030/common-file/";

    public SlideShowView(Context context, AttributeSet attrs, int defStyle, List<AdItemData> adList) {
        super(context, attrs, defStyle);
        List<View> adViewList = new ArrayList<View>();
        ImageView[] indicators = new ImageView[adList.size()];
        LinearLayout linearLayoutIndicator = new LinearLayout(context);
        linearLayoutIndicator.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp in pixels: at density 2.0 the dots are 16 px with 8 px side margins, and the bar
        // sits 16 px above the bottom.
        int dot = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < adList.size(); i++) {
            AdItemData data = adList.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if ("2".equals(data.getcAdtype())) {
                // Only the URL is stored here; this class loads no image itself.
                imageView.setTag(imageUrl + data.getcImage());
            } else {
                imageView.setTag(imageUrl + "upload/image/" + data.getcImage());
            }
            adViewList.add(imageView);

            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(dot, dot);
            layout.setMargins(dot / 2, 0, dot / 2, 0);
            // The first dot starts white to match the ad shown first; the rest are grey.
            indicator.setBackground(dotDrawable(i == 0 ? Color.WHITE : Color.GRAY));
            indicators[i] = indicator;
            linearLayoutIndicator.addView(indicator, layout);
        }

        AutoScrollViewPager viewPager = new AutoScrollViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dot;
        addView(linearLayoutIndicator, indicatorParams);

        // With no ads the empty pager and bar stay in the layout, but no adapter, listeners or
        // auto-scroll are set.
        if (adViewList.isEmpty()) {
            return;
        }
        viewPager.setAdapter(new AdPagerAdapter(adViewList));
        viewPager.setOnPageChangeListener(new OnAdPageChangeListener(indicators, adViewList));
        viewPager.setOnTouchListener(new OnAdTouchListener(viewPager));
        // These settings come before startAutoScroll, whose first post reads the interval at that
        // moment.
        viewPager.setCycle(true);
        viewPager.setInterval(3000);
        viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
        // Starts far from both ends at a multiple of the ad count; example: with 3 ads,
        // Integer.MAX_VALUE/2 is 1073741823, remainder 0, so that item is the start.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adViewList.size());
        viewPager.startAutoScroll();
    }

    private static GradientDrawable dotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
