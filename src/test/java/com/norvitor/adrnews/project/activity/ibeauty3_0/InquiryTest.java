/*
 * Checks the inquiry tab's patient list and unread counts, the contacts screen, and the new-fans
 * flow. The shared helpers log in through the real welcome, guide and login screens. Chat events
 * are pushed in through the EMClient chat and contact managers as if the server sent them. Other
 * test classes reuse find, patientRow and server. Rows are read by building each adapter view
 * fresh and matching its name text. Server-side state is read over plain HTTP from a local port.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.WelcomeActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norvitor.adrnews.project.activity.EaseNewFriendsActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Collections;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The inquiry tab and the contacts: the doctor's patients with their unread messages, new fans, labels. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    /** Starts the app and logs the checked doctor (13800138000) in as a user does; returns the main screen. */
    public static ActivityController<MainActivity> logIn() throws Exception {
        // The welcome screen decides whether the guide comes first, so both paths lead to a login
        // intent.
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(screen);
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            screen = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            next = nextStarted(screen);
        }
        return logIn(next, "13800138000", "abc12345");
    }

    /** Logs in on the login screen the intent opens, keeping the login; returns the main screen. */
    static ActivityController<MainActivity> logIn(Intent loginScreen, String phone, String password) throws Exception {
        // Built from the given intent, so a login screen started by the app or made by a test both
        // work.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The dialog with a go button appears only once the server's login reply is in.
        waitFor("the login reply", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.go) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // the friend list arrives and is kept in the local table
        runFor(1000);
        // Only for the first doctor is the contact set checked: a patient present and the other
        // doctor's patient absent, which shows a previous login's contacts were replaced.
        if ("13800138000".equals(phone)) {
            waitFor("the patients", () -> DemoHelper.getInstance().getContactList().containsKey("wx_p1001")
                    && !DemoHelper.getInstance().getContactList().containsKey("wx_p2001"));
        }
        return controller;
    }

    /** The first view of the type (with the text, when given) in the tree. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Matches when the view has the type and either no text is wanted or it is a TextView with
        // exactly that text; the search is depth-first, parent before children, and returns null
        // when nothing matches.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the patient list (a list with a header) that shows the nick name. */
    public static View patientRow(ListView list, String nick) {
        // Adapter positions count the header rows, so the loop starts after them; each row is
        // built fresh with no convert view, and its position goes in the tag so a test can check
        // the order.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (nick.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.setTag(R.id.list, i);
                return row;
            }
        }
        return null;
    }

    /** The body of the stand-in server's reply to a GET of its plain port. */
    public static JsonNode server(String pathAndQuery) throws Exception {
        // No proxy is used; an error status reads the error stream, so an error reply's JSON is
        // still parsed.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + pathAndQuery).openConnection(Proxy.NO_PROXY);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            JsonNode reply = new ObjectMapper().readTree(in);
            // Replies that wrap their content in "body" are unwrapped; other replies come back
            // whole.
            return reply.has("body") ? reply.get("body") : reply;
        }
    }

    /** A message from a patient, as the chat server delivers it. */
    public static EMMessage patientWrites(String username, String nick, String text) {
        // A received text message from the patient to the current user, with the nickname as an
        // attribute, is handed to receiveMessages as if it arrived.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(username);
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.addBody(new EMTextMessageBody(text));
        message.setAttribute("nickname", nick);
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
        return message;
    }

    /** Opens the contacts from the mine tab, as the user does. */
    static InquiryContactsActivity openContacts(MainActivity main) throws Exception {
        // The mine tab is opened first, and half a second of run time passes before the fans view
        // is clicked.
        main.findViewById(R.id.rb_mine).performClick();
        runFor(500);
        main.findViewById(R.id.fans).performClick();
        Intent contacts = nextStarted(main);
        assertEquals(InquiryContactsActivity.class.getName(), contacts.getComponent().getClassName());
        return Robolectric.buildActivity(InquiryContactsActivity.class, contacts).setup().get();
    }

    @Test
    public void theInquiryTabShowsThePatientsAndTheUnreadMessagesOfOne() throws Exception {
        ActivityController<MainActivity> controller = logIn();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_inquiry).performClick();
        runFor(500);
        ListView list = (ListView) main.findViewById(R.id.list);
        for (String nick : new String[] {"小雨", "晴天", "Lily", "王女士", "阿杰"}) {
            assertNotNull(nick, patientRow(list, nick));
        }
        // A user who only sent an invitation has no row.
        assertNull("asked to follow, not a fan yet", patientRow(list, "木子"));

        EMConversation lily = EMClient.getInstance().chatManager().getConversation("wx_p1003", EMConversation.EMConversationType.Chat, true);
        // The counts are read before the message arrives, so each is expected to rise by exactly
        // one.
        int unread = lily.getUnreadMsgCount() + 1;
        int total = EMClient.getInstance().chatManager().getUnreadMsgsCount() + 1;
        patientWrites("wx_p1003", "Lily", "医生，眼睛还是有点肿");
        // the main screen refreshes the tab when it comes back to the front
        controller.pause().resume();
        runFor(500);
        TextView point = (TextView) main.findViewById(R.id.chat_msg_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        assertEquals(String.valueOf(total), point.getText().toString());
        View row = patientRow(list, "Lily");
        assertEquals(String.valueOf(unread), ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals("医生，眼睛还是有点肿", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // A tag equal to the header count means Lily's row is the first data row.
        assertEquals("the newest conversation comes first", list.getHeaderViewsCount(), (int) (Integer) row.getTag(R.id.list));
    }

    @Test
    public void theContactsShowThePatientsOfTheDoctorLoggedInAndLeadToTheLabels() throws Exception {
        // Three logins in turn: the checked doctor, another doctor, then the checked doctor again,
        // whose contacts are opened at the end.
        logIn();
        // another doctor logs in on this phone: only her own patient is kept
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13900139000", "abc12345");
        // The whole contact key set must be exactly the other doctor's one patient.
        waitFor("only her patient", () -> Collections.singleton("wx_p2001").equals(DemoHelper.getInstance().getContactList().keySet()));
        InquiryContactsActivity contacts = openContacts(logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class),
                "13800138000", "abc12345").get());
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.head_text)).getText().toString());
        ListView list = (ListView) contacts.findViewById(R.id.list);
        assertNotNull(patientRow(list, "晴天"));
        // This nickname is expected to have no row in the checked doctor's contacts.
        assertNull(patientRow(list, "Grace"));

        contacts.findViewById(R.id.label_list).performClick();
        Intent labels = nextStarted(contacts);
        assertEquals(InquiryLabelListActivity.class.getName(), labels.getComponent().getClassName());
        Activity labelList = Robolectric.buildActivity(InquiryLabelListActivity.class, labels).setup().get();
        assertEquals("标签", ((TextView) labelList.findViewById(R.id.head_text)).getText().toString());
        assertEquals("群发至所有人", ((TextView) labelList.findViewById(R.id.right_btn)).getText().toString());
    }

    @Test
    public void aNewFanIsRefusedAndAnotherFollowed() throws Exception {
        MainActivity main = logIn().get();
        // Each invitation's reason is JSON carrying the nickname and head image URL; the second
        // one's URL is empty.
        EMClient.getInstance().contactManager().receiveInvitation("wx_p1006",
                "{\"nickname\":\"木子\",\"headimgurl\":\"http://localhost:8080/wx/head/p1006.png\"}");
        EMClient.getInstance().contactManager().receiveInvitation("wx_p1009",
                "{\"nickname\":\"小林\",\"headimgurl\":\"\"}");
        InquiryContactsActivity contacts = openContacts(main);
        TextView unread = (TextView) contacts.findViewById(R.id.new_friends_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // Both invitations count as unread new fans.
        assertEquals("2", unread.getText().toString());

        contacts.findViewById(R.id.new_friends).performClick();
        Intent next = nextStarted(contacts);
        assertEquals(EaseNewFriendsActivity.class.getName(), next.getComponent().getClassName());
        EaseNewFriendsActivity newFans = Robolectric.buildActivity(EaseNewFriendsActivity.class, next).setup().get();
        ListView fans = (ListView) newFans.findViewById(R.id.list);
        assertEquals(2, fans.getAdapter().getCount());

        // refuse 木子
        View row = fanRow(fans, "木子");
        row.findViewById(R.id.refuse).performClick();
        // The refusal completes asynchronously, so the test polls until one row is left.
        waitFor("the refusal", () -> fans.getAdapter().getCount() == 1);

        // follow 小林 in the batch mode; nothing checked is refused first
        newFans.findViewById(R.id.batchAdd).performClick();
        newFans.findViewById(R.id.ensure).performClick();
        assertEquals("请选择关注的粉丝", ShadowToast.getTextOfLatestToast());
        ((CheckBox) fanRow(fans, "小林").findViewById(R.id.check)).setChecked(true);
        newFans.findViewById(R.id.ensure).performClick();
        // The screen finishing signals that the follow went through.
        waitFor("the follow", newFans::isFinishing);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // the server's friend list now has 小林, and not 木子: the next start shows them so
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the new list", () -> DemoHelper.getInstance().getContactList().containsKey("wx_p1009"));
        InquiryContactsActivity after = openContacts(again);
        ListView list = (ListView) after.findViewById(R.id.list);
        assertNotNull(patientRow(list, "小林"));
        assertNull(patientRow(list, "木子"));
        // Once handled, no unread new-fan count is shown.
        assertEquals(View.INVISIBLE, after.findViewById(R.id.new_friends_unread).getVisibility());
    }

    private static View fanRow(ListView fans, String nick) {
        // Unlike patientRow, this starts at position 0, so the fans list is taken to have no
        // header rows.
        for (int i = 0; i < fans.getAdapter().getCount(); i++) {
            View row = fans.getAdapter().getView(i, null, fans);
            if (nick.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
