/*
 * Tests fan and patient screens reached from a chat or from the Mine tab, and checks each change
 * against the server's records. fanInfo opens a fan's record from the chat header, edit drives the
 * single-field editor started for a result and returns its result, and record, friends and pageAt
 * read what the server holds. The tests cover saving the diagnosis and description, the chat
 * record page, the case photo albums, deleting a fan through a confirm dialog, and a new follow
 * request that is accepted and then released.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryContactsActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.PhraseTest.chat;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient asking to follow, seen and accepted; a fan's record from the chat: the diagnosis and case description saved, the case photos, the chat record, back to the chat, the fan deleted. */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {

    /** Opens the fan's record from the chat's head ("详情"), as the user does, and waits for it. */
    static FansInfoActivity fanInfo(ChatActivity chat, String name) throws Exception {
        // The details button is found by its text in the chat window's decor view. The record
        // screen is then awaited until its name field shows the expected name.
        withText(chat.getWindow().getDecorView(), "详情").performClick();
        FansInfoActivity info = open(FansInfoActivity.class, nextStarted(chat));
        waitFor("the fan's record", () -> name.equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        return info;
    }

    /** The doctor's record of the fan on the stand-in. */
    private static JsonNode record(String openid) throws Exception {
        // Returns the fan record for the openid. The tests read its diagnosis and diagnosisremark
        // fields.
        return ask("/interface/wx/wxFriendInfo.do", "{\"openid\":\"" + openid + "\"}").get("list");
    }

    /** Edits one field of the record in its editor (which shows it as it was) and comes back with it. */
    private static void edit(Activity info, int field, String was, String text) throws Exception {
        info.findViewById(field).performClick();
        // The editor is started for a result, so its intent is taken from the shadow's for-result
        // queue rather than from the plain list of started intents.
        ShadowActivity.IntentForResult editing = shadowOf(info).getNextStartedActivityForResult();
        EaseUpdateCaseActivity editor = open(EaseUpdateCaseActivity.class, editing.intent);
        // The editor must show the old value before the new text replaces it.
        assertEquals(was, ((EditText) editor.findViewById(R.id.updateEdit)).getText().toString());
        ((EditText) editor.findViewById(R.id.updateEdit)).setText(text);
        editor.findViewById(R.id.right_btn).performClick();
        assertTrue(editor.isFinishing());
        // The toast record is reset so that a success toast from an earlier save cannot satisfy
        // the wait below. That toast must come only after the result reaches the record screen.
        ShadowToast.reset();
        shadowOf(info).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor("the record saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFanInfoSavesTheDiagnosisAndShowsTheRecordAndGoesBackToTheChat() throws Exception {
        ChatActivity chat = chat("小雨");
        ChatTest.type(chat, "复诊时请带上之前的病历。");
        // The typed text is awaited in the chat so that the chat record checked later contains it.
        waitFor("the text sent", () -> "复诊时请带上之前的病历。".equals(PhraseTest.lastShown("wx_p1001")));
        // The diagnosis and description are read before editing so edit can check that the editor
        // shows the old values.
        String diagnosis = record("wx_p1001").get("diagnosis").asText();
        String description = record("wx_p1001").get("diagnosisremark").asText();
        FansInfoActivity info = fanInfo(chat, "李雨");
        assertEquals("青霉素", ((TextView) info.findViewById(R.id.allergy)).getText().toString());
        assertEquals(diagnosis, ((TextView) info.findViewById(R.id.diagnosisEdit)).getText().toString());

        edit(info, R.id.diagnosisLayout, diagnosis, "痤疮瘢痕（混合型）");
        assertEquals("痤疮瘢痕（混合型）", ((TextView) info.findViewById(R.id.diagnosisEdit)).getText().toString());
        edit(info, R.id.describeLayout, description, "点阵激光4次后复诊评估。");
        // After the second save, both the diagnosis and the description are checked on the server.
        assertEquals("痤疮瘢痕（混合型）", record("wx_p1001").get("diagnosis").asText());
        assertEquals("点阵激光4次后复诊评估。", record("wx_p1001").get("diagnosisremark").asText());

        info.findViewById(R.id.record).performClick();
        Intent page = nextStarted(info);
        assertEquals(EaseChatRecordActivity.class.getName(), page.getComponent().getClassName());
        String path = page.getStringExtra("path");
        // The record page path must carry the patient's openid and doctor 1 in its query.
        assertTrue(path, path.contains("chatRecordList.do?openid=oQw3Xt1001aYLmN5pR2sKd9F&doctorId=1"));
        open(EaseChatRecordActivity.class, page);
        // The page is fetched directly at the same address. It must contain the patient's nickname
        // as a heading and the text typed earlier.
        String shown = pageAt(path);
        assertTrue(shown, shown.contains("<h3>小雨</h3>") && shown.contains("复诊时请带上之前的病历。"));

        info.findViewById(R.id.send).performClick();
        // On a record opened from a chat, the send button finishes the record screen and leaves
        // the chat open.
        assertTrue("opened from the chat, it goes back to it", info.isFinishing());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aDiagnosisSavedAloneKeepsTheEmptyDescriptionEmpty() throws Exception {
        ChatActivity chat = chat("王女士");
        String diagnosis = record("wx_p1004").get("diagnosis").asText();
        edit(fanInfo(chat, "王芳"), R.id.diagnosisLayout, diagnosis, "黄褐斑（混合型）");
        assertEquals("黄褐斑（混合型）", record("wx_p1004").get("diagnosis").asText());
        // Saving only the diagnosis must leave the description stored as an empty string.
        assertEquals("", record("wx_p1004").get("diagnosisremark").asText());
    }

    @Test
    public void theCasePhotosShowByAlbumAndPage() throws Exception {
        FansInfoActivity info = fanInfo(chat("小雨"), "李雨");
        info.findViewById(R.id.rl_03).performClick();
        EaseCasePhotoAlbumListActivity albums = open(EaseCasePhotoAlbumListActivity.class, nextStarted(info));
        ListView list = (ListView) albums.findViewById(R.id.list_view);
        // The first album list has two albums. Its first album opens its photos at 1 of 3, with
        // the album's date, time and remark shown.
        assertEquals(2, list.getCount());
        assertEquals("李雨", ((TextView) albums.findViewById(R.id.nameTextView)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        EaseCasePhotoViewActivity photos = open(EaseCasePhotoViewActivity.class, nextStarted(albums));
        assertEquals("3月12日", ((TextView) photos.findViewById(R.id.head_text)).getText().toString());
        assertEquals("09:30", ((TextView) photos.findViewById(R.id.time)).getText().toString());
        assertEquals("额头及两颊瘢痕，近照", ((TextView) photos.findViewById(R.id.content)).getText().toString());
        assertEquals("1/3", ((TextView) photos.findViewById(R.id.nu)).getText().toString());
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving the pager to index 2 must update the counter to 3/3, so the counter shows the
        // index plus one.
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) photos.findViewById(R.id.nu)).getText().toString());
        pager.getChildAt(0).performClick(); // a tap on the photo shows the head and the remark
        assertEquals(View.VISIBLE, photos.findViewById(R.id.article_head).getVisibility());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.rl_content).getVisibility());

        // The second photo entry opens another album list with one album, whose single photo shows
        // as 1 of 1.
        info.findViewById(R.id.rl_032).performClick();
        albums = open(EaseCasePhotoAlbumListActivity.class, nextStarted(info));
        list = (ListView) albums.findViewById(R.id.list_view);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        photos = open(EaseCasePhotoViewActivity.class, nextStarted(albums));
        assertEquals("门诊病历：点阵激光第一次治疗", ((TextView) photos.findViewById(R.id.content)).getText().toString());
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.nu)).getText().toString());
    }

    @Test
    public void aFanIsDeletedAfterTheDoctorConfirms() throws Exception {
        FansInfoActivity info = fanInfo(chat("小周"), "周敏");
        info.findViewById(R.id.cancel_attention).performClick();
        // The delete button opens a confirm dialog. Its no button must keep the record screen open
        // and the fan listed, and its yes button must finish the screen once the fan is removed.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定要解除好友关系吗？") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.finsh).performClick(); // 否
        runFor(500);
        assertFalse(info.isFinishing());
        // friends ends every nickname with a semicolon, so searching for the name plus ';' does
        // not match nicknames that only begin with it.
        assertTrue(friends().contains("小周;"));
        info.findViewById(R.id.cancel_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick(); // 是
        waitFor("the fan deleted", info::isFinishing);
        assertFalse(friends().contains("小周;"));
    }

    @Test
    public void aPatientAskingToFollowIsSeenAcceptedAndKeptThenLetGo() throws Exception {
        MainActivity main = SignedIn.main();
        // A contact invitation is injected into the Hyphenate client with the openid and a JSON
        // reason carrying a nickname and a head image address.
        EMClient.getInstance().contactManager().receiveInvitation("wx_p1008",
                "{\"nickname\":\"老李\",\"headimgurl\":\"http://localhost:8080/wx/head/p1008.png\"}");
        main.findViewById(R.id.rb_mine).performClick();
        runFor(300);
        main.findViewById(R.id.fans).performClick();
        InquiryContactsActivity contacts = open(InquiryContactsActivity.class, nextStarted(main));
        contacts.findViewById(R.id.new_friends).performClick();
        EaseNewFriendsActivity asking = open(EaseNewFriendsActivity.class, nextStarted(contacts));
        ListView list = (ListView) asking.findViewById(R.id.list);
        // Rows are built one by one from the adapter, and the row whose name matches is kept. If
        // none matches, row stays null and the click throws.
        View row = null;
        for (int i = 0; i < list.getCount(); i++) {
            View each = list.getAdapter().getView(i, null, list);
            if ("老李".equals(((TextView) each.findViewById(R.id.name)).getText().toString())) {
                row = each;
            }
        }
        row.performClick();
        EasePatientMainQequest request = open(EasePatientMainQequest.class, nextStarted(asking));
        // The request screen is awaited until the patient's real name appears, and the gender and
        // disease are then checked. The follow must not be on the fan list yet.
        waitFor("the patient's record", () -> "李强".equals(((TextView) request.findViewById(R.id.name)).getText().toString()));
        assertEquals("男", ((TextView) request.findViewById(R.id.gender)).getText().toString());
        assertEquals("眼睑下垂", ((TextView) request.findViewById(R.id.disease)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.iamge_001).getVisibility());
        assertFalse("not a fan yet", friends().contains("老李;"));

        // Following the patient must finish the request screen, add the fan on the server, and
        // start the patient's main screen with the openid extra.
        request.findViewById(R.id.im_follow).performClick();
        waitFor("the patient followed", request::isFinishing);
        assertTrue(friends().contains("老李;"));
        Intent fan = nextStarted(request);
        assertEquals("wx_p1008", fan.getStringExtra("openid"));
        EasePatientMainActivity patient = open(EasePatientMainActivity.class, fan);
        waitFor("the patient's record", () -> "李强".equals(((TextView) patient.findViewById(R.id.name)).getText().toString()));
        assertEquals("男", ((TextView) patient.findViewById(R.id.gender)).getText().toString());
        assertEquals("15399990000", ((TextView) patient.findViewById(R.id.phone_nu)).getText().toString());
        assertEquals("眼睑下垂", ((TextView) patient.findViewById(R.id.disease)).getText().toString());

        patient.findViewById(R.id.send).performClick();
        // The send button must start the chat for the same openid, passed under the userId extra.
        Intent talk = nextStarted(patient);
        assertEquals(ChatActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("wx_p1008", talk.getStringExtra("userId"));

        // Releasing the fan uses the same confirm dialog. The yes button removes the fan and
        // finishes the screen.
        patient.findViewById(R.id.cancel_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        waitFor("the fan let go", patient::isFinishing);
        assertFalse(friends().contains("老李;"));
    }

    /** The page at the address, as the web view gets it (through the proxy: the stand-in, which serves any host by path). */
    private static String pageAt(String address) throws Exception {
        // The \A delimiter makes the scanner return the whole UTF-8 stream as one token. An empty
        // page makes next throw.
        try (Scanner in = new Scanner(new URL(address).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** The nick names of the doctor's fans on the stand-in. */
    private static String friends() throws Exception {
        // Joins the nicknames from the friend list endpoint, with a semicolon after each one.
        StringBuilder out = new StringBuilder();
        for (JsonNode fan : ask("/interface/wx/friendList.do", "{}").get("list")) {
            out.append(fan.get("nickname").asText()).append(';');
        }
        return out.toString();
    }
}
