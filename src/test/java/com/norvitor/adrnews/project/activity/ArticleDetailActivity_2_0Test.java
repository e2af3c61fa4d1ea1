/*
 * Exercises the article detail screen against the stub server, starting from the article list.
 * Each test opens a detail by tapping a list row, drives it through its popup menu or reply boxes,
 * and checks toasts and the reply views it renders. Where counts matter, the test also checks the
 * list row updated by the returned activity result and again after a fresh reload from the server.
 * tap, menu and toastAfter wrap the steps the tests repeat: opening a detail and waiting for its
 * replies, pressing one popup entry, and waiting for a toast text.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.project.activity.ibeauty3_0.ArticleListActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;
import com.norvitor.adrnews.project.activity.ibeauty3_0.StoreActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentArticleTest.openArticleList;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentArticleTest.rows;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentArticleTest.title;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.dialogText;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article detail: content, click count, likes, favourites, shares, replies and replies to a reply. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivity_2_0Test {

    /** Taps the article row at position and opens the detail it starts. */
    private static ArticleDetailActivity_2_0 tap(RecyclerView rows, int position) throws Exception {
        title(rows, position);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // at position must already be bound when this runs.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The started intent is read from the activity that owns the list, so the RecyclerView's
        // context must be that activity.
        final ArticleDetailActivity_2_0 detail = open(ArticleDetailActivity_2_0.class, nextStarted((Activity) rows.getContext()));
        // The progress dialog stays up while the replies load; returning earlier would let callers
        // see an empty reply list.
        waitFor("the replies", () -> !detail.progress.isShowing());
        return detail;
    }

    /** Opens the detail's menu and taps one of its entries (praise, store or share). */
    private static void menu(ArticleDetailActivity_2_0 detail, int entry) throws Exception {
        detail.findViewById(R.id.openPopMenu).performClick();
        // The popup is found as the application's latest popup window, so each call dismisses its
        // own popup before the next call opens another.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        // Gives the request started by the click time to run before the popup closes.
        runFor(500);
        menu.dismiss();
    }

    private static String toastAfter(String expected) throws Exception {
        // Only the latest toast is compared, so a toast with the same text left from earlier would
        // pass at once; repeated actions here expect a different text the second time.
        waitFor("the toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return expected;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleShowsCountsTheClickAndTakesALikeAndAReplyThatTheListShows() throws Exception {
        final ArticleListActivity list = openArticleList();
        final RecyclerView rows = rows(list, 0);
        ArticleDetailActivity_2_0 detail = tap(rows, 0); // 医美从业人员继续教育动态: 23 clicks, no likes, no replies
        final WebView web = (WebView) detail.findViewById(R.id.web_view);
        waitFor("the article's text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("二十五学分"));

        // Praising twice checks that a second like from the same user is refused, which the second
        // toast reports.
        menu(detail, R.id.praiseRelativeLayout);
        toastAfter("点赞成功");
        menu(detail, R.id.praiseRelativeLayout);
        toastAfter("您已经点赞了");
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("学分要求讲得很清楚");
        detail.findViewById(R.id.replySend).performClick();
        toastAfter("评论成功");
        final LinearListView replies = (LinearListView) detail.findViewById(R.id.replyLinearListView);
        // The new reply is the only child, since this article had no replies before.
        waitFor("the new reply", () -> replies.getChildCount() == 1);
        assertEquals("学分要求讲得很清楚", text(replies.getChildAt(0), R.id.content));
        assertEquals("张医生", text(replies.getChildAt(0), R.id.nickname));

        detail.findViewById(R.id.back).performClick();
        // Robolectric does not deliver activity results by itself, so the detail's result is
        // passed back to the list by hand; this is what updates the row's counts.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        runFor(700);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The row shows one click more than the 23 seen before opening the detail, plus the one
        // like and the one reply just made.
        assertEquals("24点击", text(row, R.id.click_time));
        assertEquals("1点赞", text(row, R.id.agree_time));
        assertEquals("1评论", text(row, R.id.reply_time));
        final SwipyRefreshLayout refresh = (SwipyRefreshLayout) ((View) rows.getParent()).findViewById(R.id.swipyRefresh);
        pull(refresh, SwipyRefreshLayoutDirection.TOP); // the stand-in counted them too
        waitFor("the reload", () -> !refresh.isRefreshing());
        // Brings the reloaded first row into layout so its view holder can be read again.
        title(rows, 0);
        row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("24点击", text(row, R.id.click_time));
        assertEquals("1点赞", text(row, R.id.agree_time));
        assertEquals("1评论", text(row, R.id.reply_time));
    }

    @Test
    public void aFavouriteShowsInTheFavouritesAndAShareEarnsPointsThatMyPointsShow() throws Exception {
        MainActivity main = logIn(Mine.completeDoctor(true), Mine.PASSWORD); // a doctor with no shares yet
        main.findViewById(R.id.article_layout).performClick();
        ArticleListActivity list = open(ArticleListActivity.class, nextStarted(main));
        ArticleDetailActivity_2_0 detail = tap(rows(list, 0), 1); // 医美机构的术前沟通清单
        menu(detail, R.id.storeRelativeLayout);
        toastAfter("收藏成功");
        menu(detail, R.id.storeRelativeLayout);
        toastAfter("您已经收藏了");
        final String token = TokenHelper.getToken(detail);
        // The score is read straight from the server before sharing, so the check below compares
        // against it and not a fixed number.
        final int before = Mine.call("/interface/user/getUserScore.do", token, new ObjectMapper().createObjectNode()).path("scorenum").asInt();
        menu(detail, R.id.shareRelativeLayout);
        toastAfter("亲，恭喜您分享成功！");
        // A share is expected to add 2 points; the test polls because the points can arrive after
        // the toast.
        waitFor("the share's points", () -> Mine.call("/interface/user/getUserScore.do", token,
                new ObjectMapper().createObjectNode()).path("scorenum").asInt() == before + 2);

        Mine.mineTab(main).findViewById(R.id.collection).performClick();
        StoreActivity store = open(StoreActivity.class, nextStarted(main));
        final ListView favourites = (ListView) store.findViewById(R.id.article_listView);
        // hasTitle builds every row of the favourites list, so the new favourite is found at any
        // position.
        waitFor("the new favourite", () -> favourites.getAdapter() != null && hasTitle(favourites, "医美机构的术前沟通清单"));
        final MyPointsActivity points = Mine.open(main, R.id.mypoints, MyPointsActivity.class);
        // The points screen must show the same total, for example 12 when the score before sharing
        // was 10.
        waitFor("the points", () -> String.valueOf(before + 2).equals(Mine.text(points, R.id.points_nu)));
    }

    @Test
    public void aReplyToACommentShowsUnderItAndIsKept() throws Exception {
        ArticleListActivity list = openArticleList();
        RecyclerView rows = rows(list, 0);
        ArticleDetailActivity_2_0 detail = tap(rows, 8); // 光子嫩肤术后护理要点: one comment with one reply
        final LinearListView replies = (LinearListView) detail.findViewById(R.id.replyLinearListView);
        final LinearListView answers = (LinearListView) replies.getChildAt(0).findViewById(R.id.replyLinearListView);
        // The first comment has one existing answer before the test replies.
        assertEquals(1, answers.getChildCount());
        replies.getChildAt(0).findViewById(R.id.reply).performClick();
        // Tapping the comment's reply control must show the floor reply box before anything is
        // typed into it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyFloorLayout).getVisibility());
        ((EditText) detail.findViewById(R.id.replyFloorEditText)).setText("谢谢补充");
        detail.findViewById(R.id.replyFloorSend).performClick();
        toastAfter("回复成功");
        // The new answer is the second child, after the existing one.
        waitFor("the reply under the comment", () -> answers.getChildCount() == 2);
        assertEquals("张医生 回复 :谢谢补充", text(answers.getChildAt(1), R.id.tv_content));

        // Opening the article again loads its replies afresh, so two answers here show the server
        // kept the reply, not only the old screen's views.
        ArticleDetailActivity_2_0 again = tap(rows, 8);
        LinearListView kept = (LinearListView) ((LinearListView) again.findViewById(R.id.replyLinearListView))
                .getChildAt(0).findViewById(R.id.replyLinearListView);
        assertEquals(2, kept.getChildCount());
        assertEquals("张医生 回复 :谢谢补充", text(kept.getChildAt(1), R.id.tv_content));
    }

    @Test
    public void anEmptyReplyIsRefusedAndAnUncheckedDoctorIsAskedToGetChecked() throws Exception {
        ArticleListActivity list = openArticleList();
        ArticleDetailActivity_2_0 detail = tap(rows(list, 0), 8);
        // Sending with the main reply box empty must be refused; the floor reply box below is
        // checked the same way.
        detail.findViewById(R.id.replySend).performClick();
        toastAfter("评论内容不能为空");
        LinearListView replies = (LinearListView) detail.findViewById(R.id.replyLinearListView);
        replies.getChildAt(0).findViewById(R.id.reply).performClick();
        detail.findViewById(R.id.replyFloorSend).performClick();
        toastAfter("评论内容不能为空");

        // Signs in as a second account, which the reply below treats as a doctor who is not yet
        // checked.
        MainActivity main = logIn("13900139000", "abc12345");
        main.findViewById(R.id.article_layout).performClick();
        ArticleListActivity unchecked = open(ArticleListActivity.class, nextStarted(main));
        ArticleDetailActivity_2_0 other = tap(rows(unchecked, 0), 8);
        ((EditText) other.findViewById(R.id.replyEditText)).setText("请问术后多久可以化妆？");
        other.findViewById(R.id.replySend).performClick();
        // The refusal for this account comes as a dialog rather than a toast.
        dialogText("该功能只针对认证医师开放！");
        runFor(500);
        // Only the one existing comment remains, so nothing was posted.
        assertEquals(1, ((LinearListView) other.findViewById(R.id.replyLinearListView)).getChildCount());
    }

    private static boolean hasTitle(ListView list, String title) {
        // getView with a null convertView builds a fresh row for each position, so the scan works
        // for rows that are off screen too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), title) != null) {
                return true;
            }
        }
        return false;
    }
}
