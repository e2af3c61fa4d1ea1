/*
 * Signs in, waits for the home banner pager to hold all five pages, then clicks the first three in
 * turn. Each click must start ActsActivity, whose web view has to load HTML containing that page's
 * expected text. For the second and third pages, the share button must also end with the success
 * toast.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page banners of a line activity, an industry news item and a hall: each opens its page, the last two share. */
@RunWith(RobolectricTestRunner.class)
public class ActsTest {

    @Test
    public void bannersOpenTheActivityTheNewsAndTheHallAndShareThem() throws Exception {
        MainActivity main = SignedIn.main();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.adviser)).getChildAt(0);
        // The test waits on the count and not only on the adapter, so the loop never asks
        // instantiateItem for pages that are not yet built.
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
        String[] pages = {"会议设激光、注射、整形外科三个分会场。", "医疗美容广告须经审查", "并非所有色斑都适合激光治疗"};
        for (int i = 0; i < pages.length; i++) {
            ((View) banner.getAdapter().instantiateItem(banner, i)).performClick();
            // The intent is taken from the main activity and built by hand, so the activity the
            // banner starts is the one checked.
            Intent open = nextStarted(main);
            ActsActivity acts = Robolectric.buildActivity(ActsActivity.class, open).setup().get();
            WebView web = (WebView) acts.findViewById(R.id.webView);
            waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains(pages[i]));
            if (i > 0) {
                // Clearing earlier toasts means the wait below matches only a toast raised by this
                // share.
                ShadowToast.reset();
                acts.findViewById(R.id.right_share).performClick();
                waitFor("the share's end", () -> "亲，恭喜您分享成功！".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }
}
