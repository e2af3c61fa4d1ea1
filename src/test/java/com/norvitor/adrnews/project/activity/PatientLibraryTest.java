/*
 * Drives the patient-education library opened from a chat's extend menu and checks each action on
 * screen and in the server's records. The actions are browsing categories, choosing an item as the
 * doctor's own, making a link, packing two items, sending the reminder, and the validation toasts.
 * Each screen is built from the intent its parent started, and a send closes the whole chain of
 * screens back to the chat. The helpers read the doctor's own education list and the chat records
 * for a patient's openid. A send is proven by the count and content of the newest records and by
 * the last text the chat shows.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.EaseEducationList;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.PhraseTest.chat;
import static com.norvitor.adrnews.project.activity.PhraseTest.lastShown;
import static com.norvitor.adrnews.project.activity.PhraseTest.menu;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The patient library from the chat's extend menu: the categories browsed, an item chosen as mine and sent, one's own link made, items packed and sent, the reminder sent. */
@RunWith(RobolectricTestRunner.class)
public class PatientLibraryTest {

    /**
     * Opens the library through the chat's extend menu entry and waits for it to load.
     */
    private static MyPatienLibraryActivity library(ChatActivity chat) throws Exception {
        MyPatienLibraryActivity screen = open(MyPatienLibraryActivity.class, menu(chat, "患教"));
        return loaded(screen);
    }

