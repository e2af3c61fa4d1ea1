package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitor.adrnews.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.logIn;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    @Test
    public void explore() throws Exception {
        MainActivity main = logIn("13800138000", "abc12345");
        final ViewPager banner = (ViewPager) ((Banner) main.findViewById(R.id.adviser)).getChildAt(0);
        waitFor("adverts", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        System.out.println("ADS " + banner.getAdapter().getCount());
        RecyclerView paid = (RecyclerView) main.findViewById(R.id.home_rv);
        RecyclerView free = (RecyclerView) main.findViewById(R.id.video_rv);
        System.out.println("PAID " + paid.getAdapter().getItemCount() + " FREE " + free.getAdapter().getItemCount()
                + " ACTIVE " + main.findViewById(R.id.activeLayout).getVisibility());
        int[] ids = {R.id.article_layout, R.id.cooper_layout, R.id.hall_layout, R.id.evideo_layout, R.id.master_layout, R.id.more1, R.id.more2, R.id.banner};
        for (int id : ids) {
            main.findViewById(id).performClick();
            Intent next = nextStarted(main);
            System.out.println("ENTRY " + main.getResources().getResourceEntryName(id) + " -> " + (next == null ? null : next.getComponent().getClassName()));
            if (next != null) {
                try {
                    Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    runFor(1500);
                    System.out.println("OPENED " + a);
                } catch (Throwable t) {
                    System.out.println("FAILED " + t);
                    t.printStackTrace(System.out);
                }
            }
        }
        for (int i = 0; i < banner.getAdapter().getCount(); i++) {
            banner.setCurrentItem(i, false);
            runFor(200);
            View page = null;
            for (int c = 0; c < banner.getChildCount(); c++) {
                page = banner.getChildAt(c);
            }
            banner.getChildAt(i).performClick();
            Intent next = nextStarted(main);
            System.out.println("AD " + i + " -> " + (next == null ? null : next.getComponent().getClassName() + " " + next.getExtras()));
        }
    }
}
