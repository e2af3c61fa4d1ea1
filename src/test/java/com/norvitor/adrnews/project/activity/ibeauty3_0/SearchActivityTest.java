/*
 * Exercises the label search screen: each test reaches SearchActivity from another screen, types
 * into the search box, and checks which tags fill the result container and which screen a tapped
 * tag starts. The first test chooses a label, then reopens the search with the same intent to find
 * that label in the history and clears it. The second test reaches the search from the favourites
 * and checks, from the started intent alone, that the result screen is StoreSearchResultActivity
 * with the label's id. The last test types text no label holds.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.StoreSearchResultActivity;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentArticleTest.openArticleList;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentArticleTest.title;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static org.junit.Assert.assertEquals;

/** The label search: the locally stored labels, a history of the chosen ones, and the result screen the caller's flags name. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Casts the child at this position to TagView and reads its text; a position past the last
     * child gives null and so a NullPointerException.
     */
    private static String tag(TagContainerLayout tags, int position) {
        return ((TagView) tags.getChildAt(position)).getText().toString();
    }

    @Test
    public void aLabelChosenFromTheArticleListShowsItsArticlesAndStaysInTheHistory() throws Exception {
        ArticleListActivity list = openArticleList();
        list.findViewById(R.id.search).performClick();
        // The intent is kept because a second search screen is built from it later to check the
        // history.
        Intent searching = nextStarted(list);
        SearchActivity search = open(SearchActivity.class, searching);
        // No label has been chosen yet, so the empty-history view shows; this relies on an empty
        // history at the start of the test.
        assertEquals(View.VISIBLE, search.findViewById(R.id.noneHistory).getVisibility());
        ((EditText) search.findViewById(R.id.search_editText)).setText("激光");
        TagContainerLayout found = (TagContainerLayout) search.findViewById(R.id.searchResult);
        // Exactly one stored label matches the typed text.
        assertEquals(1, found.getChildCount());
        assertEquals("激光治疗", tag(found, 0));
        found.getChildAt(0).performClick();

        // Because the search was opened from the article list, the tapped tag starts the article
        // result screen.
        ArticleSearchResultActivity result = open(ArticleSearchResultActivity.class, nextStarted(search));
        final RecyclerView rows = (RecyclerView) result.findViewById(R.id.fragment_list_rv);
        waitFor("the label's articles", () -> rows.getAdapter().getItemCount() == 3); // articles 8, 4 and 1
        assertEquals("瘢痕疙瘩的综合治疗进展", title(rows, 0));
        assertEquals("光子嫩肤术后护理要点", title(rows, 2));

        // A new screen built from the same intent shows the label chosen before at position 0, so
        // the history outlives the first search screen.
        SearchActivity again = open(SearchActivity.class, searching);
        TagContainerLayout history = (TagContainerLayout) again.findViewById(R.id.historyLabel);
        assertEquals(View.GONE, again.findViewById(R.id.noneHistory).getVisibility());
        assertEquals("激光治疗", tag(history, 0));
        // Clearing removes every history tag and brings the empty-history view back.
        again.findViewById(R.id.clear).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.noneHistory).getVisibility());
    }

    @Test
    public void fromTheFavouritesTheLabelLeadsToTheFavouritesResults() throws Exception {
        // Logs in through MainActivityTest, then goes from the mine tab to the favourites, whose
        // search button opens the label search.
        MainActivity main = MainActivityTest.logIn("13800138000", "abc12345");
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.collection).performClick();
        StoreActivity store = open(StoreActivity.class, nextStarted(main));
        store.findViewById(R.id.search).performClick();
        SearchActivity search = open(SearchActivity.class, nextStarted(store));
        ((EditText) search.findViewById(R.id.search_editText)).setText("注射");
        ((TagContainerLayout) search.findViewById(R.id.searchResult)).getChildAt(0).performClick();
        // The result screen is checked only through the intent that starts it, not opened.
        Intent result = nextStarted(search);
        assertEquals(StoreSearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The label id travels as a long extra; the default of 0 makes a missing extra fail.
        assertEquals(4L, result.getLongExtra("labelId", 0));
    }

    @Test
    public void aTextThatNoLabelHoldsShowsNoTags() throws Exception {
        ArticleListActivity list = openArticleList();
        list.findViewById(R.id.search).performClick();
        SearchActivity search = open(SearchActivity.class, nextStarted(list));
        ((EditText) search.findViewById(R.id.search_editText)).setText("牙科");
        assertEquals(0, ((TagContainerLayout) search.findViewById(R.id.searchResult)).getChildCount());
        // With no match the container has no tags and the search_text view shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_text).getVisibility());
    }
}
