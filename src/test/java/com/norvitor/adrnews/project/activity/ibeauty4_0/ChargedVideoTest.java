/*
 * Tests the paid lessons: their lists, keyword search and purchase records, and a purchase that
 * WeChat does not complete. Expected counts come from asking the backend with the same paging the
 * screens use, so the tests hold whatever the lesson data is. The second test opens the first home
 * row's lesson and posts a comment on it. It then starts a WeChat order and feeds the pay screen's
 * own started intent back to it as the payment answer. That answer yields a payment error, the
 * order is removed and the lesson stays locked. orderOf reads the pay screen's private order
 * number so the backend can be queried about that order.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.HotVideoItemData;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.VideoSteps.ask;
import static com.norvitor.adrnews.project.activity.VideoSteps.call;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.login;
import static com.norvitor.adrnews.project.activity.VideoSteps.open;
import static com.norvitor.adrnews.project.activity.VideoSteps.tapRow;
import static com.norvitor.adrnews.project.activity.VideoSteps.text;
import static com.norvitor.adrnews.project.activity.VideoSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The paid lessons: their lists, search and purchase records, and a purchase that no payment completes. */
@RunWith(RobolectricTestRunner.class)
public class ChargedVideoTest {

    @Test
    public void paidLessonsListAllSearchedAndBoughtOnes() throws Exception {
        MainActivity main = login("13800138000", "abc12345");
        // The more link on the home screen opens the paid lesson list.
        main.findViewById(R.id.more1).performClick();
        final ChargedSeriesListActivity lessons = open(nextStarted(main));
        // Asks the backend for the first page of all paid lessons, startIdx 0 and pageSize 10, to
        // know how many rows the screen should show.
        final int paid = ask(main, "/interface/chargevideo/getChargeSeriesDetailAll.do", "{\"startIdx\":0,\"pageSize\":10}").path("list").size();
        final RecyclerView rows = (RecyclerView) lessons.findViewById(R.id.fragment_list_rv);
        waitFor("the paid lessons", () -> rows.getAdapter().getItemCount() == paid);

        EditText word = (EditText) lessons.findViewById(R.id.search_editText);
        // Searching with an empty field only shows a toast and starts no screen.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入框为空，请输入", toast());
        shadowOf(lessons).setCurrentFocus(word);
        word.setText("注射");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A non-empty word opens the shared list screen in search mode, as its header shows.
        ChargedAllVideoListActivity found = open(nextStarted(lessons));
        assertEquals("搜索", text(found, R.id.head_text));
        final int matching = ask(main, "/interface/chargevideo/getChargeSeriesDetailByParam.do",
                "{\"keyWord\":\"注射\",\"startIdx\":0,\"pageSize\":10}").path("list").size();
        final RecyclerView foundRows = (RecyclerView) found.findViewById(R.id.fragment_list_rv);
        // The count must match the keyword query and be smaller than the full list, so the search
        // really narrowed it.
        waitFor("the lessons with the word", () -> foundRows.getAdapter().getItemCount() == matching && matching < paid);

        // The check-all link opens the same list screen showing all lessons, as many as the first
        // query returned.
        lessons.findViewById(R.id.checkAll).performClick();
        ChargedAllVideoListActivity all = open(nextStarted(lessons));
        assertEquals("全部视频", text(all, R.id.head_text));
        final RecyclerView allRows = (RecyclerView) all.findViewById(R.id.fragment_list_rv);
        waitFor("all lessons", () -> allRows.getAdapter().getItemCount() == paid);

        lessons.findViewById(R.id.right_btn).performClick();
        ChargedAllVideoListActivity bought = open(nextStarted(lessons));
        assertEquals("购买记录", text(bought, R.id.head_text));
        // The purchase record query returns no rows for this user.
        assertEquals(0, ask(main, "/interface/chargevideo/getChargeVideoBuyRecordList.do", "{\"startIdx\":0,\"pageSize\":10}").path("list").size());
    }

