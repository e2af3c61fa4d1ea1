/*
 * Tests the article list opened from the home tab. openArticleList logs in and builds
 * ArticleListActivity from the intent MainActivity starts. rows moves the pager to a tab and waits
 * until that page's fragment exists and its RecyclerView holds items. title lays the rows out so
 * that a given position has a bound holder. The test matches the tabs to the classifications
 * stored through UserIdHelper, pages the first tab by pulling up until the end notice appears,
 * reloads it by pulling down, and checks the last tab.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.CalssifyNewBean;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;

/** The article list of the home tab: one tab a synced classification, pages of ten, pull to reload or page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentArticleTest {

    /** Logs in and opens the article list from the home tab. */
    public static ArticleListActivity openArticleList() throws Exception {
        MainActivity main = logIn("13800138000", "abc12345");
        main.findViewById(R.id.article_layout).performClick();
        return open(ArticleListActivity.class, nextStarted(main));
    }

    /** The article rows of the list's tab at position, once its first page is in. */
    public static RecyclerView rows(ArticleListActivity list, int position) throws Exception {
        ((ViewPager) list.findViewById(R.id.vp_view)).setCurrentItem(position);
        // This uses the FragmentPagerAdapter tag scheme for the page at this position, a page that
        // setCurrentItem has just asked the pager to create.
        final String tag = "android:switcher:" + R.id.vp_view + ":" + position;
        // The fragment is checked before its list because findFragmentByTag returns null until the
        // page is added. Since the condition needs at least one item, a tab with no articles would
        // never pass this wait.
        waitFor("the tab's articles", () -> list.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((RecyclerView) list.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.fragment_list_rv)).getAdapter().getItemCount() > 0);
        return (RecyclerView) list.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.fragment_list_rv);
    }

    public static String title(RecyclerView rows, int position) {
        // Measuring at an exact 480 by 800 and laying out binds the rows around the scrolled-to
        // position. If that position still has no holder, findViewHolderForAdapterPosition returns
        // null and the line below throws.
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.article_title)).getText().toString();
    }

    @Test
    public void eachSyncedClassificationHasATabWhoseArticlesPageOnPullUp() throws Exception {
        final ArticleListActivity list = openArticleList();
        List<CalssifyNewBean> classifies = UserIdHelper.getInstance(list).queryClassifyNewAll();
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tab_layout);
        // Five stored classifications give five tabs in the same order, so the fifth one's name is
        // on the tab at index 4.
        assertEquals(5, classifies.size());
        assertEquals(classifies.size(), tabs.getTabCount());
        assertEquals(classifies.get(4).getName(), tabs.getTabAt(4).getText().toString());

        final RecyclerView first = rows(list, 0); // 推荐: the eleven articles, newest first
        // The first page holds ten of the tab's eleven articles. One pull up adds the eleventh at
        // index 10, and a second pull finds nothing more, which brings up the end notice.
        assertEquals(10, first.getAdapter().getItemCount());
        assertEquals("医美从业人员继续教育动态", title(first, 0));
        final SwipyRefreshLayout refresh = (SwipyRefreshLayout) ((View) first.getParent()).findViewById(R.id.swipyRefresh);
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("the next page", () -> first.getAdapter().getItemCount() == 11);
        assertEquals("2018年医美行业发展报告摘要", title(first, 10));
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("the end of the list", () -> withText(list.getWindow().getDecorView(), "没有更多相关文章") != null);
        // A pull down reloads from the first page, so the count goes back to 10 instead of staying
        // at 11.
        pull(refresh, SwipyRefreshLayoutDirection.TOP);
        waitFor("the reload", () -> !refresh.isRefreshing());
        assertEquals(10, first.getAdapter().getItemCount());

        // The last tab has a single article, so its first page is short of ten.
        RecyclerView policy = rows(list, 4); // 政策法规: one article
        assertEquals(1, policy.getAdapter().getItemCount());
        assertEquals("医疗美容服务管理办法解读", title(policy, 0));
    }
}
