/*
 * Tests MainActivity's home tab after login. It waits until the advert banner, the paid video list
 * and the free video list are all filled, then clicks each entry, advert and first video. After
 * every click, nextStarted(main) reads the intent that click started, so each click is paired with
 * the screen it opened. Last, it pulls the paid list down and checks that a reload keeps the same
 * count.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import com.norvitor.adrnews.project.activity.VideoListActivity_2_0;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ActsActivity;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.MedicineListActivity;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.ibeauty4_0.ChargedSeriesListActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.ChargedVideoDetailActivity;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: adverts, the index activity, the paid and free videos, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    @Test
    public void theHomeTabShowsItsAdvertsActivityAndVideosAndEachEntryOpensItsScreen() throws Exception {
        final MainActivity main = logIn("13800138000", "abc12345");
        // The Banner's first child is taken as its ViewPager. That pager's adapter is set only
        // once the adverts arrive, hence the null check in the wait below.
        final ViewPager adverts = (ViewPager) ((Banner) main.findViewById(R.id.adviser)).getChildAt(0);
        final RecyclerView paid = (RecyclerView) main.findViewById(R.id.home_rv);
        final RecyclerView free = (RecyclerView) main.findViewById(R.id.video_rv);
        // the seed: five home adverts, three paid videos, four series with free videos
        waitFor("the home tab's data", () -> adverts.getAdapter() != null && adverts.getAdapter().getCount() == 5
                && paid.getAdapter().getItemCount() == 3 && free.getAdapter().getItemCount() == 4);
        // The activity block is shown only when the index activity has loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activeLayout).getVisibility());

        Object[][] entries = {{R.id.article_layout, ArticleListActivity.class}, {R.id.cooper_layout, CooperationListActivity.class},
                {R.id.hall_layout, HallListActivity.class}, {R.id.evideo_layout, VideoListActivity_2_0.class},
                {R.id.master_layout, MicroblogActivity.class}, {R.id.more1, ChargedSeriesListActivity.class},
                {R.id.more2, VideoListActivity_2_0.class}, {R.id.banner, ChargedSeriesListActivity.class}}; // activity type 6
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // The first attached page is a line activity, and its intent carries type 1 and the
        // activity id 1 as extras.
        adverts.getChildAt(0).performClick(); // a line activity
        Intent act = nextStarted(main);
        assertEquals(ActsActivity.class.getName(), act.getComponent().getClassName());
        assertEquals(1, act.getIntExtra("type", -1));
        assertEquals(1L, act.getLongExtra("ACTURL", 0));
        Set<String> opened = new HashSet<>();
        // Jumping to page 3 without animation changes which pages the pager keeps attached. Every
        // attached child is clicked and the opened classes are collected, because which child
        // holds which advert depends on the pager. The article and medicine screens must both be
        // among them.
        adverts.setCurrentItem(3, false); // an article and the medicine shows
        for (int i = 0; i < adverts.getChildCount(); i++) {
            adverts.getChildAt(i).performClick();
            Intent next = nextStarted(main);
            opened.add(next.getComponent().getClassName());
            if (next.hasExtra("article")) {
                // An article advert carries the article as a serializable extra whose cId must be
                // 2.
                assertEquals(2, ((ArticleListItemData) next.getSerializableExtra("article")).getcId());
            }
        }
        assertTrue(opened.contains(ArticleDetailActivity_2_0.class.getName()));
        assertTrue(opened.contains(MedicineListActivity.class.getName()));
        // Only the first row of each video list is clicked; paid videos open the charged detail
        // screen and free ones the older video detail screen.
        paid.getChildAt(0).performClick();
        assertEquals(ChargedVideoDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        free.getChildAt(0).performClick();
        assertEquals(VideoDetailActivity_2_0.class.getName(), nextStarted(main).getComponent().getClassName());

        View parent = paid;
        // The refresh layout may sit several levels above the list, so the loop climbs the
        // parents. If no ancestor were one, it would end in a NullPointerException.
        while (!(parent instanceof SwipyRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        final SwipyRefreshLayout refresh = (SwipyRefreshLayout) parent;
        pull(refresh, SwipyRefreshLayoutDirection.TOP);
        waitFor("the reload", () -> !refresh.isRefreshing());
        // A pull down replaces the rows rather than adding to them, so the paid list still holds
        // 3.
        assertEquals(3, paid.getAdapter().getItemCount());
    }
}
