/*
 * Drives the doctor's phrase screens end to end under Robolectric. chat signs in and opens a
 * patient's chat from the inquiry tab, and menu taps an extend-menu entry and returns the intent
 * it started. After that, each screen is built from the intent the previous screen started, so the
 * order of taps and starts matters. Server state is read through ask-based queries (myPhrases,
 * lastSent), and app state through views and the local chat conversation (lastShown). The first
 * test adds, edits and deletes an own phrase and then sends a system phrase; the second checks
 * that saving an empty phrase changes nothing.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's phrases, from the chat's extend menu: one's own added, edited and deleted; a system phrase sent to the patient. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {

    /** Signs in and opens the chat with the patient of this nick name from the inquiry tab's patient list, as the user does. */
    public static ChatActivity chat(String nick) throws Exception {
        // The wait below is needed because the inquiry tab lists only contacts already in the
        // local table, so switching tabs earlier could scan an empty list.
        MainActivity main = SignedIn.main();
        // the friend list arrives and is kept in the local table, which the inquiry tab shows
        waitFor("the patient " + nick, () -> DemoHelper.getInstance().getContactList().values().stream()
                .anyMatch(user -> nick.equals(user.getNick())));
        // Running the looper for 500 ms after the tab switch lets the list's adapter fill before
        // the scan.
        main.findViewById(R.id.rb_inquiry).performClick();
        runFor(500);
        ListView list = (ListView) main.findViewById(R.id.list);
        // Each row is built fresh with getView(i, null, list) instead of being read from the
        // visible children, so rows off screen are matched too; rows without a name view are
        // skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.name);
            if (name != null && nick.equals(name.getText().toString())) {
                // performItemClick fires the list's item listener as a real tap would, and open
                // builds the activity that the tap started.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return open(ChatActivity.class, nextStarted(main));
            }
        }
        // Reached when no row shows the nick name, for example when the list holds only other
        // patients.
        throw new AssertionError("no patient " + nick);
    }

    /** Taps the entry of the chat's extend menu with this name; returns the screen it starts. */
    public static Intent menu(ChatActivity chat, String name) {
        ((View) withText(chat.getWindow().getDecorView(), name).getParent()).performClick();
        // The start is taken from the for-result queue and then also removed from the plain queue,
        // so a later nextStarted on this chat does not return the same start again.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).getNextStartedActivity(); // the same start, in the list of all starts
        return started.intent;
    }

    /** The last message the stand-in recorded as sent to the patient by doctor 1 (13800138000). */
    public static JsonNode lastSent(String openid) throws Exception {
        // The last element of the server's record list is taken as the newest; an empty list gives
        // null instead of an exception.
        JsonNode list = ask("/interface/wx/chatRecordList.do", "{\"openid\":\"" + openid + "\",\"doctorId\":1}").get("list");
        return list.size() == 0 ? null : list.get(list.size() - 1);
    }

    /** The text of the last message of the conversation with the patient. */
    public static String lastShown(String username) {
        // Passing true as the create flag yields an empty conversation rather than none, so
        // getLastMessage may return null, which maps to null; the cast assumes the last message
        // has a text body.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        EMMessage last = conversation.getLastMessage();
        return last == null ? null : ((EMTextMessageBody) last.getBody()).getMessage();
    }

    /**
     * Each phrase's content is followed by ';', so callers can match a whole entry: "A;" is found
     * in "A;B;" but not in "AB;".
     */
    private static String myPhrases() throws Exception {
        StringBuilder out = new StringBuilder();
        for (JsonNode phrase : ask("/interface/wx/myCommonwordList.do", "{}").get("list")) {
            out.append(phrase.get("content").asText()).append(';');
        }
        return out.toString();
    }

    /**
     * Waits until the own-phrase layout has at least one child, which is when the loaded phrases
     * have been laid out.
     */
    private static PhraseMainActivity phrases(Intent intent) throws Exception {
        PhraseMainActivity screen = open(PhraseMainActivity.class, intent);
        waitFor("my phrases", () -> ((LinearLayout) screen.findViewById(R.id.myPhraseLayout)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void onesOwnPhraseIsAddedEditedAndDeletedAndASystemPhraseIsSent() throws Exception {
        ChatActivity chat = chat("王女士");
        // The preset own phrase must be listed before anything is added.
        PhraseMainActivity main = phrases(menu(chat, "常用语"));
        assertNotNull(text(main.findViewById(R.id.myPhraseLayout), "周二、周四上午是我的门诊时间，欢迎来院面诊。"));

        main.findViewById(R.id.phraseMine).performClick();
        // Saving finishes both the editor and the phrase list, and the editor starts a fresh list,
        // which is picked up later through nextStarted(mine).
        PhraseMineActivity mine = open(PhraseMineActivity.class, nextStarted(main));
        ((EditText) mine.findViewById(R.id.phraseText)).setText("色斑治疗期间请避免日晒。");
        mine.findViewById(R.id.right_btn).performClick();
        waitFor("the phrase saved", () -> mine.isFinishing());
        assertTrue(main.isFinishing());
        // The trailing ';' requires the saved entry to equal the typed text, not merely begin with
        // it.
        assertTrue(myPhrases().contains("色斑治疗期间请避免日晒。;"));
        main = phrases(nextStarted(mine));

        tap(main.findViewById(R.id.myPhraseLayout), "色斑治疗期间请避免日晒。");
        // Tapping an own phrase opens the same editor, prefilled. Saving replaces that phrase, so
        // the old text must be gone from the server.
        PhraseMineActivity edit = open(PhraseMineActivity.class, nextStarted(main));
        assertEquals("色斑治疗期间请避免日晒。", ((EditText) edit.findViewById(R.id.phraseText)).getText().toString());
        ((EditText) edit.findViewById(R.id.phraseText)).setText("色斑治疗期间请严格防晒。");
        edit.findViewById(R.id.right_btn).performClick();
        waitFor("the phrase changed", () -> edit.isFinishing());
        assertTrue(myPhrases().contains("色斑治疗期间请严格防晒。;"));
        assertFalse(myPhrases().contains("色斑治疗期间请避免日晒。"));
        PhraseMainActivity changed = phrases(nextStarted(edit));
        // The parent of the phrase's text view is its row, which holds that phrase's delete
        // button.
        View row = (View) text(changed.findViewById(R.id.myPhraseLayout), "色斑治疗期间请严格防晒。").getParent();

        row.findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation in a dialog, and its go button confirms. The wait then
        // requires the phrase to be gone and exactly two children left in the layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        waitFor("the phrase deleted", () -> text(changed.findViewById(R.id.myPhraseLayout), "色斑治疗期间请严格防晒。") == null
                && ((LinearLayout) changed.findViewById(R.id.myPhraseLayout)).getChildCount() == 2);
        assertFalse(myPhrases().contains("色斑治疗期间请严格防晒。"));

        changed.findViewById(R.id.phraseSystem).performClick();
        // The system list must reach five entries. Sending from a phrase's detail finishes the
        // detail, the system list and the phrase list together, which returns the user to the
        // chat.
        PhraseSystemActivity system = open(PhraseSystemActivity.class, nextStarted(changed));
        ListView list = (ListView) system.findViewById(R.id.listView);
        waitFor("the system phrases", () -> list.getCount() == 5);
        tap(list, "治疗后请严格防晒，外出使用SPF30以上的防晒产品。");
        PhraseDetailActivity detail = open(PhraseDetailActivity.class, nextStarted(system));
        detail.findViewById(R.id.send).performClick();
        assertTrue(detail.isFinishing() && system.isFinishing() && changed.isFinishing());
        // The sent phrase must show both in the local conversation and in the server's record for
        // that patient, with msgtype "text".
        waitFor("the phrase sent", () -> "治疗后请严格防晒，外出使用SPF30以上的防晒产品。".equals(lastShown("wx_p1004")));
        assertEquals("治疗后请严格防晒，外出使用SPF30以上的防晒产品。", lastSent("wx_p1004").get("content").asText());
        assertEquals("text", lastSent("wx_p1004").get("msgtype").asText());
    }

    @Test
    public void anEmptyPhraseIsNotSaved() throws Exception {
        ChatActivity chat = chat("王女士");
        PhraseMainActivity main = phrases(menu(chat, "常用语"));
        String before = myPhrases();
        main.findViewById(R.id.phraseMine).performClick();
        PhraseMineActivity mine = open(PhraseMineActivity.class, nextStarted(main));
        // Save is pressed with the field left empty. After 1.5 s nothing may have finished or
        // started, and the server's phrase list must equal the one read before.
        mine.findViewById(R.id.right_btn).performClick();
        runFor(1500);
        assertFalse(mine.isFinishing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertEquals(before, myPhrases());
    }
}
