/*
 * Drives the doctor's video screens under Robolectric. One test uploads a video through
 * UploadVideoActivity, finds it first in the tab's second list, plays it in PhyVideoDetailActivity
 * and deletes it; the other checks the three refusals of an incomplete form. User 1's video list,
 * read by videos(), is state the tests share, and the @After method removes any video left under
 * the upload's title.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentHomePhysician;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.com.video.venvy.param.JjVideoView;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.fromBubble;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.physicianTab;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.pick;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.returnResult;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.rows;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standInFile;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.text;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.token;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The doctor's own videos: upload, play, delete. */
@RunWith(RobolectricTestRunner.class)
public class PhyVideoTest {

    @Test
    public void uploadedVideoIsListedPlaysAndIsDeleted() throws Exception {
        MainActivity main = logIn();
        final FragmentHomePhysician tab = physicianTab(main);
        Intent started = fromBubble(main, R.id.toVideo);
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, started).setup().get();
        ((EditText) upload.findViewById(R.id.title)).setText("祛斑术中记录");
        ((EditText) upload.findViewById(R.id.summary)).setText("调Q激光祛斑全过程。");
        // The bytes are plain text, not a film. Only their exact arrival on the server is checked.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "not really a film".getBytes(StandardCharsets.UTF_8));
        upload.findViewById(R.id.addVideo).performClick();
        pick(upload, video);
        upload.findViewById(R.id.right_btn).performClick();
        waitFor("the video sent", upload::isFinishing);
        JsonNode stored = videos().get(0);
        assertEquals("祛斑术中记录", stored.get("title").asText());
        // The stored content is a name under /video/, and the file fetched there must equal the
        // temp file byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), standInFile("/video/" + stored.get("content").asText()));

        returnResult(main, started, upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // no notice
        // List 1 of the tab is the video list, and the new video is expected in row 0.
        waitFor("the new video on top", () -> text(row(rows(tab, 1), 0), R.id.video_title).equals("祛斑术中记录"));
        // The count is taken after the upload is listed, so count - 1 is the expected length after
        // the delete.
        final int count = rows(tab, 1).getAdapter().getItemCount();
        row(rows(tab, 1), 0).performClick();
        Intent opened = nextStarted(main);
        PhyVideoDetailActivity detail = Robolectric.buildActivity(PhyVideoDetailActivity.class, opened).setup().get();
        assertEquals("调Q激光祛斑全过程。", text(detail.getWindow().getDecorView(), R.id.content));
        final JjVideoView player = (JjVideoView) detail.findViewById(R.id.video);
        // The video view reports playing only after it has opened the video's address and started
        // it. The wait fails if the detail screen sets no address it can open.
        waitFor("the video playing", player::isPlaying);

        // The delete control is found by its label, and no confirmation dialog is answered before
        // the screen finishes.
        withText(detail.getWindow().getDecorView(), "删除").performClick();
        waitFor("the video deleted", detail::isFinishing);
        returnResult(main, opened, detail);
        // The tab's list, refreshed after the detail's result, must be one shorter, and no stored
        // video may keep the title.
        assertEquals(count - 1, rows(tab, 1).getAdapter().getItemCount());
        for (JsonNode v : videos()) {
            assertFalse(v.get("title").asText().equals("祛斑术中记录"));
        }
    }

    /**
     * The checks run in a fixed order of title, summary, then file, and each click reports only
     * the first missing item. Each field is filled in turn so the next toast can show.
     */
    @Test
    public void aVideoWithoutTitleSummaryOrFileIsRefused() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        int before = videos().size();
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, fromBubble(main, R.id.toVideo)).setup().get();
        upload.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.title)).setText("无简介");
        upload.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.summary)).setText("有简介");
        upload.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // A second of running lets any late send happen before the checks that the screen is still
        // open and the list is unchanged.
        runFor(1000);
        assertFalse(upload.isFinishing());
        assertEquals(before, videos().size());
    }

    /** Takes away a video the test added and did not delete. */
    @After
    public void removeTheTestsVideo() throws Exception {
        String token = token();
        for (JsonNode v : videos()) {
            if (v.get("title").asText().equals("祛斑术中记录")) {
                // videoId is sent as a number, and the token is fetched once for all deletes.
                standIn("/interface/doctor/doVideoDelete.do", "{\"videoId\":" + v.get("videoId").asLong() + "}", token);
            }
        }
    }

    private static JsonNode videos() throws Exception {
        return standIn("/interface/doctor/getVideoList.do", "{\"userId\":1}").get("list");
    }
}
