/*
 * Exercises the case-discussion search. Words typed on the search screen start a result screen,
 * the words join a history that can be tapped and cleared, and a label on a found post opens a
 * result screen for that label. Expected rows come from the same server queries, turned by texts()
 * into the strings the list shows. shown() reads those strings from the laid-out rows so the two
 * lists compare in order.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.adrnews.R;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.openMicroblogs;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching case discussions: by words (kept in the history) and by a label tapped on a post. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogSearchTest {

    /** The posts' texts as the list shows them: the persons told, then the text. */
    private static List<String> texts(JsonNode list) {
        // Builds each post's displayed text by prefixing one "@" plus nickname per referenced
        // person, in list order, to the content: two people A and B with content C give "@A@BC"
        // with no spaces.
        List<String> texts = new ArrayList<>();
        for (JsonNode item : list) {
            String text = "";
            // referList is iterated directly, so every item must carry it, even if it is empty.
            for (JsonNode told : item.get("referList")) {
                text += "@" + told.get("cNickname").asText();
            }
            texts.add(text + item.get("content").asText());
        }
        return texts;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Each row is brought into view through row() so the adapter binds it before its text is
        // read; only bound rows have view holders.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.content)).getText().toString());
        }
        return texts;
    }

    private static void search(MicroblogLabelSearchActivity screen, String words) {
        EditText box = (EditText) screen.findViewById(R.id.search_editText);
        // The box is made the current focus before its editor action fires, as it would be while a
        // user types into it.
        shadowOf(screen).setCurrentFocus(box);
        box.setText(words);
        // Firing the editor action with the search code imitates the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchByWordsKeepsHistoryAndALabelShowsItsPosts() throws Exception {
        MicroblogActivity list = openMicroblogs(SignedIn.main());
        list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.search_ll).performClick();
        ActivityController<MicroblogLabelSearchActivity> searchController =
                Robolectric.buildActivity(MicroblogLabelSearchActivity.class, nextStarted(list)).setup();
        MicroblogLabelSearchActivity search = searchController.get();
        // With no history yet, the empty-history view is visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.noneHistory).getVisibility());

        // Words of only spaces are refused with a toast.
        search(search, "  ");
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());

        search(search, "激光");
        Intent open = nextStarted(search);
        // The words are passed to the result screen as labelText.
        assertEquals("激光", open.getStringExtra("labelText"));
        MicroblogSearchResult result = Robolectric.buildActivity(MicroblogSearchResult.class, open).setup().get();
        final RecyclerView found = (RecyclerView) result.findViewById(R.id.microblog_list);
        // The expected rows are the fuzzy search's first page of ten with flag 0 for the same
        // words.
        List<String> expected = texts(server("/interface/share/getShareListByFuzzySearch.do", "{\"keyWord\":\"激光\",\"pageSize\":10,\"flag\":\"0\"}").get("list"));
        waitFor("the posts found", () -> found.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, shown(found));

        // back on the search screen, the words are in the history
        searchController.pause().resume();
        ViewGroup history = (ViewGroup) search.findViewById(R.id.labelLayout);
        assertEquals("激光", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping a history entry starts the search again with the same words.
        history.getChildAt(0).performClick();
        assertEquals("激光", nextStarted(search).getStringExtra("labelText"));
        // Clearing removes every entry from the history layout.
        search.findViewById(R.id.clear).performClick();
        assertEquals(0, history.getChildCount());

        // a label of a post found
        ViewGroup tags = (ViewGroup) row(found, 0).findViewById(R.id.labelContainer);
        String label = ((TextView) tags.getChildAt(0)).getText().toString();
        tags.getChildAt(0).performClick();
        Intent byLabel = nextStarted(result);
        // A label click passes its name as labelName and its id as labelId; the id is then used to
        // query that label's posts on the server.
        assertEquals(label, byLabel.getStringExtra("labelName"));
        MicroblogSearchResult labelResult = Robolectric.buildActivity(MicroblogSearchResult.class, byLabel).setup().get();
        final RecyclerView ofLabel = (RecyclerView) labelResult.findViewById(R.id.microblog_list);
        // cSpecialid carries the label id; the server's first page of ten is compared with the
        // label result screen.
        List<String> withLabel = texts(server("/interface/share/getShareList.do",
                "{\"cSpecialid\":" + byLabel.getLongExtra("labelId", 0) + ",\"pageSize\":10,\"flag\":\"0\"}").get("list"));
        waitFor("the posts of the label", () -> ofLabel.getAdapter().getItemCount() == withLabel.size());
        assertEquals(withLabel, shown(ofLabel));
    }
}
