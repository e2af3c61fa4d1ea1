/*
 * Signs in and opens a free series video from the home page's video list, then checks each action
 * of the detail screen against the server. Each check reads the series or the replies again
 * through ask. The series state is read into before before the detail opens, and click, like and
 * reply counts are compared with it. The second test opens a video as a doctor who has not yet
 * been checked and expects playback and likes to be refused.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.SeriesItemData;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.video.venvy.param.JjVideoView;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.VideoSteps.ask;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.login;
import static com.norvitor.adrnews.project.activity.VideoSteps.open;
import static com.norvitor.adrnews.project.activity.VideoSteps.tapRow;
import static com.norvitor.adrnews.project.activity.VideoSteps.text;
import static com.norvitor.adrnews.project.activity.VideoSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A free series video opened from the home page: playing, clicks, likes, favourites, replies, sharing, episodes. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void detailPlaysAndCountsAndTakesLikesFavouritesRepliesAndShares() throws Exception {
        MainActivity main = login("13800138000", "abc12345");
        RecyclerView freeVideos = (RecyclerView) main.findViewById(R.id.video_rv);
        // Row 1 of the video list; the series id comes from the serializable "Data" extra of the
        // intent that the tap started.
        tapRow(freeVideos, 1);
        Intent opened = nextStarted(main);
        long seriesId = ((SeriesItemData) opened.getSerializableExtra("Data")).getId();
        // Read before the detail opens, because opening it counts a click on the first episode.
        JsonNode before = series(main, seriesId).path("list");
        long videoId = before.get(0).path("cId").asLong();
        final VideoDetailActivity_2_0 detail = open(opened);
        waitFor("the series", () -> text(detail, R.id.videoTitle).equals(before.get(0).path("cTitle").asText()));
        waitFor("the video playing", () -> ((JjVideoView) detail.findViewById(R.id.video)).isPlaying());
        // For example, a stored count of 10 must show as 11 plays on screen and as 11 on the
        // server.
        int clicks = before.get(0).path("cClickcount").asInt() + 1;
        assertEquals(clicks + "次播放", text(detail, R.id.playCountTextView));
        assertEquals(clicks, series(main, seriesId).path("list").get(0).path("cClickcount").asInt());

        // The speaker is read from the server directly so that the shown author and the number of
        // related-series views can be compared with it.
        JsonNode speaker = ask(main, "/interface/video/getDoctorInfo.do", "{\"cDoctorid\":" + before.get(0).path("cDoctorid").asLong() + "}");
        waitFor("the speaker", () -> text(detail, R.id.videoAuthor).equals("演讲者：" + speaker.path("doctorInfo").path("cName").asText()));
        assertEquals(speaker.path("relateSeriesList").size(), ((LinearLayout) detail.findViewById(R.id.linearLayoutViewAboutSeries)).getChildCount());

        detail.findViewById(R.id.praiseLinearLayout).performClick();
        waitFor("the like", () -> "点赞成功".equals(toast()));
        // The like must set agreeFlag and raise agreecount by one; the second tap's toast is read
        // at once, without a wait.
        assertEquals("已点赞", series(main, seriesId).path("list").get(0).path("agreeFlag").asText());
        assertEquals(before.get(0).path("agreecount").asInt() + 1, series(main, seriesId).path("list").get(0).path("agreecount").asInt());
        detail.findViewById(R.id.praiseLinearLayout).performClick();
        assertEquals("您已经点赞了", toast());

        detail.findViewById(R.id.storeRelativeLayout).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(toast()));
        // Matching "\"id\":" plus the id plus a comma keeps an id such as 12 from matching 123.
        assertTrue(ask(main, "/interface/common/getUserRfavoritesList.do", "{\"startIdx\":0,\"pageSize\":0}").toString()
                .contains("\"id\":" + videoId + ","));

        ((EditText) detail.findViewById(R.id.replyEditText)).setText("   ");
        // A reply of only spaces is refused with the empty-content message.
        detail.findViewById(R.id.replySend).performClick();
        assertEquals(detail.getString(R.string.reply_content_null), toast());
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("病例讲解很清楚");
        detail.findViewById(R.id.replySend).performClick();
        final ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        // Waits until the comment list holds one more entry than the stored reply count; the
        // server's first reply is then expected to be the new one.
        waitFor("the new comment", () -> comments.getAdapter().getCount() == before.get(0).path("cReplycount").asInt() + 1);
        assertEquals("恭喜您，评论成功", toast());
        JsonNode mine = replies(main, videoId).get(0);
        assertEquals("病例讲解很清楚", mine.path("interactivecontent").asText());

        // The reply button of the first comment row shows the floor-reply layout; sending hides it
        // again, and the text is stored as the first nested reply of that comment.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.reply).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyFloorLayout).getVisibility());
        ((EditText) detail.findViewById(R.id.replyFloorEditText)).setText("补充：术后需防晒");
        detail.findViewById(R.id.replyFloorSend).performClick();
        waitFor("the reply to the comment", () -> detail.findViewById(R.id.replyFloorLayout).getVisibility() == View.GONE);
        assertEquals("补充：术后需防晒", replies(main, videoId).get(0).path("replyInteractiveList").get(0).path("interactivecontent").asText());

        // Reset so that the wait below sees only the share's own toast.
        ShadowToast.reset();
        detail.findViewById(R.id.shareRelativeLayout).performClick();
        waitFor("the share sheet's answer", () -> toast() != null);
        assertEquals("亲，恭喜您分享成功！", toast());

        LinearLayout episodes = (LinearLayout) detail.findViewById(R.id.linearLayoutViewVolumn);
        // One child per episode. Clicking the second changes the title at once, and its server
        // click count rises by one later.
        assertEquals(before.size(), episodes.getChildCount());
        episodes.getChildAt(1).performClick();
        assertEquals(before.get(1).path("cTitle").asText(), text(detail, R.id.videoTitle));
        waitFor("the second episode's click", () -> series(main, seriesId).path("list").get(1).path("cClickcount").asInt()
                == before.get(1).path("cClickcount").asInt() + 1);
    }

    @Test
    public void aDoctorNotYetCheckedCannotWatchOrLike() throws Exception {
        // This account is not yet checked. Opening row 0 shows the refusal toast immediately,
        // while the series still loads.
        MainActivity main = login("13900139000", "abc12345");
        tapRow((RecyclerView) main.findViewById(R.id.video_rv), 0);
        final VideoDetailActivity_2_0 detail = open(nextStarted(main));
        assertEquals("您医生资格证没有通过审核，无法观看视频", toast());
        waitFor("the series", () -> !text(detail, R.id.videoTitle).isEmpty());
        // The extra 500 ms gives playback time to start, if it were going to, before isPlaying is
        // checked.
        runFor(500);
        assertFalse(((JjVideoView) detail.findViewById(R.id.video)).isPlaying());
        detail.findViewById(R.id.praiseLinearLayout).performClick();
        assertEquals(detail.getString(R.string.user_isnt_pass), toast());

    }

    /**
     * Full series detail; its list holds one entry per episode, in episode order.
     */
    private static JsonNode series(MainActivity app, long id) throws Exception {
        return ask(app, "/interface/video/getSeriesDetail.do", "{\"seriesId\":" + id + "}");
    }

    /**
     * Comments on the video, with knowledgetype "1"; each carries its nested replies in
     * replyInteractiveList.
     */
    private static JsonNode replies(MainActivity app, long videoId) throws Exception {
        return ask(app, "/interface/common/getInteractiveList.do",
                "{\"knowledgetype\":\"1\",\"knowledgeid\":" + videoId + ",\"startIdx\":0,\"pageSize\":0}").path("list");
    }
}
