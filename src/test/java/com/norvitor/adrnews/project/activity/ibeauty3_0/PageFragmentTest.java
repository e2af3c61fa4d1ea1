/*
 * Checks the physician tab's two-page pager against the seeded data. The test logs in and switches
 * to the tab, then finds the article and video pages by their page argument. It waits until both
 * lists are filled and the header shows the doctor's name. It then pulls the articles page up from
 * the bottom to ask for the next page, and down from the top to reload, checking the row count
 * after each.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static org.junit.Assert.assertEquals;

/** The physician tab's pager: the doctor's own articles (page 0) and videos (page 1). */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

    /**
     * Matches a page by its ARG_PAGE argument, not by its place in the child fragment list. The
     * result is the RecyclerView inside that page's view. If no PageFragment carries the number,
     * it throws an AssertionError naming the page, so the test fails with a readable message.
     */
    private static RecyclerView page(Fragment physician, int number) {
        for (Fragment f : physician.getChildFragmentManager().getFragments()) {
            if (f instanceof PageFragment && f.getArguments().getInt(PageFragment.ARG_PAGE) == number) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no page " + number);
    }

    @Test
    public void theDoctorsArticlesAndVideosAreListedAndPullsReloadOrAskForTheNextPage() throws Exception {
        final MainActivity main = logIn("13800138000", "abc12345");
        main.findViewById(R.id.rb_microblog).performClick();
        Fragment physician = null;
        // The loop does not stop at the first FragmentHomePhysician it finds, so the last match in
        // the manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            physician = f instanceof FragmentHomePhysician ? f : physician;
        }
        final RecyclerView articles = page(physician, 0);
        final RecyclerView videos = page(physician, 1);
        // the seed: two notes and one video of 张医生
        waitFor("the doctor's lists", () -> articles.getAdapter().getItemCount() == 2 && videos.getAdapter().getItemCount() == 1);
        assertEquals("张医生", ((TextView) main.findViewById(R.id.name)).getText().toString());

        // The swipe layout is looked up from the articles list's parent view, so it is the one
        // around page 0 and not the videos page.
        final SwipyRefreshLayout refresh = (SwipyRefreshLayout) ((android.view.View) articles.getParent()).findViewById(R.id.swipyRefresh);
        // Pulling from the bottom asks for the next page. Because the count must still be 2
        // afterwards, an empty page has to leave the existing rows in place.
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM); // the next page is empty: the two stay
        waitFor("the next page", () -> !refresh.isRefreshing());
        assertEquals(2, articles.getAdapter().getItemCount());
        pull(refresh, SwipyRefreshLayoutDirection.TOP);
        waitFor("the reload", () -> !refresh.isRefreshing());
        // Once the refresh indicator stops, this gives the adapter time to take the reloaded rows.
        // A count of 2 then shows that a reload replaces the rows instead of appending to them.
        runFor(300);
        assertEquals(2, articles.getAdapter().getItemCount());
    }
}
