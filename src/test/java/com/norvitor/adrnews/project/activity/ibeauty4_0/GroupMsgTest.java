/*
 * Sends one typed message to every patient of the doctor and checks that it is delivered and then
 * listed. The path runs from the mine tab to the contacts and the group message screen, then
 * through the label list to the all-friends choice and the text screen. Results between screens
 * are handed back by hand with receiveResult. Delivery is checked per contact in the chat helper's
 * contact list by reading the last chat record the server holds for that patient. The group
 * screen's controller is kept so it can be paused and resumed before its list is counted again.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryContactsActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryLabelListActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group messages: a typed text sent to all the doctor's patients, one request each. */
@RunWith(RobolectricTestRunner.class)
public class GroupMsgTest {

    @Test
    public void aTextIsSentToAllPatientsAndListedInTheGroupMessages() throws Exception {
        MainActivity main = logIn().get();
        // After switching to the mine tab, 500 ms lets the tab's views load before the fans entry
        // is tapped.
        main.findViewById(R.id.rb_mine).performClick();
        runFor(500);
        main.findViewById(R.id.fans).performClick();
        InquiryContactsActivity contacts = Robolectric.buildActivity(InquiryContactsActivity.class, nextStarted(main)).setup().get();
        contacts.findViewById(R.id.group_msg).performClick();
        Intent next = nextStarted(contacts);
        assertEquals(GroupMsgActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the group screen can be paused and resumed after sending.
        ActivityController<GroupMsgActivity> groupController = Robolectric.buildActivity(GroupMsgActivity.class, next).setup();
        GroupMsgActivity group = groupController.get();
        // The message count before sending, compared later against one more.
        int before = ((ListView) group.findViewById(R.id.groupList)).getAdapter().getCount();

        group.findViewById(R.id.right_btn).performClick();
        InquiryLabelListActivity labels = Robolectric.buildActivity(InquiryLabelListActivity.class, nextStarted(group)).setup().get();
        // The label list's right button picks all friends, which the started intent names.
        labels.findViewById(R.id.right_btn).performClick();
        Intent select = nextStarted(labels);
        assertEquals("全部好友", select.getStringExtra("labelName"));
        InquiryGroupDeliverSelectActivity deliver = Robolectric.buildActivity(InquiryGroupDeliverSelectActivity.class, select).setup().get();

        deliver.findViewById(R.id.r1).performClick();
        // The text screen is started for a result, so the intent is taken from the for-result
        // queue.
        ShadowActivity.IntentForResult textScreen = shadowOf(deliver).getNextStartedActivityForResult();
        EaseSendTextActivity typing = Robolectric.buildActivity(EaseSendTextActivity.class, textScreen.intent).setup().get();
        typing.findViewById(R.id.right_btn).performClick();
        // An empty message is refused with a toast and the text screen stays open.
        assertEquals("an empty message is not sent", "请输入消息", ShadowToast.getTextOfLatestToast());
        assertFalse(typing.isFinishing());
        ((EditText) typing.findViewById(R.id.content)).setText("本周六上午义诊，欢迎预约复诊");
        typing.findViewById(R.id.right_btn).performClick();
        assertTrue(typing.isFinishing());
        // The text screen's result is handed back to the deliver screen, which then sends the
        // message to every patient.
        shadowOf(deliver).receiveResult(textScreen.intent, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        waitFor("all sent", () -> "群发成功".equals(ShadowToast.getTextOfLatestToast()));

        // Each contact's last chat record on the server must be the message; the patient's nick
        // labels a failing assertion.
        for (EaseUser patient : DemoHelper.getInstance().getContactList().values()) {
            JsonNode sent = server("/interface/wx/chatRecordList.do?openid=" + patient.getUsername() + "&doctorId=1").get("list");
            assertEquals(patient.getNick(), "本周六上午义诊，欢迎预约复诊", sent.get(sent.size() - 1).get("content").asText());
        }

        // The test expects the group list to include the new message after this pause and resume.
        groupController.pause().resume();
        ListView sentList = (ListView) group.findViewById(R.id.groupList);
        assertEquals(before + 1, sentList.getAdapter().getCount());
        // The newest message is at position 0 and names all friends as its audience.
        View newest = sentList.getAdapter().getView(0, null, sentList);
        assertEquals("发送给：全部好友", ((TextView) newest.findViewById(R.id.labelName)).getText().toString());
    }
}
