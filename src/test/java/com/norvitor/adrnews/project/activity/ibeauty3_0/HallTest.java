/*
 * Tests the expert hall screens opened from the home page. halls() signs in, opens
 * HallListActivity and waits for its four rows. search types a keyword, fires the keyboard's
 * search action and builds HallSearchResultActivity from the intent that was started, or returns
 * null if none was. One test opens a hall and checks that its click count rises by one, one runs a
 * search and reuses it from the history, and one covers an empty keyword and a keyword that
 * matches nothing.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.ReceiveListItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expert halls from the home page: list, detail, search with its history. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    private static ActivityController<HallListActivity> halls() throws Exception {
        MainActivity main = SignedIn.main();
        main.findViewById(R.id.hall_layout).performClick();
        ActivityController<HallListActivity> list = Robolectric.buildActivity(HallListActivity.class, nextStarted(main)).setup();
        waitFor("the halls", () -> ((ListView) list.get().findViewById(R.id.hallList)).getCount() == 4);
        // The extra 200 ms let the remaining queued work finish before the rows are read or
        // tapped.
        runFor(200);
        return list;
    }

    private static Activity search(Activity searchScreen, String keyword) throws Exception {
        EditText field = (EditText) searchScreen.findViewById(R.id.search_editText);
        field.setText(keyword);
        // The field is made the activity's current focus before the search action is sent, as it
        // would be if the user pressed search while typing in it.
        shadowOf(searchScreen).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = nextStarted(searchScreen);
        // A null return means the search screen started nothing, which the empty-keyword test
        // relies on.
        return result == null ? null : Robolectric.buildActivity(HallSearchResultActivity.class, result).setup().get();
    }

    @Test
    public void hallOpensItsTalkAndCountsTheVisit() throws Exception {
        ActivityController<HallListActivity> list = halls();
        ListView rows = (ListView) list.get().findViewById(R.id.hallList);
        // The second row's click count is read before the hall is opened, so the row text expected
        // later is this count plus one, followed by the click suffix.
        long seen = ((ReceiveListItemData) rows.getItemAtPosition(1)).getcClickcount();
        assertEquals("专家会客厅：瘢痕治疗的新思路", ((ReceiveListItemData) rows.getItemAtPosition(1)).getcTitle());
        assertNotNull(text(rows, seen + "点击"));
        tap(rows, "专家会客厅：瘢痕治疗的新思路");
        Intent open = nextStarted(list.get());
        ActivityController<HallDetailActivity> detail = Robolectric.buildActivity(HallDetailActivity.class, open).setup();
        WebView page = (WebView) detail.get().findViewById(R.id.web_view);
        waitFor("the talk", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("硅酮制剂"));
        detail.get().findViewById(R.id.right_share).performClick();
        // Sharing ends with a success toast, and the test waits for that toast before leaving the
        // detail screen.
        waitFor("the share's end", () -> "亲，恭喜您分享成功！".equals(ShadowToast.getTextOfLatestToast()));

        detail.get().findViewById(R.id.back).performClick();
        // Back is clicked and the list receives a cancelled result for the intent it started, as
        // it would on return. Only after that does its row show one more click.
        shadowOf(list.get()).receiveResult(open, Activity.RESULT_CANCELED, null);
        runFor(200);
        assertNotNull(text(rows, (seen + 1) + "点击"));
        // the stand-in counted it: a new list shows the count too
        ActivityController<HallListActivity> again = Robolectric.buildActivity(HallListActivity.class).setup();
        waitFor("the halls", () -> text(again.get().findViewById(R.id.hallList), (seen + 1) + "点击") != null);
    }

    @Test
    public void searchFindsHallsKeepsTheKeywordInTheHistoryAndOpensTheResult() throws Exception {
        HallListActivity list = halls().get();
        list.findViewById(R.id.search).performClick();
        Intent searchIntent = nextStarted(list);
        Activity searchScreen = Robolectric.buildActivity(HallSearchActivity.class, searchIntent).setup().get();
        // This keyword matches exactly one hall, and tapping that result must open
        // HallDetailActivity.
        Activity result = search(searchScreen, "注射");
        waitFor("the results", () -> ((ListView) result.findViewById(R.id.hallList)).getCount() == 1);
        runFor(200);
        tap(result.findViewById(R.id.hallList), "专家会客厅：注射美容的安全底线");
        assertEquals(HallDetailActivity.class.getName(), nextStarted(result).getComponent().getClassName());

        // A new search screen built from the same intent shows the history: the empty-history view
        // is gone, and the earlier keyword is a label that runs the search again when tapped.
        Activity searchAgain = Robolectric.buildActivity(HallSearchActivity.class, searchIntent).setup().get();
        LinearLayout history = (LinearLayout) searchAgain.findViewById(R.id.labelLayout);
        assertEquals(View.GONE, searchAgain.findViewById(R.id.noneHistory).getVisibility());
        tap(history, "注射");
        Activity fromHistory = Robolectric.buildActivity(HallSearchResultActivity.class, nextStarted(searchAgain)).setup().get();
        waitFor("the results", () -> ((ListView) fromHistory.findViewById(R.id.hallList)).getCount() == 1);

        // Clear removes every history label from the layout.
        searchAgain.findViewById(R.id.clear).performClick();
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordThatMatchesNothingShowsNoList() throws Exception {
        Activity searchScreen = Robolectric.buildActivity(HallSearchActivity.class).setup().get();
        // A keyword of spaces counts as empty, so no screen is started and a toast asks for input.
        assertNull(search(searchScreen, "   "));
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());

        Activity result = search(searchScreen, "不存在的会客厅");
        // When nothing matches, the result screen hides its refresh layout and its list stays
        // empty.
        waitFor("the empty result", () -> result.findViewById(R.id.mSwipeRefreshLayout).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) result.findViewById(R.id.hallList)).getCount());
    }
}
