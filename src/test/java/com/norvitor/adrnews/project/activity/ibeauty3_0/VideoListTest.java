/*
 * Walks two video-list flows through the screens under Robolectric and checks each list's count
 * once it has loaded. The first test signs in, opens the free series list from the home screen,
 * narrows it to one category, then searches a label and checks that the first result's row opens
 * the detail screen with series id 3. The second test points the index activity at the e-channel
 * entry and pages its categories. It then searches them, hands the search result back by hand and
 * opens one category's videos. Each screen is built from the intent its predecessor started, so
 * the steps only work in the order written.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.VideoListActivity_2_0;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import co.lujun.androidtagview.TagContainerLayout;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.login;
import static com.norvitor.adrnews.project.activity.VideoSteps.open;
import static com.norvitor.adrnews.project.activity.VideoSteps.pull;
import static com.norvitor.adrnews.project.activity.VideoSteps.stub;
import static com.norvitor.adrnews.project.activity.VideoSteps.tapRow;
import static com.norvitor.adrnews.project.activity.VideoSteps.text;
import static com.norvitor.adrnews.project.activity.VideoSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The video lists: the free series by category and by label, and the e-channel's categories and videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void homeVideoEntryListsSeriesByCategoryAndTheSearchedLabelsSeries() throws Exception {
        // The signed-in main screen is the starting point; every later screen is reached from an
        // intent it or a successor starts.
        MainActivity main = login("13800138000", "abc12345");
        main.findViewById(R.id.evideo_layout).performClick();
        // nextStarted takes the intent the click just started, and open builds the list screen
        // from it.
        final VideoListActivity_2_0 list = open(nextStarted(main));
        final RecyclerView series = (RecyclerView) list.findViewById(R.id.recycler);
        // The list fills asynchronously, so the count is polled; four series come back on the
        // first load.
        waitFor("the free series", () -> series.getAdapter().getItemCount() == 4);
        // The third category's label is checked before its image is tapped, so the category being
        // narrowed to is the one named.
        assertEquals("手术演示", text(list, R.id.classufyEntity3));
        list.findViewById(R.id.image_3).performClick();
        // The same adapter is reused, so the count dropping from 4 to 1 shows the list was
        // replaced by that one category's series.
        waitFor("the series of one category", () -> series.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.search_ll).performClick();
        SearchActivity search = open(nextStarted(list));
        ((EditText) search.findViewById(R.id.search_editText)).setText("激光");
        ((TagContainerLayout) search.findViewById(R.id.searchResult)).getChildAt(0).performClick();
        final VideoSearchResultActivity result = open(nextStarted(search));
        // The header shows the full label name rather than the typed word.
        assertEquals("激光治疗", text(result, R.id.head_text));
        final RecyclerView found = (RecyclerView) result.findViewById(R.id.fragment_list_rv);
        waitFor("the series with the label", () -> found.getAdapter().getItemCount() == 2);
        tapRow(found, 0);
        Intent detail = nextStarted(result);
        // Checking the component class proves the row leads to the detail screen and not to some
        // other target.
        assertEquals(VideoDetailActivity_2_0.class.getName(), detail.getComponent().getClassName());
        // The series travels as a serializable SeriesItemData under the "Data" key; the first
        // found row carries id 3.
        assertEquals(3, ((SeriesItemData) detail.getSerializableExtra("Data")).getId());
    }

    @Test
    public void eChannelPagesItsCategoriesNarrowsThemByTheSearchedWordAndListsTheVideos() throws Exception {
        // Switches the index activity entry before signing in, so the banner on the main screen
        // leads to the e-channel; the name is URL-encoded because it is not ASCII.
        stub("/stub/indexActivity?type=4&name=" + URLEncoder.encode("爱美e频道", "UTF-8"));
        try {
            MainActivity main = login("13800138000", "abc12345");
            // The banner can only be tapped once the activity picture layout is shown.
            waitFor("the activity picture", () -> main.findViewById(R.id.activeLayout).isShown());
            main.findViewById(R.id.banner).performClick();
            final EVideoClassifyActivity channel = open(nextStarted(main));
            final ListView categories = (ListView) channel.findViewById(R.id.cooperationList);
            // A page holds 10 categories, so 10 marks the first page and 12 after the pull means
            // the second page added two.
            waitFor("the first page", () -> categories.getAdapter().getCount() == 10);
            // pull drives the swipe layout from the bottom edge, which asks for the next page.
            pull((SwipyRefreshLayout) channel.findViewById(R.id.mSwipyRefreshLayout), SwipyRefreshLayoutDirection.BOTTOM);
            waitFor("the second page", () -> categories.getAdapter().getCount() == 12);

            channel.findViewById(R.id.search).performClick();
            Intent asked = nextStarted(channel);
            EVideoSearchActivity search = open(asked);
            EditText word = (EditText) search.findViewById(R.id.search_editText);
            shadowOf(search).setCurrentFocus(word);
            // A lone space is treated as empty input: a toast is shown and the search screen stays
            // open.
            word.setText(" ");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请输入想要搜索的内容", toast());
            assertFalse(search.isFinishing());
            word.setText("注射");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A non-empty word finishes the search screen with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            // Robolectric does not route results between screens by itself, so the search screen's
            // result intent is handed to the channel, which then narrows its categories to the one
            // containing the word.
            shadowOf(channel).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
            waitFor("the categories with the word", () -> categories.getAdapter().getCount() == 1);

            // performItemClick needs a row view, so the adapter builds one for position 0.
            categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
            final EVideoListByClassifyActivity videos = open(nextStarted(channel));
            assertEquals("注射美容问答", text(videos, R.id.head_text));
            final RecyclerView rows = (RecyclerView) videos.findViewById(R.id.recycler);
            waitFor("the category's videos", () -> rows.getAdapter().getItemCount() == 2);
        } finally {
            // Runs whether or not the assertions pass, so later tests find the index activity set
            // to the type-6 entry rather than the e-channel.
            stub("/stub/indexActivity?type=6&id=5&name=" + URLEncoder.encode("收费课堂上线", "UTF-8"));
        }
    }
}
