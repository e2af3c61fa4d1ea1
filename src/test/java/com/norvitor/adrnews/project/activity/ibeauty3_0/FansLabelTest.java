/*
 * Exercises the fans' label screens end to end. One test makes a label from picked fans, opens a
 * member's record and chat, renames the label and changes its members, then deletes it. The other
 * test checks that an empty name and a name already in use are refused. Each screen is built by
 * hand from the intent the previous screen started, and the picker's result is fed back with
 * receiveResult. After each save, the test waits for the edit screen to finish. It then compares
 * the label's members on the server (onServer) and in the local label tables (local) as sorted
 * sets of nick names. The list screen is kept as an ActivityController, so the same screen can be
 * paused and resumed before its rows are read again.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ChatActivity;
import com.norvitor.adrnews.project.activity.EaseUserLabelActivity;
import com.norvitor.adrnews.project.activity.FansInfoActivity;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.EaseLabelDao;
import com.norvitor.adrnews.project.db.dao.FriendLabelDao;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fans' labels: one made from picked fans, renamed, a member added and one removed, its members shown, deleted; kept on the stand-in and in the local tables. */
@RunWith(RobolectricTestRunner.class)
public class FansLabelTest {

    /** Signs in and opens the label list from the contacts of the "mine" page. */
    private static ActivityController<InquiryLabelListActivity> labels() throws Exception {
        MainActivity main = SignedIn.main();
        // Navigation starts only once DemoHelper reports at least one contact.
        waitFor("the friend list", () -> DemoHelper.getInstance().getContactCount() > 0);
        main.findViewById(R.id.rb_mine).performClick();
        runFor(300);
        main.findViewById(R.id.fans).performClick();
        InquiryContactsActivity contacts = open(InquiryContactsActivity.class, nextStarted(main));
        contacts.findViewById(R.id.label_list).performClick();
        Intent labels = nextStarted(contacts);
        assertEquals(InquiryLabelListActivity.class.getName(), labels.getComponent().getClassName());
        // setup() runs create, start and resume. The controller itself is returned so the caller
        // can pause and resume the list later.
        return Robolectric.buildActivity(InquiryLabelListActivity.class, labels).setup();
    }

    /** Picks the fans of these nick names in the contact picker. */
    private static void pick(EaseUserLabelActivity picker, String... nicks) throws Exception {
        // Each nick is matched against every row, so all rows with that nick are clicked; a nick
        // that matches no row is skipped without failing.
        ListView contacts = ((EaseContactList) picker.findViewById(R.id.contact_list)).getListView();
        for (String nick : nicks) {
            for (int i = 0; i < contacts.getCount(); i++) {
                if (nick.equals(((EaseUser) contacts.getItemAtPosition(i)).getNick())) {
                    contacts.performItemClick(null, i, i);
                }
            }
        }
        runFor(100); // the picks are broadcast to the screen
    }