    @Test
    public void buyingMakesAnOrderThatWeChatLeavesUnpaidSoTheLessonStaysLocked() throws Exception {
        MainActivity main = login("13800138000", "abc12345");
        // The first row of the home list opens a paid lesson's detail screen.
        tapRow((RecyclerView) main.findViewById(R.id.home_rv), 0);
        final ChargedVideoDetailActivity detail = open(nextStarted(main));
        final HotVideoItemData lesson = (HotVideoItemData) detail.getIntent().getSerializableExtra("data");
        // The title is filled asynchronously; matching the lesson passed in the intent marks the
        // screen as loaded.
        waitFor("the lesson", () -> text(detail, R.id.videoTitle).equals(lesson.getcTitle()));
        // An unbought lesson shows the purchase button and hides the play button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.purchaseBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.playBtn).getVisibility());

        detail.findViewById(R.id.checkReview).performClick();
        final VideoReviewActivity review = open(nextStarted(detail));
        ((EditText) review.findViewById(R.id.replyEditText)).setText("想先看看试看片段");
        review.findViewById(R.id.replySend).performClick();
        final ListView comments = (ListView) review.findViewById(R.id.replyLinearListView);
        // Both the success toast and a non-empty comment list are needed, as the list reloads
        // after the toast.
        waitFor("the comment", () -> "恭喜您，评论成功".equals(toast()) && comments.getAdapter().getCount() > 0);
        // The backend's first interactive entry for this lesson must be the comment just sent.
        assertEquals("想先看看试看片段", ask(main, "/interface/common/getInteractiveList.do", "{\"knowledgetype\":\"1\",\"knowledgeid\":"
                + lesson.getcId() + ",\"startIdx\":0,\"pageSize\":0}").path("list").get(0).path("interactivecontent").asText());

        detail.findViewById(R.id.purchaseBtn).performClick();
        // The controller is kept so the WeChat answer can be delivered to the same screen later
        // through newIntent.
        ActivityController<WXPayPerpareActivity> paying = Robolectric.buildActivity(WXPayPerpareActivity.class, nextStarted(detail)).setup();
        WXPayPerpareActivity pay = paying.get();
        // The total shows the lesson price exactly as String.valueOf prints it.
        assertEquals(String.valueOf(lesson.getcPrice()), text(pay, R.id.total_cost));
        pay.findViewById(R.id.toPay).performClick();
        // The intent started by the pay button is the one later fed back as WeChat's answer.
        Intent weChatAnswer = nextStarted(pay);
        String order = orderOf(pay);
        // The order exists on the backend as soon as the pay button is tapped, with payStatus "1".
        assertEquals("1", ask(main, "/interface/chargevideo/getChargeVideoPayStatus.do", "{\"orderSn\":\"" + order + "\"}").path("payStatus").asText());

        // Delivering the started intent back as a new intent makes the pay screen treat it as the
        // payment outcome, which is an error.
        paying.newIntent(weChatAnswer);
        waitFor("the failed payment", () -> "支付错误".equals(toast()));
        // call returns the whole response, so the head's exception text can show that the order
        // was deleted.
        waitFor("the order's deletion", () -> "订单不存在".equals(call(main, "/interface/chargevideo/getChargeVideoPayStatus.do",
                "{\"orderSn\":\"" + order + "\"}").path("head").path("exception").asText()));
        // The failed payment neither closes the pay screen nor sets a result, so the detail screen
        // keeps its purchase button.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.purchaseBtn).getVisibility());
        JsonNode now = ask(main, "/interface/chargevideo/getChargeVideoDetail.do", "{\"videoId\":" + lesson.getcId() + "}").path("list").get(0);
        // The lesson is not marked as bought, and its content is only the preview.
        assertEquals("0", now.path("purchaseFlag").asText());
        assertEquals(now.path("cPreview").asText(), now.path("cContent").asText());
    }

    /**
     * Reads the pay screen's private orderSn field through reflection, since the screen does not
     * expose the order number.
     */
    private static String orderOf(WXPayPerpareActivity pay) throws Exception {
        Field order = WXPayPerpareActivity.class.getDeclaredField("orderSn");
        order.setAccessible(true);
        return (String) order.get(pay);
    }
}
