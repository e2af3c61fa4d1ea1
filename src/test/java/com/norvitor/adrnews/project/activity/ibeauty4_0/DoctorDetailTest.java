/*
 * Checks that a paid video's doctor screen shows that doctor's details as the backend returns
 * them. The test signs in, waits for the home fragment's paid video list and opens the first
 * video. It then taps the doctor area and reads the doctor id from the started intent. standIn is
 * asked for the same doctor, and each label on the doctor screen is compared with its answer. home
 * searches the main screen's fragments for the home tab.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentHome;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.HotVideoItemData;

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

/** A paid video's doctor: who they are, from the video and from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailTest {

    @Test
    public void aPaidVideosDoctorIsShownWithTheirIntroduction() throws Exception {
        MainActivity main = logIn();
        // home_rv lives inside the home fragment, so its view is the root to search.
        final View home = home(main).getView();
        waitFor("the paid videos", () -> ((RecyclerView) home.findViewById(R.id.home_rv)).getAdapter().getItemCount() > 0);
        row((RecyclerView) home.findViewById(R.id.home_rv), 0).performClick();
        // Builds the video screen from the intent the row tap started.
        ChargedVideoDetailActivity video = Robolectric.buildActivity(ChargedVideoDetailActivity.class, nextStarted(main)).setup().get();
        video.findViewById(R.id.doctor_layout).performClick();
        Intent started = nextStarted(video);
        final DoctorDetailActivity doctor = Robolectric.buildActivity(DoctorDetailActivity.class, started).setup().get();
        // The doctor id is taken from the video data passed along in the intent, the same data the
        // doctor screen uses.
        long id = ((HotVideoItemData) started.getSerializableExtra("data")).getcDoctorid();
        // The doctorInfo node holds the values the screen is expected to show.
        final JsonNode info = standIn("/interface/video/getDoctorInfo.do", "{\"cDoctorid\":" + id + "}").get("doctorInfo");
        // The decor view is the root the text helper searches on the doctor screen.
        final View screen = doctor.getWindow().getDecorView();
        // The introduction arrives last from the network, so once it matches, the other fields can
        // be read.
        waitFor("the introduction", () -> text(screen, R.id.introduction).equals(info.get("cIntroduction").asText()));
        assertEquals(info.get("cName").asText(), text(screen, R.id.doctorName));
        // The screen adds a fixed label before the title, hospital and department values.
        assertEquals("职称：" + info.get("cTitle").asText(), text(screen, R.id.doctorPosition));
        assertEquals("医院：" + info.get("cOrg").asText(), text(screen, R.id.doctorHospital));
        assertEquals("科室：" + info.get("cDepartment").asText(), text(screen, R.id.doctorDepartment));
    }

    /**
     * Returns the first FragmentHome among the main screen's fragments and fails with an
     * AssertionError if the home tab has none.
     */
    private static FragmentHome home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return (FragmentHome) f;
            }
        }
        throw new AssertionError("no home tab");
    }
}
