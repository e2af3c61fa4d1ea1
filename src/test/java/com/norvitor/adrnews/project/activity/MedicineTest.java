/*
 * Exercises the doctors' show screens end to end under Robolectric. Robolectric records started
 * activities instead of launching them, so each screen after the first is built from the intent
 * the previous one started, taken with nextStarted. shows() signs in, taps the fifth banner page
 * and builds the list, and open() builds a detail and waits until its title is filled. The first
 * test likes, comments and replies, then opens the same intent again to check the results were
 * kept. The second posts a show and finds it first in a fresh list, and the third checks the input
 * toasts and that a second like is refused.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctors' shows ("美医秀"), reached through their home page banner: list, detail with likes, comments and replies, posting one. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {

    /**
     * Signs in through SignedIn.main, opens the show list from the home banner and returns it once
     * rows are bound.
     */
    private static MedicineListActivity shows() throws Exception {
        MainActivity main = SignedIn.main();
        // The banner ViewPager is the first child of the adviser container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.adviser)).getChildAt(0);
        // The adapter is set only after the banner loads, so the wait checks both that it exists
        // and that it has five pages before page index 4 is used.
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
        ((View) banner.getAdapter().instantiateItem(banner, 4)).performClick();
        // setup() runs the activity's lifecycle through to resumed and visible, so its views and
        // loading have started.
        MedicineListActivity list = Robolectric.buildActivity(MedicineListActivity.class, nextStarted(main)).setup().get();
        // At least three rows must be bound, because the tests find shows by their visible titles.
        waitFor("the shows", () -> ((RecyclerView) list.findViewById(R.id.recycler)).getChildCount() >= 3);
        return list;
    }

    private static MedicineDetailActivity open(Intent intent) throws Exception {
        // The same intent can be built into a new detail screen more than once, which the first
        // test uses to reopen a show.
        MedicineDetailActivity detail = Robolectric.buildActivity(MedicineDetailActivity.class, intent).setup().get();
        // A non-empty title marks the show's data as loaded.
        waitFor("the show", () -> ((TextView) detail.findViewById(R.id.title_ed)).length() > 0);
        // Gives work queued after the title is set 200 ms to run before the caller reads the other
        // fields.
        runFor(200);
        return detail;
    }

    @Test
    public void aShowIsLikedCommentedAndRepliedToAndItsPhotosOpenLarge() throws Exception {
        MedicineListActivity list = shows();
        tap(list.findViewById(R.id.recycler), "激光祛斑治疗记录");
        // The intent is kept so the same show can be reopened at the end to check what was saved.
        Intent open = nextStarted(list);
        MedicineDetailActivity detail = open(open);
        assertEquals("调Q激光一次治疗，术后严格防晒。", ((TextView) detail.findViewById(R.id.plan)).getText().toString());
        // The current like count is read as an integer, so the expected value after one like is
        // likes + 1.
        int likes = Integer.parseInt(((TextView) detail.findViewById(R.id.share_nu_to)).getText().toString());

        detail.findViewById(R.id.add_share).performClick();
        waitFor("the like", () -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The count shown on screen updates without reopening the screen.
        assertEquals(String.valueOf(likes + 1), ((TextView) detail.findViewById(R.id.share_nu_to)).getText().toString());

        ((EditText) detail.findViewById(R.id.replyEditText)).setText("术后三个月效果很自然");
        detail.findViewById(R.id.send_reply).performClick();
        // Waits until the new comment's text appears among the comment rows.
        waitFor("the comment", () -> text(detail.findViewById(R.id.replyLinearListView), "术后三个月效果很自然") != null);
        // row() climbs from the comment text to its row, whose reply button opens the floor reply
        // box.
        row(text(detail.findViewById(R.id.replyLinearListView), "术后三个月效果很自然")).findViewById(R.id.replay).performClick();
        ((EditText) detail.findViewById(R.id.replyFloorEditText)).setText("谢谢，注意防晒");
        detail.findViewById(R.id.replyFloorSend).performClick();
        // The reply is confirmed only by its toast here; its text is checked after reopening.
        waitFor("the reply", () -> "亲恭喜您，回复成功！".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) detail.findViewById(R.id.photo_before)).getChildAt(0).findViewById(R.id.photo).performClick();
        // Tapping the first before-photo starts the large photo screen, built from that started
        // intent.
        Activity big = Robolectric.buildActivity(MedicineBigActivity.class, nextStarted(detail)).setup().get();
        waitFor("the large photo", () -> ((ImageView) big.findViewById(R.id.iamge)).getDrawable() != null);

        // the stand-in kept them: the show opened again
        MedicineDetailActivity again = open(open);
        // The fresh screen from the same intent shows the raised like count.
        assertEquals(String.valueOf(likes + 1), ((TextView) again.findViewById(R.id.share_nu_to)).getText().toString());
        View comments = again.findViewById(R.id.replyLinearListView);
        assertNotNull(text(comments, "术后三个月效果很自然"));
        String reply = ((TextView) row(text(comments, "术后三个月效果很自然")).findViewById(R.id.tv_content)).getText().toString();
        // Only the ending ":谢谢，注意防晒" is checked, because the text before the colon is not fixed by
        // this test.
        assertTrue(reply, reply.endsWith(":谢谢，注意防晒"));
    }

    @Test
    public void aPostedShowLeadsTheListWithItsPhoto() throws Exception {
        MedicineListActivity list = shows();
        // This button starts the post screen, built on the next line from the started intent.
        list.findViewById(R.id.image_send).performClick();
        MedicineSendActivity send = Robolectric.buildActivity(MedicineSendActivity.class, nextStarted(list)).setup().get();
        ((EditText) send.findViewById(R.id.title)).setText("下睑袋内切术后一月");
        ((EditText) send.findViewById(R.id.description)).setText("结膜入路，无外切口。");
        ((EditText) send.findViewById(R.id.plan)).setText("眶隔脂肪释放");
        // A photo is required to post; the third test shows the refusal without one.
        pickPhoto(send);
        send.findViewById(R.id.right_btn).performClick();
        // The post screen finishes itself once the post succeeds, which the wait detects.
        waitFor("the post", send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A list built with no intent loads from the start, so the new post's place can be
        // checked.
        MedicineListActivity again = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        RecyclerView shows = (RecyclerView) again.findViewById(R.id.recycler);
        waitFor("the shows", () -> shows.getChildCount() > 0);
        // The post is the first child, meaning new posts lead the list.
        assertEquals("下睑袋内切术后一月", ((TextView) shows.getChildAt(0).findViewById(R.id.masonry_item_title)).getText().toString());
        tap(shows, "下睑袋内切术后一月");
        MedicineDetailActivity detail = open(nextStarted(again));
        assertEquals("眶隔脂肪释放", ((TextView) detail.findViewById(R.id.plan)).getText().toString());
        // The posted photo appears in the photo_my strip of the detail, and its drawable is loaded
        // asynchronously, so the test waits for it.
        ImageView mine = (ImageView) ((ViewGroup) detail.findViewById(R.id.photo_my)).getChildAt(0).findViewById(R.id.photo);
        waitFor("the posted photo", () -> mine.getDrawable() != null);
    }

    @Test
    public void aShowNeedsTitleDescriptionAndPhotoACommentNeedsTextAndALikeIsGivenOnce() throws Exception {
        // Each press stops at the first missing field, in order title, description, photo, and
        // shows its own toast.
        MedicineSendActivity send = Robolectric.buildActivity(MedicineSendActivity.class).setup().get();
        View publish = send.findViewById(R.id.right_btn);
        publish.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.title)).setText("标题");
        publish.performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.description)).setText("描述");
        publish.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // After 500 ms the screen must still be open, since a refused post does not finish it.
        runFor(500);
        assertTrue(!send.isFinishing());

        MedicineListActivity list = shows();
        // This show is one the signed-in account has already liked, so the like is refused with a
        // toast and the count stays.
        tap(list.findViewById(R.id.recycler), "鼻唇沟填充三个月回访");
        MedicineDetailActivity detail = open(nextStarted(list));
        String likes = ((TextView) detail.findViewById(R.id.share_nu_to)).getText().toString();
        detail.findViewById(R.id.add_share).performClick();
        // The refusal toast is shown at once, without waiting.
        assertEquals("已经点赞成功", ShadowToast.getTextOfLatestToast());
        runFor(500);
        // After 500 ms the count text is still the one read before the tap.
        assertEquals(likes, ((TextView) detail.findViewById(R.id.share_nu_to)).getText().toString());
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("  ");
        detail.findViewById(R.id.send_reply).performClick();
        assertEquals("亲，说点儿什么再发送！", ShadowToast.getTextOfLatestToast());
    }

    /** The comment row holding this view (the one with the reply button). */
    private static View row(View inside) {
        // findViewById also searches the view's own subtree, so the loop stops at the first
        // ancestor that holds a reply button. The view passed in must lie inside a comment row.
        while (inside.findViewById(R.id.replay) == null) {
            inside = (View) inside.getParent();
        }
        return inside;
    }

    /** Taps the add tile and answers the picker with a small picture file. */
    private static void pickPhoto(MedicineSendActivity send) throws Exception {
        send.findViewById(R.id.container).findViewById(R.id.image).performClick();
        // Takes the picker request that the add tile started for a result, so the answer can be
        // routed back to it.
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        // Writes an 8 by 8 PNG into the app cache, so the post screen can read a real image file
        // from a file Uri.
        File photo = new File(send.getCacheDir(), "show.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request with RESULT_OK and the file Uri as the result data, as a
        // gallery pick would.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