    private static MyPatienLibraryActivity loaded(MyPatienLibraryActivity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The list count includes header views, so the list counts as loaded only when it holds
        // more rows than headers. The 200 ms afterwards lets pending UI work run before rows are
        // read.
        waitFor("my education", () -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
        runFor(200);
        return screen;
    }

    /** The titles the list shows. */
    private static List<String> shown(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Starting at the header count skips the headers. Every later position holds an
        // EaseEducationList, and its title is collected in list order.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            titles.add(((EaseEducationList) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** The titles of the doctor's own education on the stand-in. */
    private static List<String> mine() throws Exception {
        List<String> titles = new ArrayList<String>();
        // The titles come from the doctor's education list endpoint, called with an empty JSON
        // body.
        for (JsonNode item : ask("/interface/wx/getMyEducationList.do", "{}").get("myEducationList")) {
            titles.add(item.get("title").asText());
        }
        return titles;
    }

    /** The messages the stand-in recorded for the patient (doctor 1). */
    private static JsonNode sent(String openid) throws Exception {
        // The chat records are requested for the openid with doctorId 1. The tests treat the last
        // element as the newest message.
        return ask("/interface/wx/chatRecordList.do", "{\"openid\":\"" + openid + "\",\"doctorId\":1}").get("list");
    }

    @Test
    public void aLibraryItemIsFoundByCategoryChosenAsMineAndSent() throws Exception {
        ChatActivity chat = chat("Lily");
        MyPatienLibraryActivity library = library(chat);
        library.findViewById(R.id.parien_library_list).performClick();
        EasePatienLibraryList categories = open(EasePatienLibraryList.class, nextStarted(library));
        ListView classes = (ListView) categories.findViewById(R.id.listView);
        // Four categories are expected, and the case-sharing category is opened by its text.
        assertEquals(4, classes.getCount());
        tap(classes, "病例分享");
        EasePatienLibraryDetailList items = open(EasePatienLibraryDetailList.class, nextStarted(categories));
        ListView list = (ListView) items.findViewById(R.id.list);
        // The chosen category must hold exactly two items. The first item's row must show the
        // not-chosen flag.
        waitFor("the category's items", () -> list.getCount() == 2);
        runFor(200);
        View row = (View) text(list, "痤疮瘢痕点阵激光病例").getParent();
        assertEquals("未选用", ((TextView) row.findViewById(R.id.flag)).getText().toString());
        assertNotNull(text(list, "黄褐斑的综合治疗"));

        tap(list, "痤疮瘢痕点阵激光病例");
        EaseAddPatienLibraryActivity item = open(EaseAddPatienLibraryActivity.class, nextStarted(items));
        assertEquals("北京协和医院-皮肤科", ((TextView) item.findViewById(R.id.source)).getText().toString());
        // Before the item is chosen, the send area is hidden. Choosing it must show the success
        // toast, reveal the send area, and add the title to the doctor's list on the server.
        assertEquals(View.GONE, item.findViewById(R.id.sendLayout).getVisibility());
        item.findViewById(R.id.selectTo).performClick();
        waitFor("chosen as mine", () -> "成功选为我的患教".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, item.findViewById(R.id.sendLayout).getVisibility());
        assertTrue(mine().contains("痤疮瘢痕点阵激光病例"));

        item.findViewById(R.id.sendLibrary).performClick();
        // Sending finishes the item, the item list, the categories and the library together, which
        // returns to the chat.
        assertTrue(item.isFinishing() && items.isFinishing() && categories.isFinishing() && library.isFinishing());
        waitFor("the education sent", () -> "患教:痤疮瘢痕点阵激光病例".equals(lastShown("wx_p1003")));
        // The newest record for the patient must be an education message carrying the chosen title
        // and part of its text.
        JsonNode last = sent("wx_p1003").get(sent("wx_p1003").size() - 1);
        assertEquals("education", last.get("msgtype").asText());
        assertEquals("痤疮瘢痕点阵激光病例", last.get("edutitle").asText());
        assertTrue(last.get("content").asText().contains("经三次点阵激光治疗明显改善"));

        // my library now has it
        MyPatienLibraryActivity again = library(chat);
        assertTrue(shown((ListView) again.findViewById(R.id.listview)).contains("痤疮瘢痕点阵激光病例"));
    }

    @Test
    public void onesOwnLinkIsMadeThenPackedWithAnotherAndSentAndTheReminderIsSent() throws Exception {
        ChatActivity chat = chat("阿杰");
        MyPatienLibraryActivity library = library(chat);
        library.findViewById(R.id.add_my_education).performClick();
        EaseAddMyPatienLibrary make = open(EaseAddMyPatienLibrary.class, nextStarted(library));
        ((EditText) make.findViewById(R.id.et_web)).setText("http://localhost:8080/wx/edu/hair-care.html");
        ((EditText) make.findViewById(R.id.title)).setText("脱发的日常护理");
        ((EditText) make.findViewById(R.id.classify)).setText("专家讲堂");
        // Saving a link with address, title and class must finish both the maker and the library
        // and add the title on the server. It also starts a fresh library, which is built here
        // from the intent the maker started.
        make.findViewById(R.id.right_btn).performClick();
        waitFor("the link made", () -> make.isFinishing());
        assertTrue(library.isFinishing());
        assertTrue(mine().contains("脱发的日常护理"));
        library = loaded(open(MyPatienLibraryActivity.class, nextStarted(make)));
        assertTrue(shown((ListView) library.findViewById(R.id.listview)).contains("脱发的日常护理"));

        // The message count taken before packing locates the two new messages at index before and
        // before+1.
        int before = sent("wx_p1005").size();
        library.findViewById(R.id.right_btn).performClick();
        EasePatienLibraryPackageSend pack = open(EasePatienLibraryPackageSend.class, nextStarted(library));
        ListView list = (ListView) pack.findViewById(R.id.listview);
        runFor(200);
        for (String title : new String[] {"激光治疗后的皮肤护理", "脱发的日常护理"}) {
            // getChildAt counts only visible rows, so each title's row is found by its index among
            // the shown titles minus the first visible position. For example, a title at item 3
            // with item 1 first visible is child 2.
            CheckBox box = (CheckBox) list.getChildAt(shown(list).indexOf(title) - list.getFirstVisiblePosition()).findViewById(R.id.checkBox1);
            box.setPressed(true); // as under a finger
            box.performClick();
            box.setPressed(false);
        }
        // With two boxes ticked, the confirm button must show a count of 2.
        assertEquals("确定 (2)", ((TextView) pack.findViewById(R.id.right_btn)).getText().toString());
        pack.findViewById(R.id.right_btn).performClick();
        assertTrue(pack.isFinishing() && library.isFinishing());
        // The two messages must arrive in pack order. The library item comes first with its text,
        // then the new link with its address as content. The chat then shows both titles joined by
        // a semicolon.
        waitFor("the pack sent", () -> sent("wx_p1005").size() == before + 2);
        JsonNode messages = sent("wx_p1005");
        JsonNode first = messages.get(before);
        JsonNode second = messages.get(before + 1);
        assertEquals("激光治疗后的皮肤护理", first.get("edutitle").asText());
        assertTrue(first.get("content").asText().contains("术后24小时内避免沾水"));
        assertEquals("脱发的日常护理", second.get("edutitle").asText());
        assertEquals("http://localhost:8080/wx/edu/hair-care.html", second.get("content").asText());
        waitFor("the pack shown", () -> "患教:激光治疗后的皮肤护理;脱发的日常护理".equals(lastShown("wx_p1005")));

        // Sending the pack finished the previous library, so a new one is opened from the chat.
        library = library(chat);
        library.findViewById(R.id.send_to_patient).performClick();
        EaseSendToPatientActivity remind = open(EaseSendToPatientActivity.class, nextStarted(library));
        TextView words = (TextView) remind.findViewById(R.id.showText);
        // The reminder text fills in after loading and must start with the greeting and contain
        // the revisit request. Sending it finishes both screens and makes the text both the chat's
        // last shown message and the newest record.
        waitFor("the reminder", () -> words.getText().length() > 0);
        String reminder = words.getText().toString();
        assertTrue(reminder, reminder.startsWith("您好，我是") && reminder.contains("请按时复诊"));
        remind.findViewById(R.id.send_to_patient).performClick();
        assertTrue(remind.isFinishing() && library.isFinishing());
        waitFor("the reminder sent", () -> reminder.equals(lastShown("wx_p1005")));
        assertEquals(reminder, sent("wx_p1005").get(sent("wx_p1005").size() - 1).get("content").asText());
    }

    @Test
    public void aLinkNeedsItsAddressAndTitleAndAPackNeedsAnItem() throws Exception {
        ChatActivity chat = chat("小雨");
        MyPatienLibraryActivity library = library(chat);
        List<String> before = mine();
        library.findViewById(R.id.add_my_education).performClick();
        EaseAddMyPatienLibrary make = open(EaseAddMyPatienLibrary.class, nextStarted(library));
        ((EditText) make.findViewById(R.id.title)).setText("无网址的患教");
        make.findViewById(R.id.right_btn).performClick();
        // A title without an address is refused with one toast. An address with an empty title is
        // then refused with another.
        assertEquals("请输入网址！", ShadowToast.getTextOfLatestToast());
        ((EditText) make.findViewById(R.id.et_web)).setText("http://localhost:8080/wx/edu/none.html");
        ((EditText) make.findViewById(R.id.title)).setText("");
        make.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        // After half a second the maker must still be open and the doctor's list unchanged, so
        // neither attempt saved anything.
        runFor(500);
        assertFalse(make.isFinishing());
        assertEquals(before, mine());

        library.findViewById(R.id.right_btn).performClick();
        EasePatienLibraryPackageSend pack = open(EasePatienLibraryPackageSend.class, nextStarted(library));
        // Confirming a pack with nothing ticked must show a toast and leave the pack screen open.
        pack.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择你要打包发送的患教", ShadowToast.getTextOfLatestToast());
        assertFalse(pack.isFinishing());
    }
}
