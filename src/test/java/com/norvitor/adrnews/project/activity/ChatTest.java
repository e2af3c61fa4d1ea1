/*
 * Tests the doctor's chat with patients through the EMClient chat SDK and the stub server. The
 * helpers open a chat from the inquiry tab, read the conversation EMClient holds, list the
 * messages the chat's ListView shows, and fetch what the server recorded as sent. Each action can
 * then be checked in three places: the local conversation, the rendered row and the server's
 * record. Screens the chat opens are built by hand from their started intents. Results that the
 * chat must act on are passed back with receiveResult.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseTreatplanActivity;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCaseClip;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTreatplan;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.easeui.ForwardMessageActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanMainActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.find;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.patientRow;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.patientWrites;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with a patient: the conversation, text and pictures, the extend menu's screens, forwarding. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Opens the chat with the patient from the inquiry tab, as the user does. */
    static ChatActivity openChat(MainActivity main, String nick) throws Exception {
        main.findViewById(R.id.rb_inquiry).performClick();
        // Gives the tab switch time to fill the patient list before the list is searched.
        runFor(300);
        ListView list = (ListView) main.findViewById(R.id.list);
        View row = patientRow(list, nick);
        // The row's adapter position is read from a tag stored under R.id.list; the unboxing cast
        // fails if the tag is missing.
        int position = (Integer) row.getTag(R.id.list);
        // performItemClick runs the list's item click listener, which is what starts the chat.
        list.performItemClick(row, position, position);
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    static EMConversation conversation(String username) {
        // The last argument asks the SDK to create the conversation if none exists yet for this
        // username.
        return EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
    }

    static String text(EMMessage message) {
        // Casts the body, so this fails for messages that are not text, such as images.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** The messages the stand-in recorded as sent by doctor 1 to the patient. */
    static JsonNode sent(String openid) throws Exception {
        return server("/interface/wx/chatRecordList.do?openid=" + openid + "&doctorId=1").get("list");
    }

    static JsonNode lastSent(String openid) throws Exception {
        JsonNode list = sent(openid);
        // The last element of the recorded list is taken as the most recent send.
        return list.get(list.size() - 1);
    }

    /** The rows the chat's message list shows. */
    static List<EMMessage> shown(ChatActivity chat) {
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class, null);
        List<EMMessage> out = new java.util.ArrayList<EMMessage>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            // Each adapter item is cast to EMMessage, so the adapter must hold the messages
            // themselves.
            out.add((EMMessage) messages.getAdapter().getItem(i));
        }
        return out;
    }

    static View rowOf(ChatActivity chat, EMMessage message) {
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            // Compared by identity, not equals, so only the very object the adapter holds matches.
            if (messages.getAdapter().getItem(i) == message) {
                // Builds a fresh row view for the message, which lets its subviews and row class
                // be checked.
                return messages.getAdapter().getView(i, null, messages);
            }
        }
        return null;
    }

    /** Clicks the entry of the chat's extend menu that has the name. */
    static void menu(ChatActivity chat, String name) {
        ((View) find(chat.getWindow().getDecorView(), TextView.class, name).getParent()).performClick();
    }

    static void type(ChatActivity chat, String text) {
        // Fills the first EditText in the window and then presses the button labelled send.
        find(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
    }

    @Test
    public void theChatShowsTheConversationAndSendsTextAndPictures() throws Exception {
        MainActivity main = logIn().get();
        // A received text message carrying content and url attributes is injected into the SDK, so
        // the chat must render it as a case clip row.
        EMMessage clip = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        clip.setFrom("wx_p1002");
        clip.addBody(new EMTextMessageBody("[病历夹]"));
        clip.setAttribute("content", "病历夹：鼻唇沟正面照");
        clip.setAttribute("url", "http://localhost:8080/wx/edu/clinic-guide.html");
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(clip));
        EMMessage asked = patientWrites("wx_p1002", "晴天", "玻尿酸能维持多久？");
        // Unread messages exist before the chat opens, so the zero count after opening shows the
        // chat marks them read.
        assertTrue(conversation("wx_p1002").getUnreadMsgCount() > 0);
        ChatActivity chat = openChat(main, "晴天");
        assertEquals("opening the chat reads the messages", 0, conversation("wx_p1002").getUnreadMsgCount());
        assertTrue(shown(chat).contains(asked));
        assertNotNull(find(rowOf(chat, asked), TextView.class, "玻尿酸能维持多久？"));
        assertNotNull("the head shows the patient", find(chat.getWindow().getDecorView(), TextView.class, "晴天"));
        // The details link must open the patient's info screen, whose name is then loaded from the
        // server.
        find(chat.getWindow().getDecorView(), TextView.class, "详情").performClick();
        Intent info = nextStarted(chat);
        assertEquals(FansInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity fan = Robolectric.buildActivity(FansInfoActivity.class, info).setup().get();
        waitFor("the patient's record", () -> "陈晴".equals(((TextView) fan.findViewById(R.id.name)).getText().toString()));
        View clipRow = rowOf(chat, clip);
        assertTrue(clipRow instanceof EaseChatRowCaseClip);
        assertNotNull(find(clipRow, TextView.class, "病历夹：鼻唇沟正面照"));

        type(chat, "一般6到12个月，\"因人而异\"");
        waitFor("the text sent", () -> text(conversation("wx_p1002").getLastMessage()).equals("一般6到12个月，\"因人而异\""));
        EMMessage answer = conversation("wx_p1002").getLastMessage();
        // The app records the outcome of a send in the ease_static attribute, which must read
        // success.
        assertEquals("success", answer.getStringAttribute("ease_static", null));
        assertNotNull(find(rowOf(chat, answer), TextView.class, "一般6到12个月，\"因人而异\""));
        assertEquals("text", lastSent("wx_p1002").get("msgtype").asText());
        assertEquals("一般6到12个月，\"因人而异\"", lastSent("wx_p1002").get("content").asText());

        // a picture from the album
        File picture = new File(chat.getCacheDir(), "face.png");
        // A 40 by 30 solid-colour PNG is written to the cache dir, so the album pick has a real
        // file to send.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, 0xd7a98c);
            }
        }
        ImageIO.write(image, "png", picture);
        menu(chat, "图片");
        // The image entry must start a pick for result; the test answers it with the file's URI,
        // as if the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the picture sent", () -> conversation("wx_p1002").getLastMessage().getType() == EMMessage.Type.IMAGE);
        assertEquals("image", lastSent("wx_p1002").get("msgtype").asText());
        String uploaded = lastSent("wx_p1002").get("content").asText();
        // Proxy.NO_PROXY keeps any system proxy away from the local request; a 200 shows the
        // uploaded name refers to a stored file.
        HttpURLConnection file = (HttpURLConnection) new URL("http://localhost:8080/common-file/upload/wx/image/" + uploaded).openConnection(Proxy.NO_PROXY);
        assertEquals("the picture is kept on the server", 200, file.getResponseCode());
        assertNotNull(rowOf(chat, conversation("wx_p1002").getLastMessage()));
    }

    @Test
    public void theExtendMenuSendsAPhraseATreatPlanGoodsAndEducation() throws Exception {
        ChatActivity chat = openChat(logIn().get(), "小雨");

        menu(chat, "常用语");
        // The phrase screen is started for result, yet pressing its send button is enough to send
        // the phrase; no result is passed back here.
        ShadowActivity.IntentForResult phrases = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhraseMainActivity.class.getName(), phrases.intent.getComponent().getClassName());
        Activity phraseScreen = Robolectric.buildActivity(PhraseMainActivity.class, phrases.intent).setup().get();
        waitFor("my phrases", () -> find(phraseScreen.getWindow().getDecorView(), Button.class, "发送") != null);
        find(phraseScreen.getWindow().getDecorView(), Button.class, "发送").performClick();
        waitFor("the phrase sent", () -> conversation("wx_p1001").getLastMessage() != null
                && text(conversation("wx_p1001").getLastMessage()).equals("请按预约时间来院复诊，如需改期请提前告知。"));
        assertEquals("请按预约时间来院复诊，如需改期请提前告知。", lastSent("wx_p1001").get("content").asText());

        menu(chat, "治疗计划");
        ShadowActivity.IntentForResult plans = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(TreatPlanMainActivity.class.getName(), plans.intent.getComponent().getClassName());
        Activity planScreen = Robolectric.buildActivity(TreatPlanMainActivity.class, plans.intent).setup().get();
        waitFor("my plans", () -> find(planScreen.getWindow().getDecorView(), Button.class, "发送") != null);
        find(planScreen.getWindow().getDecorView(), Button.class, "发送").performClick();
        // Two separate waits: first for the server record of type treatplan, then for the local
        // message to carry a treatplanId, and the two ids must match.
        waitFor("the plan sent", () -> "treatplan".equals(lastSent("wx_p1001").get("msgtype").asText()));
        waitFor("the plan shown", () -> conversation("wx_p1001").getLastMessage().getStringAttribute("treatplanId", null) != null);
        EMMessage plan = conversation("wx_p1001").getLastMessage();
        assertEquals(lastSent("wx_p1001").get("treatplanId").asText(), plan.getStringAttribute("treatplanId", null));
        View planRow = rowOf(chat, plan);
        assertTrue(planRow instanceof EaseChatRowTreatplan);
        assertNotNull(find(planRow, TextView.class, "痤疮瘢痕点阵激光方案（张明）"));
        // Clicking the plan row must open the plan page with the plan's id and the patient's
        // openid as extras.
        planRow.findViewById(R.id.clickLayout).performClick();
        Intent planPage = nextStarted(chat);
        assertEquals(EaseTreatplanActivity.class.getName(), planPage.getComponent().getClassName());
        assertEquals(plan.getStringAttribute("treatplanId", null), planPage.getStringExtra("treatplanId"));
        assertEquals("the patient's WeChat openid", "oQw3Xt1001aYLmN5pR2sKd9F", planPage.getStringExtra("openid"));
        Activity planView = Robolectric.buildActivity(EaseTreatplanActivity.class, planPage).setup().get();
        String address = shadowOf(find(planView.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        assertTrue("the plan page goes over TLS: " + address, address.startsWith("https://"));
        // The page is fetched over the network to check it names both the plan and the patient.
        try (java.util.Scanner page = new java.util.Scanner(new URL(address).openStream(), "UTF-8").useDelimiter("\\A")) {
            String html = page.next();
            assertTrue(html, html.contains("痤疮瘢痕点阵激光方案（张明）") && html.contains("小雨"));
        }

        menu(chat, "商品");
        ShadowActivity.IntentForResult goods = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(EaseCommodityListActivity.class.getName(), goods.intent.getComponent().getClassName());
        Activity goodsScreen = Robolectric.buildActivity(EaseCommodityListActivity.class, goods.intent).setup().get();
        ListView goodsList = (ListView) goodsScreen.findViewById(R.id.listView);
        // Position 0 holds the category tiles, so at least two items are needed, and the first
        // good is at position 1.
        waitFor("the goods", () -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() > 1); // under the category tiles
        goodsList.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        // The goods screen's result is handed to the chat by hand; the goods are sent only when
        // the chat receives it.
        shadowOf(chat).receiveResult(goods.intent, shadowOf(goodsScreen).getResultCode(), shadowOf(goodsScreen).getResultIntent());
        waitFor("the goods sent", () -> "goods".equals(lastSent("wx_p1001").get("msgtype").asText()));
        waitFor("the goods shown", () -> text(conversation("wx_p1001").getLastMessage()).startsWith("商品："));

        menu(chat, "患教");
        ShadowActivity.IntentForResult library = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MyPatienLibraryActivity.class.getName(), library.intent.getComponent().getClassName());
        Activity libraryScreen = Robolectric.buildActivity(MyPatienLibraryActivity.class, library.intent).setup().get();
        ListView mine = (ListView) libraryScreen.findViewById(R.id.listview);
        // Waits for at least one item past the header rows, because the first real entry sits at
        // getHeaderViewsCount().
        waitFor("my education", () -> mine.getAdapter() != null && mine.getAdapter().getCount() > mine.getHeaderViewsCount());
        // Builds that entry's view and clicks its rl_01 area, which starts the send screen for
        // result.
        mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine).findViewById(R.id.rl_01).performClick();
        ShadowActivity.IntentForResult item = shadowOf(libraryScreen).getNextStartedActivityForResult();
        Activity itemScreen = Robolectric.buildActivity(EaseSendPatienLibraryActivity.class, item.intent).setup().get();
        itemScreen.findViewById(R.id.send).performClick();
        waitFor("the education sent", () -> "education".equals(lastSent("wx_p1001").get("msgtype").asText()));
        assertEquals("激光治疗后的皮肤护理", lastSent("wx_p1001").get("edutitle").asText());
        waitFor("the education shown", () -> text(conversation("wx_p1001").getLastMessage()).equals("患教:激光治疗后的皮肤护理"));
    }

    @Test
    public void aMessageIsForwardedToAnotherPatientAndAPatientMarkedForTheHelper() throws Exception {
        ChatActivity chat = openChat(logIn().get(), "阿杰");
        type(chat, "术后一周内请避免剧烈运动");
        waitFor("the text sent", () -> conversation("wx_p1005").getLastMessage() != null
                && text(conversation("wx_p1005").getLastMessage()).equals("术后一周内请避免剧烈运动"));
        EMMessage message = conversation("wx_p1005").getLastMessage();

        View row = rowOf(chat, message);
        // Long-clicks the first long-clickable view inside the row to open its action dialog; the
        // item at position 1 is expected to start forwarding.
        longClickable(row).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent forward = nextStarted(chat);
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        ForwardMessageActivity pick = Robolectric.buildActivity(ForwardMessageActivity.class, forward).setup().get();
        ListView contacts = (ListView) pick.findViewById(R.id.listView);
        int lily = -1;
        // Finds the contact by its toString; if several match the last one wins, and the index
        // stays -1 if none does.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if (contacts.getAdapter().getItem(i).toString().equals("Lily")) {
                lily = i;
            }
        }
        contacts.performItemClick(null, lily, lily);
        // The confirm dialog's go button completes the forward, which must reach the other
        // patient's conversation.
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        waitFor("the forward", () -> conversation("wx_p1003").getLastMessage() != null
                && text(conversation("wx_p1003").getLastMessage()).equals("术后一周内请避免剧烈运动"));
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("术后一周内请避免剧烈运动", lastSent("wx_p1003").get("content").asText());

        // Marking twice: the first press raises the success toast, and the second press must at
        // once show the already-marked notice, read without waiting.
        menu(chat, "标记助手");
        waitFor("the mark", () -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        menu(chat, "标记助手");
        assertEquals("您已标记为助手回答", ShadowToast.getTextOfLatestToast());
    }

    private static View longClickable(View root) {
        // Depth-first search: returns the root if it is long-clickable, otherwise the first
        // long-clickable descendant in child order, or null if there is none.
        if (root.isLongClickable()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
