/*
 * Drives the fans' order screen through Robolectric. orders() signs in, switches MainActivity to
 * the mine tab, clicks the fans-order entry and builds the activity that click started, and list()
 * then reaches into the ViewPager's page fragment for one tab. The first test loads a page of ten,
 * pulls up for two more, moves to the fourth tab, searches there and opens the single result's
 * detail screen. The second test checks that an empty search only raises a toast and leaves the
 * list alone.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.FansOrderBean;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static org.junit.Assert.assertEquals;

/** The fans' orders of the "mine" page: four tabs by settlement, paging, a search in the selected tab, the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class FansOrderTest {

    private static FansOrderActivity orders() throws Exception {
        MainActivity main = SignedIn.main();
        main.findViewById(R.id.rb_mine).performClick();
        // Queued work runs for 300 ms after the tab click so that the mine tab's views, fans_order
        // among them, are in place before the next click.
        runFor(300);
        main.findViewById(R.id.fans_order).performClick();
        return open(FansOrderActivity.class, nextStarted(main));
    }

    /** The order list of the tab at this position. */
    private static ListView list(FansOrderActivity screen, int tab) {
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>",
        // so this finds only a page the pager has already created. For any other position page is
        // null and getView() throws.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myViewPager + ":" + tab);
        return (ListView) page.getView().findViewById(R.id.orderList);
    }

    private static String orderSn(ListView list, int position) {
        // getItemAtPosition returns the adapter's item, and an item of any other type than
        // FansOrderBean would make this cast throw.
        return ((FansOrderBean) list.getItemAtPosition(position)).getOrderSn();
    }

    @Test
    public void theOrdersShowByTabAndPageAndASearchFindsOneWhoseDetailOpens() throws Exception {
        FansOrderActivity screen = orders();
        ListView all = list(screen, 0);
        waitFor("the first page", () -> all.getCount() == 10);
        assertEquals("2024040800112", orderSn(all, 0));
        assertEquals("87.90", ((TextView) screen.findViewById(R.id.rewardAll)).getText().toString());
        assertEquals("1878.00", ((TextView) screen.findViewById(R.id.fansAmount)).getText().toString());
        // The list's direct parent is taken as the refresh layout. A bottom pull asks for the next
        // page, so the count goes from 10 to 12 and the newest row sits at index 11.
        pull((SwipyRefreshLayout) all.getParent(), SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("the second page", () -> all.getCount() == 12);
        assertEquals("2024031500101", orderSn(all, 11));

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.myTablayout);
        // Index 3 is the fourth tab, and the 300 ms pause lets the pager create that page before
        // list() looks its fragment up by tag.
        tabs.getTabAt(3).select();
        runFor(300);
        ListView settled = list(screen, 3);
        waitFor("the settled orders", () -> settled.getCount() == 5);
        ((EditText) screen.findViewById(R.id.searchEdit)).setText("0108");
        // The search acts only on the selected tab: settled drops from 5 rows to 1, while the
        // first tab's list keeps its 12 rows.
        screen.findViewById(R.id.go).performClick();
        waitFor("the search", () -> settled.getCount() == 1);
        assertEquals("2024032700108", orderSn(settled, 0));
        assertEquals("the other tabs keep their lists", 12, all.getCount());

        // The row is clicked with id 0, and the detail screen is built from the intent the order
        // screen started next, then checked against the order that was found.
        settled.performItemClick(settled.getChildAt(0), 0, 0);
        FansOrderDetailActivity detail = open(FansOrderDetailActivity.class, nextStarted(screen));
        assertEquals("2024032700108", ((TextView) detail.findViewById(R.id.orderSn)).getText().toString());
        assertEquals("已收货", ((TextView) detail.findViewById(R.id.orderStatus)).getText().toString());
        assertEquals("318.00", ((TextView) detail.findViewById(R.id.goodsAmountStr)).getText().toString());
        assertEquals("31.80", ((TextView) detail.findViewById(R.id.cash)).getText().toString());
        assertEquals("王芳", ((TextView) detail.findViewById(R.id.consignee)).getText().toString());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        FansOrderActivity screen = orders();
        ListView all = list(screen, 0);
        waitFor("the first page", () -> all.getCount() == 10);
        // With the field left empty, go shows a toast at once. The 500 ms that follow give any
        // request time to land, so a count still at 10 shows that none was made.
        screen.findViewById(R.id.go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        runFor(500);
        assertEquals(10, all.getCount());
    }
}
