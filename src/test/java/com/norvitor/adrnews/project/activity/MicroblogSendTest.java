/*
 * Runs one full posting flow through the microblog list, the send screen, and the label and person
 * picker screens, and checks the result on the server that the static helpers call. The test
 * starts the send screen from the list's send button and checks that an empty post is refused and
 * the server's share count does not change. It then adds text, attaches a generated PNG through
 * the content picker's result, and chooses a label and a person on their own screens. Each child
 * screen's result is fed back to the send screen by hand. After posting, the send screen's result
 * goes back to the list, and both the list and the server's newest share are checked.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentMicroblog;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.openMicroblogs;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.page;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a case discussion: text, a picture picked from the files, a label and a person to tell. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogSendTest {

    /**
     * Counts shares by sizing the list that the share endpoint returns for a pageSize of 0. The
     * count is taken before the empty send and again after the real post, so the post must add
     * exactly one entry to what this request returns.
     */
    private static int shareCount() throws Exception {
        return server("/interface/share/getShareList.do", "{\"pageSize\":0}").get("list").size();
    }

    @Test
    public void postWithPictureLabelAndMentionThenTheListShowsIt() throws Exception {
        MicroblogActivity list = openMicroblogs(SignedIn.main());
        final FragmentMicroblog all = page(list, 0);
        // The first page must have loaded before the send button is pressed, so the test waits
        // until its string list is non-empty.
        waitFor("the list", () -> !all.getStrList().isEmpty());
        list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.sendMicro).performClick();
        // The intent the list started is taken and the send screen is built from it. The same
        // intent is reused at the end to deliver the send screen's result back to the list.
        Intent open = nextStarted(list);
        final MicroblogNewSendActivity_2_0 send = Robolectric.buildActivity(MicroblogNewSendActivity_2_0.class, open).setup().get();

        // nothing written: refused, nothing sent
        int before = shareCount();
        send.findViewById(R.id.right_btn).performClick();
        assertEquals("亲，说点儿什么再发送！", ShadowToast.getTextOfLatestToast());
        // The half-second pause gives any background request time to run before the share count is
        // compared again.
        runFor(500);
        assertEquals(before, shareCount());
        ((EditText) send.findViewById(R.id.content)).setText("面部注射后出现结节，怎么处理？");

        // a picture: the picker answers with a file
        ViewGroup firstRow = (ViewGroup) send.findViewById(R.id.image_table_r1);
        // Tapping the first image slot must start a GET_CONTENT picker. The next line checks that
        // action before the picker is answered.
        firstRow.getChildAt(0).findViewById(R.id.image).performClick();
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = File.createTempFile("case", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The picker is answered by hand with RESULT_OK and a file Uri for an 8 by 8 PNG in a temp
        // file. If the second slot of the first row becomes visible, the picture was accepted.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, firstRow.getChildAt(1).getVisibility());

        // a label, found by searching
        send.findViewById(R.id.label_ll).performClick();
        Intent labelsOpen = nextStarted(send);
        // The label screen is built from the intent the send screen started and then driven. Its
        // result code and intent are then copied into the send screen through receiveResult,
        // because nothing routes them between built activities.
        MicroblogAddLabels labels = Robolectric.buildActivity(MicroblogAddLabels.class, labelsOpen).setup().get();
        ((EditText) labels.findViewById(R.id.search_editText)).setText("激光");
        ((ViewGroup) labels.findViewById(R.id.searchResult)).getChildAt(0).performClick();
        labels.findViewById(R.id.right_btn).performClick();
        shadowOf(send).receiveResult(labelsOpen, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("激光治疗", ((TextView) send.findViewById(R.id.labels)).getText().toString());

        // a person to tell, found by name
        send.findViewById(R.id.remind_ll).performClick();
        Intent personsOpen = nextStarted(send);
        MicroblogSendAllPersonActivity_2_0 persons = Robolectric.buildActivity(MicroblogSendAllPersonActivity_2_0.class, personsOpen).setup().get();
        EditText name = (EditText) persons.findViewById(R.id.name);
        // The name field is made the focused view before the Enter key is dispatched, as when a
        // user types and confirms. The search is then awaited until exactly one person is listed.
        shadowOf(persons).setCurrentFocus(name);
        name.setText("李娜");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final ListView found = (ListView) persons.findViewById(R.id.listview);
        waitFor("the persons found", () -> found.getAdapter().getCount() == 1);
        // The row view is built from the adapter for position 0 and passed to performItemClick, so
        // the click handler receives a real row view.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(send).receiveResult(personsOpen, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        assertEquals("@李娜", ((TextView) send.findViewById(R.id.remind)).getText().toString());

        // post
        send.findViewById(R.id.right_btn).performClick();
        // The send screen finishes once the post is accepted, so waiting on isFinishing comes
        // before the success toast is read.
        waitFor("the post", send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The send screen's result is forwarded to the list under the intent that opened the send
        // screen. The new post is then awaited as the first item of the first page.
        shadowOf(list).receiveResult(open, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        waitFor("the list with the post", () -> "面部注射后出现结节，怎么处理？".equals(all.getStrList().get(0).getContent()));

        // A pageSize of 1 returns only the newest share. Its content, first label, first mentioned
        // user and first image are each checked against what was entered.
        JsonNode post = server("/interface/share/getShareList.do", "{\"pageSize\":1}").get("list").get(0);
        assertEquals("面部注射后出现结节，怎么处理？", post.get("content").asText());
        assertEquals("激光治疗", post.get("labelList").get(0).get("cName").asText());
        assertEquals("李娜", post.get("referList").get(0).get("userName").asText());
        assertEquals(before + 1, shareCount());
        String image = post.get("imageList").get(0).get("image").asText();
        // The stored image name is appended to the upload path on the local server. A positive
        // content length shows the picture file reached the server.
        assertTrue(new URL("http://localhost:8080/common-file/upload/tx/" + image).openConnection().getContentLength() > 0);
    }
}
