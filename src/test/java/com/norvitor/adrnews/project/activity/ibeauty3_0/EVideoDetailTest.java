/*
 * Follows an e-channel video from the home page's activity picture to its detail screen. It checks
 * playback, the click count, a new comment and a reply to it, sharing, and switching to a related
 * video. Server state is read back through ask, in info and replies, and compared with what the
 * screen shows. Before sign-in, a /stub/ GET sets the home activity, and a finally block sets it
 * to type 6 whether or not sign-in succeeds.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.MicroVideoItemData;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.com.video.venvy.param.JjVideoView;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.VideoSteps.ask;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.login;
import static com.norvitor.adrnews.project.activity.VideoSteps.open;
import static com.norvitor.adrnews.project.activity.VideoSteps.stub;
import static com.norvitor.adrnews.project.activity.VideoSteps.tapRow;
import static com.norvitor.adrnews.project.activity.VideoSteps.text;
import static com.norvitor.adrnews.project.activity.VideoSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An e-channel video, from the category the home page's activity picture opens: playing, clicks, replies, sharing, related videos. */
@RunWith(RobolectricTestRunner.class)
public class EVideoDetailTest {

    @Test
    public void eChannelVideoPlaysCountsTakesRepliesSharesAndOpensARelatedVideo() throws Exception {
        // The query sets the home activity to type 44, id 1 and the category's name; the name is
        // URL-encoded because it travels in the query string.
        stub("/stub/indexActivity?type=44&id=1&name=" + URLEncoder.encode("皮肤护理小课堂", "UTF-8"));
        final MainActivity main;
        try {
            main = login("13800138000", "abc12345");
            // The activity picture is shown only after sign-in has loaded the home data, and the
            // setting is restored only after this wait.
            waitFor("the activity picture", () -> main.findViewById(R.id.activeLayout).isShown());
        } finally {
            stub("/stub/indexActivity?type=6&id=5&name=" + URLEncoder.encode("收费课堂上线", "UTF-8"));
        }
        main.findViewById(R.id.banner).performClick();
        EVideoListByClassifyActivity videos = open(nextStarted(main));
        assertEquals("皮肤护理小课堂", text(videos, R.id.head_text));
        tapRow((RecyclerView) videos.findViewById(R.id.recycler), 0);
        android.content.Intent opened = nextStarted(videos);
        // The video id comes from the MicroVideoItemData extra on the intent the row tap started.
        // The count is read before the detail screen is built, so it is the count from before this
        // visit.
        final long id = ((MicroVideoItemData) opened.getSerializableExtra("Data")).getVideoId();
        final int clicks = info(main, id).path("videoClickcount").asInt();
        final EVideoDetailActivity detail = open(opened);
        // The label shows the count the screen loaded. Opening the video must then raise the
        // server's count by exactly one, which is polled below.
        waitFor("the video", () -> text(detail, R.id.clickCount).equals(clicks + "次观看"));
        runFor(300);
        assertTrue(((JjVideoView) detail.findViewById(R.id.video)).isPlaying());
        waitFor("the counted click", () -> info(main, id).path("videoClickcount").asInt() == clicks + 1);

        detail.findViewById(R.id.rl_comment).performClick();
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("");
        // An empty comment must be refused with the reply_content_null toast.
        detail.findViewById(R.id.replySend).performClick();
        assertEquals(detail.getString(R.string.reply_content_null), toast());
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("防晒真的很重要");
        detail.findViewById(R.id.replySend).performClick();
        // Both conditions must hold together: the success toast, and a count label equal to the
        // size of the server's comment list.
        waitFor("the comment", () -> "恭喜您，评论成功".equals(toast()) && text(detail, R.id.replyNum).equals(replies(main, id).size() + "条评论"));
        // The first entry of the server's list is expected to be the comment just sent.
        assertEquals("防晒真的很重要", replies(main, id).get(0).path("interactivecontent").asText());

        final ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        // Calling getView for position 0 builds the first comment's row directly, so its reply
        // button can be clicked without laying out the list.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.reply).performClick();
        ((EditText) detail.findViewById(R.id.replyFloorEditText)).setText("同意");
        detail.findViewById(R.id.replyFloorSend).performClick();
        // The reply box hides once the send has finished, which marks the point at which the
        // server can be queried.
        waitFor("the reply", () -> detail.findViewById(R.id.replyFloorLayout).getVisibility() == View.GONE);
        assertEquals("同意", replies(main, id).get(0).path("replyInteractiveList").get(0).path("interactivecontent").asText());

        // Earlier toasts are cleared so the wait below sees only the toast from the share.
        ShadowToast.reset();
        detail.findViewById(R.id.rl_share).performClick();
        waitFor("the share sheet's answer", () -> toast() != null);
        assertEquals("亲，恭喜您分享成功！", toast());

        detail.findViewById(R.id.rl_relevant).performClick();
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.recycler);
        // The first related video is read from the server before the tap, so its summary is known.
        // runFor(700) gives the related list time to load before its first row is tapped.
        JsonNode other = ask(main, "/interface/video/getWebVideoInfo.do", "{\"webVideoId\":" + id + "}").path("list").get(0);
        runFor(700);
        tapRow(related, 0);
        waitFor("the related video", () -> text(detail, R.id.desc).equals(other.path("videoSummary").asText()));
    }

    /**
     * The video's record on the server, whose videoClickcount field the test watches.
     */
    private static JsonNode info(MainActivity app, long id) throws Exception {
        return ask(app, "/interface/video/getWebVideoInfo.do", "{\"webVideoId\":" + id + "}").path("webVideoInfo");
    }

    /**
     * The video's comments on the server, each with its replyInteractiveList.
     */
    private static JsonNode replies(MainActivity app, long id) throws Exception {
        return ask(app, "/interface/common/getInteractiveList.do",
                "{\"knowledgetype\":\"3\",\"knowledgeid\":" + id + ",\"startIdx\":0,\"pageSize\":0}").path("list");
    }
}
