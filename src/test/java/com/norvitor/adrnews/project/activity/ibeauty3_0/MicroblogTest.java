/*
 * Shared helpers for the case-discussion tests, plus one test of the list itself. openMicroblogs
 * opens the list from the home screen, page finds one of its tab fragments, row lays out a
 * recycler view so a given row exists, and pull fires a refresh listener directly. server and
 * asOther post JSON to the local server in the app's head/body envelope. The test reads the whole
 * first list from the server, then checks the screen loads ten, grows to all of them after a
 * bottom pull and returns to ten after a top pull. It also checks that the second tab loads its
 * own flagged list.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

/** Case discussions: the list with its three pages, pull to refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogTest {

    /** The home page's case discussion entry. */
    public static MicroblogActivity openMicroblogs(MainActivity main) throws Exception {
        // The home screen's master_layout is the entry that starts the list screen.
        main.findViewById(R.id.master_layout).performClick();
        Intent list = nextStarted(main);
        assertEquals(MicroblogActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(MicroblogActivity.class, list).setup().get();
    }

    /** The page (全部, 精华, 推荐) of the list screen. */
    public static FragmentMicroblog page(MicroblogActivity screen, int index) {
        Fragment home = screen.getSupportFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so a tab's fragment is found by that tag in the home fragment's child manager; the
        // result is null if that page was never created.
        return (FragmentMicroblog) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** A pull on a list: TOP reloads, BOTTOM loads the next page. */
    public static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) throws Exception {
        // The listener is read from the private mListener field and called directly, rather than
        // simulating a drag.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh(direction);
    }

    /** A call to the stand-in as the signed-in user; returns the reply's body. */
    public static JsonNode server(String path, String body) throws Exception {
        // The token is the one the app stored at sign-in, so server calls act as the same user as
        // the screens.
        return call(path, TokenHelper.getToken(RuntimeEnvironment.getApplication()), body);
    }

    /** A call to the stand-in as another doctor (李娜), who signs in first. */
    public static JsonNode asOther(String path, String body) throws Exception {
        // Signs in as the second account on every call and uses the fresh token for this one
        // request only.
        String token = call("/interface/user/signin.do", "", "{\"phoneNo\":\"13900139000\",\"password\":\"abc12345\"}").get("token").asText();
        return call(path, token, body);
    }

    private static JsonNode call(String path, String token, String body) throws Exception {
        // Setting doOutput and writing a body turns the request into a POST, since
        // HttpURLConnection switches from its GET default once output is used.
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:8443" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The token is spliced into the head as text and the body inserted raw, so the body
            // argument must already be valid JSON.
            out.write(("{\"head\":{\"token\":\"" + token + "\"},\"body\":" + body + "}").getBytes("UTF-8"));
        }
        // Only the reply's body node is returned; the head is not inspected here.
        return new ObjectMapper().readTree(c.getInputStream()).get("body");
    }

    /** The row of a list, scrolled into view. */
    public static View row(RecyclerView list, int row) {
        // Scrolling alone does not create the view holder. An exact 1080 by 1920 measure and
        // layout makes the recycler bind rows around the position, after which
        // findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String shownContent(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void listPagesRefreshesAndLoadsTheNextPage() throws Exception {
        MicroblogActivity screen = openMicroblogs(SignedIn.main());
        final FragmentMicroblog all = page(screen, 0);
        // pageSize 100 fetches the whole flag-0 list in one call, to know the final count after
        // paging; the screen itself loads ten at a time.
        JsonNode all0 = server("/interface/share/getShareList.do", "{\"startIdx\":0,\"pageSize\":100,\"flag\":\"0\"}").get("list");
        // The first screen page holds ten posts, so the server must hold at least ten.
        waitFor("the first page", () -> all.getStrList().size() == 10);
        assertEquals(all0.get(0).get("content").asText(), shownContent(all.getRecyclerView(), 0));
        pull(all.getSwipyRefresh(), SwipyRefreshLayoutDirection.BOTTOM);
        // One bottom pull is expected to load everything left, so the list must fit in two screen
        // pages (at most twenty posts).
        waitFor("the next page", () -> all.getStrList().size() == all0.size());
        // The last row is brought into view and compared with the server's last post, showing that
        // order is kept across pages.
        assertEquals(all0.get(all0.size() - 1).get("content").asText(), shownContent(all.getRecyclerView(), all0.size() - 1));

        pull(all.getSwipyRefresh(), SwipyRefreshLayoutDirection.TOP);
        waitFor("the reloaded first page", () -> all.getStrList().size() == 10);

        ((TabLayout) screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        final FragmentMicroblog essence = page(screen, 1);
        // Flag 1 selects the second tab's list; its first ten are what that page should show.
        JsonNode essence0 = server("/interface/share/getShareList.do", "{\"startIdx\":0,\"pageSize\":10,\"flag\":\"1\"}").get("list");
        waitFor("the essence page", () -> essence.getStrList().size() == essence0.size());
        assertEquals(essence0.get(0).get("id").asLong(), essence.getStrList().get(0).getId());
    }
}
