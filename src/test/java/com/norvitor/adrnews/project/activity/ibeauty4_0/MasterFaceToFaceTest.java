/*
 * Checks the advice doctor list and one doctor's evaluation screen against standIn's answers for
 * the same queries. The test signs in and builds the list screen with no intent. It compares the
 * row count and the first row's name and hospital, then opens that doctor. On the detail screen it
 * checks the price button and the evaluation list, whose first row is a header with the doctor's
 * name.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The advice doctors and one doctor's evaluations. No screen of the program opens the list, so
 * the test opens it after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterFaceToFaceTest {

    @Test
    public void adviceDoctorsAreListedAndOneShowsItsEvaluations() throws Exception {
        // Only the signed-in session is needed; the returned main screen is not used.
        logIn();
        MasterFaceToFaceListActivity doctors = Robolectric.buildActivity(MasterFaceToFaceListActivity.class).setup().get();
        // The first page, startIdx 0 and pageSize 10, is the list the screen is expected to show.
        final JsonNode list = standIn("/interface/advice/getAdviceDoctorList.do", "{\"startIdx\":0,\"pageSize\":10}").get("list");
        final RecyclerView rows = (RecyclerView) doctors.findViewById(R.id.recyclerView);
        waitFor("the advice doctors", () -> rows.getAdapter().getItemCount() == list.size());
        assertEquals(list.get(0).get("name").asText(), text(row(rows, 0), R.id.name));
        assertEquals(list.get(0).get("org").asText(), text(row(rows, 0), R.id.hospital));

        row(rows, 0).performClick();
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class, nextStarted(doctors)).setup().get();
        // The button text wraps the doctor's price from the list entry.
        assertEquals("咨询（" + list.get(0).get("price").asText() + "元）/次",
                ((TextView) detail.findViewById(R.id.purchaseBtn)).getText().toString());
        // Asks for the first doctor's evaluations by id with the same paging as the screen.
        final JsonNode said = standIn("/interface/advice/getAdviceEvaluateList.do",
                "{\"doctorId\":" + list.get(0).get("id").asLong() + ",\"startIdx\":0,\"pageSize\":10}").get("list");
        final RecyclerView replies = (RecyclerView) detail.findViewById(R.id.myRecyclerView);
        // Position 0 holds the doctor header, so the rows are one more than the evaluations; e.g.
        // 3 evaluations give 4 items.
        waitFor("the evaluations below the doctor", () -> replies.getAdapter().getItemCount() == said.size() + 1);
        View header = row(replies, 0);
        assertEquals(list.get(0).get("name").asText(), text(header, R.id.doctorName));
        // The first evaluation sits at position 1, just after the header.
        View first = row(replies, 1);
        assertEquals(said.get(0).get("content").asText(), text(first, R.id.content));
        assertEquals(said.get(0).get("nickname").asText(), text(first, R.id.nickname));
    }
}