    /** The shown cells of the label's member grid, in order: the members, then "add", then "delete mode". */
    private static List<View> cells(FansLabelUpdateActivity update) {
        // Each grid row has four slots, rl_1 to rl_4, and hidden slots are skipped. With two
        // members the list is member, member, add, delete mode: four cells.
        List<View> cells = new ArrayList<View>();
        LinearLayout rows = (LinearLayout) update.findViewById(R.id.personal_lsit);
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int id : new int[] {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4}) {
                View cell = rows.getChildAt(r).findViewById(id);
                if (cell.getVisibility() == View.VISIBLE) {
                    cells.add(cell);
                }
            }
        }
        return cells;
    }

    /** The members (nick names) of the doctor's label on the stand-in, sorted; null when it has no such label. */
    private static TreeSet<String> onServer(String name) throws Exception {
        // Matches the label by exact name among all labels the server returns; the members are
        // read from that label's friendLabelList.
        for (JsonNode label : ask("/interface/wx/friendLabelList.do", "{}").get("list")) {
            if (label.get("name").asText().equals(name)) {
                TreeSet<String> members = new TreeSet<String>();
                for (JsonNode member : label.get("friendLabelList")) {
                    members.add(member.get("nickname").asText());
                }
                return members;
            }
        }
        return null;
    }

    /** The members of the label as the local tables keep them, sorted; null when they have no such label. */
    private static TreeSet<String> local(FansLabelUpdateActivity screen, String name) {
        // The label's getState() value is the key used to look up its members in FriendLabelDao.
        for (EaseLabelBean label : new EaseLabelDao(screen).queryAll()) {
            if (label.getName().equals(name)) {
                TreeSet<String> members = new TreeSet<String>();
                for (FriendLabelBean member : new FriendLabelDao(screen).queryByEaseLabel(label.getState())) {
                    members.add(member.getNickname());
                }
                return members;
            }
        }
        return null;
    }

    /**
     * Sorted sets make the member comparisons ignore order, and a nick given twice counts once.
     */
    private static TreeSet<String> set(String... nicks) {
        TreeSet<String> out = new TreeSet<String>();
        Collections.addAll(out, nicks);
        return out;
    }

    /** The row of the label list showing this label. */
    private static View row(InquiryLabelListActivity screen, String shown) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Starts after the header views, so the rows checked are label rows. Each row is built
        // with getView instead of being read from the laid-out list.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The shown text includes the member count after two spaces, such as "  (2人)", so
            // callers pass that full text.
            if (shown.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aLabelIsMadeRenamedItsMembersChangedShownAndDeleted() throws Exception {
        ActivityController<InquiryLabelListActivity> controller = labels();
        InquiryLabelListActivity screen = controller.get();
        screen.findViewById(R.id.rl_add).performClick();
        EaseUserLabelActivity picker = open(EaseUserLabelActivity.class, nextStarted(screen));
        pick(picker, "晴天", "阿杰");
        // The confirm button shows the number of fans picked in parentheses.
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.right_btn)).getText().toString());
        picker.findViewById(R.id.right_btn).performClick();
        FansLabelUpdateActivity update = open(FansLabelUpdateActivity.class, nextStarted(picker));
        // Two members, plus the add and delete-mode cells.
        assertEquals(4, cells(update).size());
        ((EditText) update.findViewById(R.id.ed_content)).setText("复诊提醒");
        update.findViewById(R.id.right_btn).performClick();
        FansLabelUpdateActivity made = update;
        // Saving finishes the edit screen, and the checks against the server and the local tables
        // wait for that.
        waitFor("the label saved", made::isFinishing);
        assertEquals("标签发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(set("晴天", "阿杰"), onServer("复诊提醒"));
        assertEquals(set("晴天", "阿杰"), local(made, "复诊提醒"));
        // Saving the new label must not drop the other label already in the local tables.
        assertEquals("the other labels are kept too", set("小雨", "Lily"), local(made, "术后复查"));

        // Pausing and resuming the list screen brings it back to the front before its rows are
        // read.
        controller.pause().resume(); // back on the label list
        row(screen, "复诊提醒  (2人)").performClick();
        FansLabelMemberListActivity members = open(FansLabelMemberListActivity.class, nextStarted(screen));
        assertEquals("复诊提醒", ((TextView) members.findViewById(R.id.head_text)).getText().toString());
        assertEquals(2, ((LinearLayout) members.findViewById(R.id.labelMemberLayout)).getChildCount());
        ((View) text(members.findViewById(R.id.labelMemberLayout), "晴天").getParent()).performClick();
        Intent fan = nextStarted(members);
        assertEquals(FansInfoActivity.class.getName(), fan.getComponent().getClassName());
        // The openid extra carries the fan's id, and the chat intent's userId below must carry the
        // same value.
        assertEquals("wx_p1002", fan.getStringExtra("openid"));
        FansInfoActivity info = open(FansInfoActivity.class, fan);
        waitFor("the fan's record", () -> "陈晴".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        info.findViewById(R.id.send).performClick();
        Intent talk = nextStarted(info);
        assertEquals("the fan's record opens the chat", ChatActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("wx_p1002", talk.getStringExtra("userId"));

        members.findViewById(R.id.right_btn).performClick();
        update = open(FansLabelUpdateActivity.class, nextStarted(members));
        ((EditText) update.findViewById(R.id.ed_content)).setText("复诊提醒（三月）");
        // With two members, index 2 is the add cell. It starts the picker for a result, which is
        // captured as more.
        cells(update).get(2).performClick(); // add
        ShadowActivity.IntentForResult more = shadowOf(update).getNextStartedActivityForResult();
        picker = open(EaseUserLabelActivity.class, more.intent);
        // A fan already in the label does not count as a pick, so the button shows no number.
        pick(picker, "晴天"); // a member already cannot be picked again
        assertEquals("确定", ((TextView) picker.findViewById(R.id.right_btn)).getText().toString());
        ListView found = (ListView) picker.findViewById(R.id.user_listview);
        ((EditText) picker.findViewById(R.id.ed_content)).setText("晴"); // a member found by a search shows as picked
        CheckBox member = (CheckBox) found.getAdapter().getView(0, null, found).findViewById(R.id.checkBox);
        assertTrue(member.isChecked());
        assertFalse(member.isEnabled());
        ((EditText) picker.findViewById(R.id.ed_content)).setText("lil"); // found by a search
        assertEquals(View.VISIBLE, found.getVisibility());
        // Exactly one fan matches the search, and its checkbox is clicked directly, because the
        // search list is separate from the contact list.
        assertEquals(1, found.getCount());
        found.getAdapter().getView(0, null, found).findViewById(R.id.checkBox).performClick();
        assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.right_btn)).getText().toString());
        picker.findViewById(R.id.right_btn).performClick();
        // Robolectric does not pass results between hand-built activities, so the picker's result
        // code and intent are delivered to the edit screen here.
        shadowOf(update).receiveResult(more.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three members, plus the add and delete-mode cells.
        assertEquals(3 + 2, cells(update).size());
        // With three members, indexes 0 to 2 are members, 3 is add and 4 is delete mode.
        cells(update).get(4).performClick(); // delete mode
        // In delete mode, tapping a member's cell removes it; the loop stops at the first cell
        // that shows the nick.
        for (View cell : cells(update)) {
            if (text(cell, "阿杰") != null) {
                cell.performClick();
                break;
            }
        }
        assertNull(text(update.findViewById(R.id.personal_lsit), "阿杰"));
        update.findViewById(R.id.right_btn).performClick();
        FansLabelUpdateActivity changed = update;
        waitFor("the label changed", changed::isFinishing);
        // Saving a changed label also finishes the member list screen that opened the edit screen.
        assertTrue(members.isFinishing());
        // After the rename, no label on the server keeps the old name.
        assertNull(onServer("复诊提醒"));
        assertEquals(set("晴天", "Lily"), onServer("复诊提醒（三月）"));
        assertEquals(set("晴天", "Lily"), local(changed, "复诊提醒（三月）"));

        controller.pause().resume();
        // The row's edit icon opens the edit screen for an existing label, and on that screen the
        // delete button is visible.
        row(screen, "复诊提醒（三月）  (2人)").findViewById(R.id.edit).performClick();
        update = open(FansLabelUpdateActivity.class, nextStarted(screen));
        assertEquals(View.VISIBLE, update.findViewById(R.id.delect).getVisibility());
        update.findViewById(R.id.delect).performClick();
        FansLabelUpdateActivity deleted = update;
        waitFor("the label deleted", deleted::isFinishing);
        assertNull(onServer("复诊提醒（三月）"));
        assertNull(local(deleted, "复诊提醒（三月）"));
        controller.pause().resume();
        assertNull(row(screen, "复诊提醒（三月）  (2人)"));
        // The other label with two members must still be listed after the delete.
        assertNotNull(row(screen, "术后复查  (2人)"));
    }

    @Test
    public void aLabelNeedsANameOfItsOwn() throws Exception {
        InquiryLabelListActivity screen = labels().get();
        screen.findViewById(R.id.rl_add).performClick();
        EaseUserLabelActivity picker = open(EaseUserLabelActivity.class, nextStarted(screen));
        pick(picker, "小雨");
        picker.findViewById(R.id.right_btn).performClick();
        FansLabelUpdateActivity update = open(FansLabelUpdateActivity.class, nextStarted(picker));
        // Saving with no name entered must give the empty-name toast.
        update.findViewById(R.id.right_btn).performClick();
        assertEquals("请填写标签名称", ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.ed_content)).setText("注射美容");
        update.findViewById(R.id.right_btn).performClick();
        // A duplicate name is refused asynchronously. 500 ms later the screen must still be open,
        // and the existing label's members on the server must be unchanged.
        waitFor("the refusal", () -> "存在同名标签，请修改".equals(ShadowToast.getTextOfLatestToast()));
        runFor(500);
        assertFalse(update.isFinishing());
        assertEquals(set("晴天", "王女士", "阿杰"), onServer("注射美容"));
    }
}
