/*
 * Drives the case-discussion detail screen end to end under Robolectric. A post is created on the
 * local server through MicroblogTest's helpers and opened from the first row of the list's first
 * page. It is then liked, commented on, replied to, shared, its picture opened and finally
 * deleted. Each action is followed by waitFor polling until the screen or a toast reflects it, and
 * detail() reads the post back from the server to check what was stored. The second test uses
 * another account's post to check that the delete control is hidden and that a blank comment and a
 * second like are refused.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.norvitor.adrnews.R;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.asOther;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.openMicroblogs;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.page;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A case discussion's detail: like, comment, reply to a comment, share, its pictures, deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogDetailTest {

    /**
     * Fetches one post's stored state by id, sent with pageSize 0, and returns only its shareInfo
     * node, from which callers read agreeFlag, agreecount and interactiveList.
     */
    private static JsonNode detail(long id) throws Exception {
        return server("/interface/share/getShareInfo.do", "{\"knowledgeid\":" + id + ",\"pageSize\":0}").get("shareInfo");
    }

    @Test
    public void likeCommentReplyShareViewAndDelete() throws Exception {
        MainActivity main = SignedIn.main();
        // The post is made as the signed-in user before the list opens, so it should be the newest
        // and land in row 0; the waitFor below checks that instead of assuming it.
        long id = server("/interface/share/doShareAdd.do", "{\"content\":\"术后第三天的照片\",\"labels\":[3],\"images\":[\"/content/share/1.png\"]}").get("id").asLong();
        MicroblogActivity list = openMicroblogs(main);
        final FragmentMicroblog all = page(list, 0);
        waitFor("the list", () -> !all.getStrList().isEmpty() && all.getStrList().get(0).getId() == id);
        row(all.getRecyclerView(), 0).performClick();
        Intent open = nextStarted(list);
        // The intent the list row fired is replayed into a real activity; it is kept because the
        // same intent is needed later to hand the result back to the list.
        ActivityController<MicroblogDetailActivity> controller = Robolectric.buildActivity(MicroblogDetailActivity.class, open).setup();
        final MicroblogDetailActivity screen = controller.get();
        assertEquals("术后第三天的照片", ((TextView) screen.findViewById(R.id.desc)).getText().toString());
        // The delete control is visible because the post belongs to the signed-in user; the second
        // test checks the opposite.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delect).getVisibility());
        // Lets the detail screen's initial loading run before any click, so later waits only see
        // changes caused by the actions.
        runFor(1000);

        // like
        screen.findViewById(R.id.agree_layout).performClick();
        // The like count moving to 1 shows the screen updated; the server's agreeFlag is then read
        // to confirm the like was stored.
        waitFor("the like", () -> "1".equals(((TextView) screen.findViewById(R.id.share_nu)).getText().toString()));
        assertEquals("已点赞", detail(id).get("agreeFlag").asText());

        // comment
        ((EditText) screen.findViewById(R.id.replyEditText)).setText("恢复得不错");
        screen.findViewById(R.id.reply_send).performClick();
        final ViewGroup replies = (ViewGroup) screen.findViewById(R.id.replyLinearListView);
        // A new post has no comments, so exactly one child in the reply list means the comment was
        // added.
        waitFor("the comment", () -> replies.getChildCount() == 1);
        assertEquals("恢复得不错", detail(id).get("interactiveList").get(0).get("interactivecontent").asText());

        // reply to the comment
        replies.getChildAt(0).findViewById(R.id.replay).performClick();
        // Tapping reply on a comment opens the floor reply bar; the text sent from it goes into
        // that comment's replyInteractiveList, not into a new top-level comment.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.replyFloorLayout).getVisibility());
        ((EditText) screen.findViewById(R.id.replyFloorEditText)).setText("谢谢");
        screen.findViewById(R.id.replyFloorSend).performClick();
        // The reply is confirmed by its toast rather than by a view change, then checked on the
        // server.
        waitFor("the reply", () -> "亲恭喜您，回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("谢谢", detail(id).get("interactiveList").get(0).get("replyInteractiveList").get(0).get("interactivecontent").asText());

        // share: the panel shares to its first platform
        screen.findViewById(R.id.right_share).performClick();
        // Only the success toast is checked; nothing is read back from the server for a share.
        waitFor("the share", () -> "亲，恭喜您分享成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the picture
        ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0).performClick();
        // Clicking the first image in the container starts the single-image screen for that
        // picture.
        Intent picture = nextStarted(screen);
        assertEquals(ShowSingleImageActivity.class.getName(), picture.getComponent().getClassName());
        final ImageView shown = (ImageView) Robolectric.buildActivity(ShowSingleImageActivity.class, picture).setup().get().findViewById(R.id.image);
        // The picture counts as loaded once a TransitionDrawable is set whose second layer is
        // Glide's bitmap drawable.
        waitFor("the picture", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        // delete
        screen.findViewById(R.id.delect).performClick();
        // The delete only goes ahead after the confirm button of the dialog it shows is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        waitFor("the delete", screen::isFinishing);
        // Robolectric does not route a finished activity's result to its caller, so the detail
        // screen's result code and intent are delivered to the list by hand, using the original
        // intent.
        shadowOf(list).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Passes if the list is empty or its first row is some other post.
        assertTrue(all.getStrList().isEmpty() || all.getStrList().get(0).getId() != id);
        // A keyword search for the post's text returning no rows confirms the server no longer has
        // it.
        assertEquals(0, server("/interface/share/getShareList.do", "{\"keyWord\":\"术后第三天的照片\"}").get("list").size());
    }

    @Test
    public void anothersPostHasNoDeleteAnEmptyCommentAndASecondLikeAreRefused() throws Exception {
        MainActivity main = SignedIn.main();
        // The post is created with another account's token, so the signed-in user does not own it.
        final long id = asOther("/interface/share/doShareAdd.do", "{\"content\":\"术后一周复查\"}").get("id").asLong();
        MicroblogActivity list = openMicroblogs(main);
        final FragmentMicroblog all = page(list, 0);
        waitFor("the list", () -> !all.getStrList().isEmpty() && all.getStrList().get(0).getId() == id);
        row(all.getRecyclerView(), 0).performClick();
        final MicroblogDetailActivity screen = Robolectric.buildActivity(MicroblogDetailActivity.class, nextStarted(list)).setup().get();
        // GONE, not merely invisible, is expected for someone else's post.
        assertEquals(View.GONE, screen.findViewById(R.id.delect).getVisibility());
        runFor(1000);

        ((EditText) screen.findViewById(R.id.replyEditText)).setText("  ");
        // A comment of only spaces is rejected on the screen with a toast; the empty
        // interactiveList read later confirms that nothing was stored.
        screen.findViewById(R.id.reply_send).performClick();
        assertEquals("亲，说点儿什么再发送！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.agree_layout).performClick();
        waitFor("the like", () -> "1".equals(((TextView) screen.findViewById(R.id.share_nu)).getText().toString()));
        // The second tap on the like area shows an already-liked toast instead of liking again.
        screen.findViewById(R.id.agree_layout).performClick();
        assertEquals("已经点赞成功", ShadowToast.getTextOfLatestToast());
        // Gives any request the second tap might have sent time to finish before the server is
        // read, so a second like would show up as agreecount 2.
        runFor(500);
        JsonNode post = detail(id);
        assertEquals(0, post.get("interactiveList").size());
        assertEquals(1, post.get("agreecount").asInt());
        // The count on screen also stays at 1.
        assertEquals("1", ((TextView) screen.findViewById(R.id.share_nu)).getText().toString());
    }
}
