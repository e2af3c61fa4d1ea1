/*
 * Signs in as the doctor, opens the points screen from the Mine tab, and compares what it shows
 * with direct calls to the score endpoint. There are three calls: the balance with no filter, then
 * the gained list with plusminustype 1 and the spent list with plusminustype 0. One ObjectNode is
 * reused, so each put changes the filter for the following call. Each list is expected to show at
 * most ten rows.
 */
package com.norvitor.adrnews.project.activity;

import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

/** My points: the balance, the points gained and spent (two tabs), the rules. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    @Test
    public void pointsShowTheBalanceTheGainedAndTheSpentAndTheRules() throws Exception {
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        final MyPointsActivity points = Mine.open(main, R.id.mypoints, MyPointsActivity.class);
        // The request body starts empty, so the first call returns the balance without a
        // plusminustype filter.
        ObjectNode mine = new ObjectMapper().createObjectNode();
        String token = TokenHelper.getToken(RuntimeEnvironment.getApplication());
        final JsonNode kept = Mine.call("/interface/user/getUserScore.do", token, mine);
        mine.put("plusminustype", "1");
        final int gained = Mine.call("/interface/user/getUserScore.do", token, mine).path("scoreList").size();
        mine.put("plusminustype", "0");
        final JsonNode spentKept = Mine.call("/interface/user/getUserScore.do", token, mine).path("scoreList");
        final int spent = spentKept.size();

        final ListView gainedList = (ListView) points.findViewById(R.id.list1);
        // At most ten rows are expected, so the wait uses min(n, 10). For example, 25 gains on the
        // server should give 10 rows, and 3 gains should give 3.
        waitFor("the points gained", () -> gainedList.getAdapter().getCount() == Math.min(gained, 10));
        assertEquals(kept.path("scorenum").asText(), Mine.text(points, R.id.points_nu));

        points.findViewById(R.id.tv_consumption).performClick();
        // The spent list's view may not exist until the spent tab has been clicked, so the wait
        // checks for null before reading its adapter.
        waitFor("the points spent", () -> points.findViewById(R.id.list) != null
                && ((ListView) points.findViewById(R.id.list)).getAdapter().getCount() == Math.min(spent, 10));
        ListView spentList = (ListView) points.findViewById(R.id.list);
        // Measuring and laying out the list at 1080 by 2000 makes it create its child rows. The
        // first row's number can then be read and compared with the first spent entry's score.
        spentList.measure(0, 0);
        spentList.layout(0, 0, 1080, 2000);
        assertEquals(spentKept.get(0).path("score").asText(), Mine.text(spentList.getChildAt(0), R.id.nu));

        // The last check opens the rules screen from the points screen and confirms that it shows
        // its view.
        Mine.open(points, R.id.re_mypoints, MyPointsRuleActivity.class);
    }
}
