/*
 * Checks the per-doctor post pages and the news list reached from the case-discussion home.
 * pageThrough serves both the own-page and the other-doctor tests. It reads the doctor's total
 * post count from the server, expects five rows first, up to ten after a bottom pull and five
 * again after a top pull, with the header showing the total. The news test has another account
 * post a mention of the signed-in user, then checks the red dot and the news row and opens the
 * post from it. Finally it waits for the dot to clear once the news screen's result reaches the
 * list.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.ui.swipyrefreshlayout.VerSwipyRefreshLayout;
import com.norvitor.adrnews.project.activity.MicroblogMyNewsActivity;
import com.norvitor.adrnews.project.data.MicroblogItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.asOther;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.openMicroblogs;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.page;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.pull;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.server;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTTOM;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.TOP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's own case discussions, another doctor's page (five at a time, pulled at both ends) and "my news". */
@RunWith(RobolectricTestRunner.class)
public class MicroblogPagesTest {

    /** The posts of a page, below its header. */
    private static int posts(ListView list) {
        // The adapter count includes header views, so they are subtracted to count only post rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Pages through a doctor's posts: five, then the rest, then back to five. */
    private static void pageThrough(android.app.Activity screen, long user) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.personal_listview);
        VerSwipyRefreshLayout pulled = (VerSwipyRefreshLayout) screen.findViewById(R.id.mSwipeRefreshLayout);
        // pageSize 0 is sent only to read shareListSize, the doctor's total number of posts, which
        // sets the expectations below.
        final int total = server("/interface/user/getUserShareInfo.do", "{\"userId\":" + user + ",\"pageSize\":0}").get("shareListSize").asInt();
        // Math.min covers doctors with fewer posts than a page: with a total of 3, all three waits
        // expect 3; with 12, they expect 5, then 10, then 5.
        waitFor("the first five", () -> posts(list) == Math.min(5, total));
        // The header shows the total followed by a fixed suffix, not the number of loaded rows.
        assertEquals(total + "条病例", ((TextView) screen.findViewById(R.id.mic_number)).getText().toString());
        pull(pulled, BOTTOM);
        // A bottom pull adds one more page of five, so at most ten rows are shown after it.
        waitFor("the next page", () -> posts(list) == Math.min(10, total));
        pull(pulled, TOP);
        // A top pull reloads from the start, dropping the second page.
        waitFor("the first five again", () -> posts(list) == Math.min(5, total));
    }

    @Test
    public void myCaseDiscussionsFromMinePagedAtBothEnds() throws Exception {
        MainActivity main = SignedIn.main();
        // The Mine tab is selected first so that its entry to the own-posts page can be clicked.
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.mymicriblog).performClick();
        Intent open = nextStarted(main);
        assertEquals(MyMicroblogActivity.class.getName(), open.getComponent().getClassName());
        MyMicroblogActivity mine = Robolectric.buildActivity(MyMicroblogActivity.class, open).setup().get();
        // User id 1 is the signed-in doctor, whose posts this page lists.
        pageThrough(mine, 1);
        assertEquals("张医生", ((TextView) mine.findViewById(R.id.head_name)).getText().toString());
    }

    @Test
    public void anotherDoctorsPageFromTheirPost() throws Exception {
        MicroblogActivity list = openMicroblogs(SignedIn.main());
        final FragmentMicroblog all = page(list, 0);
        waitFor("the list", () -> !all.getStrList().isEmpty());
        int index = 0;
        // Scans the loaded first page for a post by user 2; one must be there, since get throws
        // past the end of the list.
        while (all.getStrList().get(index).getUserid() != 2) {
            index++;
        }
        row(all.getRecyclerView(), index).findViewById(R.id.button_headimage).performClick();
        Intent open = nextStarted(list);
        // The clicked avatar passes the post author's id as the id extra.
        assertEquals(2, open.getLongExtra("id", 0));
        OthersInfoActivity other = Robolectric.buildActivity(OthersInfoActivity.class, open).setup().get();
        assertEquals("李娜的详情", ((TextView) other.findViewById(R.id.head_text)).getText().toString());
        pageThrough(other, 2);
        // no nickname: the account name (the phone) is shown
        assertEquals("13900139000", ((TextView) other.findViewById(R.id.head_name)).getText().toString());
    }

    @Test
    public void myNewsShowsAMentionAndClearsTheDot() throws Exception {
        MainActivity main = SignedIn.main();
        // The refer field names user 1, so the post mentions the signed-in user; the dot checked
        // below is expected to appear because of it.
        long post = asOther("/interface/share/doShareAdd.do", "{\"content\":\"请张医生看看这例\",\"refer\":\"1\"}").get("id").asLong();
        MicroblogActivity list = openMicroblogs(main);
        // The list activity's first fragment is the home page, which holds the news entry and the
        // dot.
        Fragment home = list.getSupportFragmentManager().getFragments().get(0);
        final View dot = home.getView().findViewById(R.id.news);
        waitFor("the red dot", () -> dot.getVisibility() == View.VISIBLE);

        home.getView().findViewById(R.id.re_news).performClick();
        Intent open = nextStarted(list);
        ActivityController<MicroblogMyNewsActivity> controller = Robolectric.buildActivity(MicroblogMyNewsActivity.class, open).setup();
        final ListView news = (ListView) controller.get().findViewById(R.id.listview);
        waitFor("the news", () -> news.getAdapter().getCount() > 0);
        // The row is built straight from the adapter instead of the laid-out list, which is enough
        // to read its texts.
        View first = news.getAdapter().getView(0, null, news);
        assertEquals("李娜", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("提及了我", ((TextView) first.findViewById(R.id.operatetype)).getText().toString());

        // Clicking the news row opens the post's detail, with the post passed as a serializable
        // MicroblogItemData whose id must match.
        news.performItemClick(first, 0, 0);
        Intent detail = nextStarted(controller.get());
        assertEquals(post, ((MicroblogItemData) detail.getSerializableExtra("microblogItemData")).getId());
        controller.get().finish();
        // The news screen's result is handed back to the list by hand, because Robolectric does
        // not deliver it; a result code of 0 with no data is passed, and the test then waits for
        // the dot to go.
        shadowOf(list).receiveResult(open, 0, null);
        waitFor("the dot gone", () -> dot.getVisibility() == View.GONE);
    }
}
