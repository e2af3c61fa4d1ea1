/*
 * Exercises the personal info screen of an unchecked doctor, which is reached from the Mine tab
 * through its certification dialog. Each field is edited the same way: open(...) goes from a row
 * to its edit screen, a value is typed or chosen, and save() taps right_btn. opened() then
 * rebuilds the info screen from the intent the edit screen started and waits until doctor_id is
 * filled. Values are checked both on screen and in the server profile from Mine.profile(). The
 * refused() helper covers invalid input: it expects a toast and no new screen. The last two tests
 * cover submitting the profile for the check.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.UpdateCity_2_0;
import com.norvitor.adrnews.project.activity.UpdateDepartment_2_0;
import com.norvitor.adrnews.project.activity.UpdateDesc_2_0;
import com.norvitor.adrnews.project.activity.UpdateGende_2_0;
import com.norvitor.adrnews.project.activity.UpdateHospital_2_0;
import com.norvitor.adrnews.project.activity.UpdateName_2_0;
import com.norvitor.adrnews.project.activity.UpdateNickName_2_0;
import com.norvitor.adrnews.project.activity.UpdatePosition_2_0;
import com.norvitor.adrnews.project.activity.UpdateProfession;
import com.norvitor.adrnews.project.activity.UpdateTelet_2_0;
import com.norvitor.adrnews.project.activity.UpdateTitle_2_0;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info and its edit screens: each change is kept by the stand-in and shown again. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void typedValuesAreSavedAndShownOnReturn() throws Exception {
        PersonalInfoActivity info = personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));

        // The nickname screen is the one edit screen checked through a returned result. It
        // finishes, and the request that info started for a result is paired with the nickname
        // screen's result code and intent. That result is then delivered to info by hand, which is
        // how the nickname reaches od_name.
        Activity nick = open(info, R.id.rl_name, UpdateNickName_2_0.class);
        type(nick, R.id.nickName, "小李医生");
        nick.findViewById(R.id.right_btn).performClick();
        waitFor("the nickname saved", nick::isFinishing);
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(asked, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("小李医生", text(info, R.id.od_name));

        // Every save returns a newly built info screen, so info is reassigned. The next row is
        // always opened from the latest screen.
        info = save(typed(open(info, R.id.rl_n_name, UpdateName_2_0.class), "李雷"));
        info = save(typed(open(info, R.id.rl_department, UpdateDepartment_2_0.class), "皮肤科"));
        info = save(typed(open(info, R.id.rl_position, UpdatePosition_2_0.class), "主治医师"));
        info = save(typed(open(info, R.id.rl_telephone, UpdateTelet_2_0.class), "010-12345678"));
        info = save(typed(open(info, R.id.rl_good, UpdateDesc_2_0.class), "擅长痤疮治疗"));
        // The title is checked only in the stored profile below, not on screen.
        info = save(typed(open(info, R.id.rl_title, UpdateTitle_2_0.class), "主治医师职称"));

        // The nickname was set on the first info screen, and here it still shows on the last
        // rebuilt one. So each rebuilt screen reloads every field from the server.
        assertEquals("小李医生", text(info, R.id.od_name));
        assertEquals("李雷", text(info, R.id.n_name));
        assertEquals("皮肤科", text(info, R.id.department));
        assertEquals("主治医师", text(info, R.id.position));
        assertEquals("010-12345678", text(info, R.id.telephone));
        assertEquals("擅长痤疮治疗", text(info, R.id.good));
        // The keys read here map each edited row to its profile field. For example, department is
        // stored as office, position as positions, and the good row as introduction.
        JsonNode kept = Mine.profile();
        assertEquals("小李医生", kept.path("cNickname").asText());
        assertEquals("李雷", kept.path("userName").asText());
        assertEquals("皮肤科", kept.path("office").asText());
        assertEquals("主治医师", kept.path("positions").asText());
        assertEquals("010-12345678", kept.path("phone").asText());
        assertEquals("擅长痤疮治疗", kept.path("introduction").asText());
        assertEquals("主治医师职称", kept.path("title").asText());
    }

    @Test
    public void chosenValuesAreSavedAndShownOnReturn() throws Exception {
        PersonalInfoActivity info = personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));

        Activity gender = open(info, R.id.rl_gende, UpdateGende_2_0.class);
        gender.findViewById(R.id.woman).performClick();
        info = save(gender);

        // Tapping the province opens a list dialog, and pick(0) takes its first entry. The city
        // name is read afterwards from tv_city, because the test does not fix which city that is.
        Activity city = open(info, R.id.rl_city, UpdateCity_2_0.class);
        city.findViewById(R.id.tv_province).performClick();
        pick(0);
        String cityName = text(city, R.id.tv_city);
        info = save(city);
        // The info row must end with a comma followed by the picked city, so it shows the province
        // first and then the city.
        assertTrue(text(info, R.id.city), text(info, R.id.city).endsWith("," + cityName));

        final Activity hospital = open(info, R.id.rl_hospital, UpdateHospital_2_0.class);
        // Typing into the search field fills hospital_list, so the test polls until there is at
        // least one entry before tapping the first. The tap writes the hospital's name back into
        // the same field, and that name must contain the typed text.
        type(hospital, R.id.nickName, "协和");
        final ListView hospitals = (ListView) hospital.findViewById(R.id.hospital_list);
        waitFor("the hospitals found", () -> hospitals.getAdapter().getCount() > 0);
        shadowOf(hospitals).performItemClick(0);
        String hospitalName = text(hospital, R.id.nickName);
        assertTrue(hospitalName, hospitalName.contains("协和"));
        info = save(hospital);
        assertEquals(hospitalName, text(info, R.id.hospital));

        final Activity attr = open(info, R.id.rl_hospitalattr, UpdateHospitalAttr.class);
        final ViewGroup attrs = (ViewGroup) attr.findViewById(R.id.listLayout);
        // The test taps the row at index 1, so it waits for at least two rows rather than one.
        waitFor("the hospital kinds", () -> attrs.getChildCount() > 1);
        attrs.getChildAt(1).performClick();
        String attrName = text(attrs.getChildAt(1), R.id.title);
        info = save(attr);
        assertEquals(attrName, text(info, R.id.hospitalattr));

        final Activity profession = open(info, R.id.rl_profession, UpdateProfession.class);
        final ViewGroup professions = (ViewGroup) profession.findViewById(R.id.listLayout);
        waitFor("the professions", () -> professions.getChildCount() > 0);
        String professionName = text(professions.getChildAt(0), R.id.title);
        // Unlike the other edit screens, a tap on a profession row saves at once. No right_btn is
        // pressed, and opened() picks up the info screen the profession screen starts.
        professions.getChildAt(0).performClick();
        info = opened(profession);
        assertEquals(professionName, text(info, R.id.profession));

        JsonNode kept = Mine.profile();
        // Choosing the woman option earlier is stored as userSex "1".
        assertEquals("1", kept.path("userSex").asText());
        assertEquals(hospitalName, kept.path("hospitalName").asText());
        assertEquals(attrName, kept.path("hospitalattrName").asText());
        assertEquals(professionName, kept.path("professionName").asText());
        assertTrue(kept.path("city").asText().length() > 0);
        // Reopening the gender screen shows the isWoman marker, so the screen reads the saved
        // value back.
        Activity genderAgain = open(info, R.id.rl_gende, UpdateGende_2_0.class);
        assertEquals(View.VISIBLE, genderAgain.findViewById(R.id.isWoman).getVisibility());
    }

    @Test
    public void emptyOrUnchosenValuesAreRefused() throws Exception {
        PersonalInfoActivity info = personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));
        // A name of only spaces gets the same refusal as an empty one, so blank text counts as
        // missing.
        refused(typed(open(info, R.id.rl_n_name, UpdateName_2_0.class), "  "), "请输入您的真实姓名");
        refused(typed(open(info, R.id.rl_name, UpdateNickName_2_0.class), ""), "请输入昵称");
        refused(typed(open(info, R.id.rl_department, UpdateDepartment_2_0.class), ""), "请输入您的科室（部门）");
        // No choice is made on the gender and city screens before saving, so each refusal comes
        // from an unmade choice.
        refused(open(info, R.id.rl_gende, UpdateGende_2_0.class), "请选择你要修改的性别！");
        refused(open(info, R.id.rl_city, UpdateCity_2_0.class), "请输入省份");
        // After all the refusals, the profile fields the test could have changed are still empty.
        JsonNode kept = Mine.profile();
        assertEquals("", kept.path("userName").asText());
        assertEquals("", kept.path("userSex").asText());
        assertEquals("", kept.path("city").asText());
    }

    @Test
    public void aCompleteProfileIsSubmittedForTheCheck() throws Exception {
        MainActivity main = Mine.login(Mine.completeDoctor(false), Mine.PASSWORD);
        PersonalInfoActivity info = personalInfo(main);
        assertEquals("提交审核", text(info, R.id.doCheck));
        info.findViewById(R.id.doCheck).performClick();
        // The server's checkFlag is polled until it reaches "2". runFor(300) then lets the reply
        // reach the screen before the toast and the new button label are checked.
        waitFor("the check asked for", () -> "2".equals(Mine.profile().path("checkFlag").asText()));
        runFor(300);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待审核", text(info, R.id.doCheck));
    }

    @Test
    public void anIncompleteProfileOrOneWithoutTheAgreementIsNotSubmitted() throws Exception {
        PersonalInfoActivity info = personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));
        info.findViewById(R.id.doCheck).performClick();
        final PersonalInfoActivity asked = info;
        // For an incomplete profile the refusal is polled for with Mine.shows, and checkFlag must
        // stay "0".
        waitFor("the refusal", () -> Mine.shows(asked, "请补全带红色星号的信息后再提交审核"));
        assertEquals("0", Mine.profile().path("checkFlag").asText());

        info = personalInfo(Mine.login(Mine.completeDoctor(false), Mine.PASSWORD));
        // A single tap on the agreement clears it, as the refusal below shows. Because no request
        // is expected, the test cannot poll for a server change. It runs the loop for a fixed 500
        // ms and then looks for the message.
        info.findViewById(R.id.agreement_reg).performClick();
        info.findViewById(R.id.doCheck).performClick();
        runFor(500);
        assertTrue(Mine.shows(info, "请先阅读并同意合作服务协议"));
        assertEquals("0", Mine.profile().path("checkFlag").asText());
    }

    /** The unchecked doctor's way to personal info: the Mine tab asks for the check first. */
    static PersonalInfoActivity personalInfo(MainActivity main) throws Exception {
        // The unchecked doctor's Mine tab opens a dialog first. Tapping its button with that label
        // starts the personal info screen, which opened() then picks up from main.
        main.findViewById(R.id.uncheckMine).performClick();
        Mine.clickText(ShadowDialog.getLatestDialog(), "去认证");
        return opened(main);
    }

    /** The personal info screen the activity started, once it shows the stand-in's data. */
    static PersonalInfoActivity opened(Activity from) throws Exception {
        // The started intent must name PersonalInfoActivity before it is built. Building from that
        // intent passes its extras to the screen, and setup() takes the screen through creation to
        // the resumed state. An empty doctor_id means the user info has not arrived yet, so the
        // wait polls it.
        Intent next = nextStarted(from);
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        waitFor("the user info", () -> !text(info, R.id.doctor_id).isEmpty());
        return info;
    }

    /**
     * The edit screen itself must start the info screen after saving, because opened() reads the
     * next intent started from edit.
     */
    private static PersonalInfoActivity save(Activity edit) throws Exception {
        edit.findViewById(R.id.right_btn).performClick();
        return opened(edit);
    }

    private static void refused(Activity edit, String message) throws Exception {
        // Clearing toasts first stops a toast from an earlier step from matching the expected
        // message.
        ShadowToast.reset();
        edit.findViewById(R.id.right_btn).performClick();
        runFor(300);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused edit must start nothing, neither from the edit screen nor through the
        // application context.
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        assertEquals(null, shadowOf(edit.getApplication()).getNextStartedActivity());
    }

    /**
     * Returns the same screen so the call can be passed straight into save() or refused().
     */
    private static Activity typed(Activity edit, String value) {
        type(edit, R.id.nickName, value);
        return edit;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void pick(int item) {
        // The most recently shown dialog must be an AlertDialog. The item is tapped through its
        // list view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(item);
    }
}
