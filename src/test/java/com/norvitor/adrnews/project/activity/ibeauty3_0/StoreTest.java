/*
 * Checks the favourites of the mine page: an item favourited on a video page shows there and opens
 * its detail, an empty list refills when its screen comes back, and the label search narrows the
 * favourites. favourites leads from the main screen to the store, byLabel from the store through
 * SearchActivity to StoreSearchResultActivity. favouriteAHomeVideo favourites from the home tab
 * and returns the series id that later assertions compare with. The tests depend on the favourites
 * the server holds for the signed-in doctor.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.StoreSearchResultActivity;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import co.lujun.androidtagview.TagContainerLayout;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The favourites of the "mine" page: what was favourited elsewhere, all or by label, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Switches to the mine tab, waits 300 ms before tapping the favourites entry, then waits for
     * at least one row and 200 ms more.
     */
    private static StoreActivity favourites(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        runFor(300);
        main.findViewById(R.id.collection).performClick();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, nextStarted(main)).setup().get();
        // A doctor with no favourites never meets this wait, so the empty-favourites test builds
        // the store screen itself.
        waitFor("the favourites", () -> ((ListView) store.findViewById(R.id.article_listView)).getCount() > 0);
        runFor(200);
        return store;
    }

    /** Opens the store's label search, picks the label of this name and opens its results. */
    private static Activity byLabel(StoreActivity store, String label) throws Exception {
        store.findViewById(R.id.search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(store)).setup().get();
        ((EditText) search.findViewById(R.id.search_editText)).setText(label);
        // tap looks under the result container for a shown text view holding exactly the label, so
        // the label must equal a tag's full text.
        tap(search.findViewById(R.id.searchResult), label);
        Activity result = Robolectric.buildActivity(StoreSearchResultActivity.class, nextStarted(search)).setup().get();
        // The results get 1500 ms to load with no condition checked, so a slower load would leave
        // the list empty.
        runFor(1500);
        return result;
    }

    /** Favourites the last video the home page shows, on its page; returns its series. */
    private static long favouriteAHomeVideo(MainActivity main) throws Exception {
        RecyclerView videos = (RecyclerView) main.findViewById(R.id.video_rv);
        // Waits for laid-out children as well as adapter items, since getChildAt reads only
        // laid-out rows.
        waitFor("the home videos", () -> videos.getAdapter().getItemCount() > 0 && videos.getChildCount() > 0);
        // The last laid-out row is taken, which need not be the adapter's last item.
        View last = videos.getChildAt(videos.getChildCount() - 1);
        last.performClick();
        Intent open = nextStarted(main);
        // The series id comes from the "Data" extra of the intent, before the video screen is
        // opened.
        long series = ((SeriesItemData) open.getSerializableExtra("Data")).getId();
        Activity video = Robolectric.buildActivity(VideoDetailActivity_2_0.class, open).setup().get();
        runFor(1500);
        video.findViewById(R.id.storeRelativeLayout).performClick();
        // Waits for the success toast so the favourite is stored before the favourites list is
        // read.
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        return series;
    }

    @Test
    public void aVideoFavouritedOnItsPageShowsAmongTheFavouritesAndOpensThere() throws Exception {
        MainActivity main = SignedIn.main();
        long series = favouriteAHomeVideo(main);
        StoreActivity store = favourites(main);
        ListView list = (ListView) store.findViewById(R.id.article_listView);
        // The newest favourite is expected at position 0, with type "1" for a video.
        AllStoreItemData stored = (AllStoreItemData) list.getItemAtPosition(0);
        assertEquals("1", stored.getType());
        assertEquals(series, stored.getSeriesId());
        // The title's text view has no click listener, so tap clicks the list item that holds it.
        tap(list, stored.getTitle());
        Intent detail = nextStarted(store);
        assertEquals(VideoDetailActivity_2_0.class.getName(), detail.getComponent().getClassName());
        assertEquals(series, ((SeriesItemData) detail.getSerializableExtra("Data")).getId());
    }

    @Test
    public void aFirstFavouriteShowsWhenTheEmptyFavouritesComeBack() throws Exception {
        // The doctor is approved, so the favourite made below is accepted.
        MainActivity main = Mine.login(Mine.completeDoctor(true), Mine.PASSWORD); // approved: may favourite
        main.findViewById(R.id.rb_mine).performClick();
        runFor(300);
        main.findViewById(R.id.collection).performClick();
        // The controller is kept so the same screen can be taken through its lifecycle later.
        ActivityController<StoreActivity> page = Robolectric.buildActivity(StoreActivity.class, nextStarted(main)).setup();
        View shown = page.get().findViewById(R.id.mSwipeRefreshLayout);
        // With no favourites the swipe-refresh layout is hidden.
        waitFor("no favourites", () -> shown.getVisibility() == View.GONE);

        main.findViewById(R.id.rb_home).performClick();
        long series = favouriteAHomeVideo(main);
        // Pausing, stopping, restarting and resuming plays the screen coming back, which must
        // reload the list to show the new favourite.
        page.pause().stop().restart().start().resume();
        ListView list = (ListView) page.get().findViewById(R.id.article_listView);
        waitFor("the first favourite", () -> list.getCount() == 1);
        assertEquals(series, ((AllStoreItemData) list.getItemAtPosition(0)).getSeriesId());
        // With one favourite the list's layout shows and the empty view is gone.
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, page.get().findViewById(R.id.none).getVisibility());
    }

    @Test
    public void favouritesOfALabelShowOnlyThoseAndOpenTheirDetail() throws Exception {
        StoreActivity store = favourites(SignedIn.main());
        Activity result = byLabel(store, "注射美容");
        ListView found = (ListView) result.findViewById(R.id.storeListView);
        assertNotNull(text(found, "玻尿酸注射并发症的识别与处理"));
        // Every row of the label's results must also be among all favourites, so the results are a
        // subset.
        for (int i = 0; i < found.getCount(); i++) {
            AllStoreItemData item = (AllStoreItemData) found.getItemAtPosition(i);
            assertNotNull(item.getTitle(), text(store.findViewById(R.id.article_listView), item.getTitle()));
        }
        // The label's results hold an episode title as well as the article.
        assertNotNull(text(found, "第1集 面部注射解剖"));
        tap(found, "玻尿酸注射并发症的识别与处理");
        Intent article = nextStarted(result);
        assertEquals(ArticleDetailActivity_2_0.class.getName(), article.getComponent().getClassName());
        // Tapping the article starts its detail with an article extra whose cId is 2.
        assertEquals(2, ((ArticleListItemData) article.getSerializableExtra("article")).getcId());
    }

    @Test
    public void aLabelWithNoFavouritesShowsTheEmptyPage() throws Exception {
        StoreActivity store = favourites(SignedIn.main());
        Activity result = byLabel(store, "医学护肤");
        // A label with no favourites shows the empty layout and an empty list.
        assertEquals(View.VISIBLE, result.findViewById(R.id.none_layout).getVisibility());
        assertEquals(0, ((ListView) result.findViewById(R.id.storeListView)).getCount());
    }
}
