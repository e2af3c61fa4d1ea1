/*
 * Tests the doctor's treatment plans: a system template saved as one's own, edited and deleted
 * from the mine page, and a template sent to a patient from the chat. ask posts to the server with
 * the stored token, requires head.status "200" and returns the reply's body; myPlans joins the
 * names of the doctor's plans from that call. plans, shown and template lead from the main screen
 * to TreatPlanMainActivity, TreatPlanSystemActivity and TreatPlanDetailActivity. The steps of the
 * first test depend on each other: the plan saved first is the one edited and then deleted.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.ChatActivity;
import com.norvitor.adrnews.project.activity.PhraseTest;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's treat plans from the "mine" page: a system template saved as one's own, edited, deleted; from the chat, a template sent. */
@RunWith(RobolectricTestRunner.class)
public class TreatPlanTest {

    /** The body of the stand-in's reply to a call of the app's API with the signed-in doctor's token (body: JSON). */
    public static JsonNode ask(String path, String body) throws Exception {
        // NO_PROXY sends the request straight to localhost.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The token is read when the call is made, so a test must be signed in first; the body
            // is put in as given, so it must already be JSON.
            out.write(("{\"head\":{\"token\":\"" + TokenHelper.getToken(RuntimeEnvironment.getApplication()) + "\"},\"body\":" + body + "}")
                    .getBytes("UTF-8"));
        }
        // Replies with a code of 400 or more are read from the error stream, so the status check
        // below shows the reply rather than failing with an IOException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonNode reply = new ObjectMapper().readTree(in);
            assertEquals(reply.toString(), "200", reply.path("head").path("status").asText());
            // get returns null when the reply has no body.
            return reply.get("body");
        }
    }

    /** The names of the doctor's own plans on the stand-in. */
    private static String myPlans() throws Exception {
        // Each name is followed by ';', so plans "A" and "B" give "A;B;" and a test can look for a
        // name with its ending ';'.
        StringBuilder names = new StringBuilder();
        for (JsonNode plan : ask("/interface/wx/myTreatplanList.do", "{}").get("list")) {
            names.append(plan.get("jsonstr").get("planName").asText()).append(';');
        }
        return names.toString();
    }

    private static TreatPlanMainActivity plans() throws Exception {
        MainActivity main = SignedIn.main();
        main.findViewById(R.id.rb_mine).performClick();
        runFor(300);
        main.findViewById(R.id.treatplan).performClick();
        return shown(nextStarted(main));
    }

    private static TreatPlanMainActivity shown(Intent intent) throws Exception {
        TreatPlanMainActivity screen = open(TreatPlanMainActivity.class, intent);
        // The main plans screen counts as shown once its own-plans layout has at least one child.
        waitFor("my plans", () -> ((LinearLayout) screen.findViewById(R.id.myPlanLayout)).getChildCount() > 0);
        return screen;
    }

    /** Opens the template of this name from the plans' main screen. */
    private static TreatPlanDetailActivity template(TreatPlanMainActivity screen, String name) throws Exception {
        screen.findViewById(R.id.treatplanModel).performClick();
        TreatPlanSystemActivity templates = open(TreatPlanSystemActivity.class, nextStarted(screen));
        ListView list = (ListView) templates.findViewById(R.id.listView);
        // The system offers exactly four templates.
        waitFor("the templates", () -> list.getCount() == 4);
        tap(list, name);
        return open(TreatPlanDetailActivity.class, nextStarted(templates));
    }

    @Test
    public void aTemplateIsSavedAsMineThenEditedAndDeleted() throws Exception {
        TreatPlanMainActivity screen = plans();
        TreatPlanDetailActivity detail = template(screen, "痤疮瘢痕点阵激光方案");
        assertEquals("治疗前后对比（示例）", ((TextView) detail.findViewById(R.id.instructions)).getText().toString());
        LinearLayout images = (LinearLayout) detail.findViewById(R.id.image_layout);
        assertEquals(2, images.getChildCount());
        // The second image starts the photo screen with the image's address in the "net" extra.
        images.getChildAt(1).performClick();
        Intent photo = nextStarted(detail);
        assertTrue(photo.getStringExtra("net").endsWith("/wx/treatplan/tp401_2.png"));
        assertNotNull(((ImageView) open(TreatPlanShowPhotoActivity.class, photo).findViewById(R.id.big_head)));
        // Opened from the mine page the send button is hidden; opened from the chat it shows.
        assertEquals(View.GONE, detail.findViewById(R.id.send).getVisibility());

        ((EditText) detail.findViewById(R.id.plan_name)).setText("点阵激光方案（李雨）");
        detail.findViewById(R.id.right_btn).performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(myPlans().contains("点阵激光方案（李雨）;"));
        // After the save the detail screen starts the main plans screen again.
        screen = shown(nextStarted(detail));
        assertNotNull(text(screen.findViewById(R.id.myPlanLayout), "点阵激光方案（李雨）"));

        tap(screen.findViewById(R.id.myPlanLayout), "点阵激光方案（李雨）");
        detail = open(TreatPlanDetailActivity.class, nextStarted(screen));
        ((EditText) detail.findViewById(R.id.plan_content)).setText("点阵激光治疗5次，每次间隔4周。");
        // The earlier save showed the same toast text, so without this reset the wait would pass
        // at once.
        ShadowToast.reset();
        detail.findViewById(R.id.right_btn).performClick();
        waitFor("the update", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The flag makes the test fail if no plan of that name is left on the server.
        boolean found = false;
        for (JsonNode plan : ask("/interface/wx/myTreatplanList.do", "{}").get("list")) {
            if (plan.get("jsonstr").get("planName").asText().equals("点阵激光方案（李雨）")) {
                assertEquals("点阵激光治疗5次，每次间隔4周。", plan.get("jsonstr").get("content").asText());
                found = true;
            }
        }
        assertTrue(found);

        TreatPlanMainActivity again = shown(nextStarted(detail));
        // The delete button sits in the row that holds the plan's name.
        View row = (View) text(again.findViewById(R.id.myPlanLayout), "点阵激光方案（李雨）").getParent();
        row.findViewById(R.id.delete).performClick();
        // Reset before the confirmation so the wait sees only the delete's toast.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        waitFor("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until the name is gone and the list is filled again, so the removal is seen in a
        // rebuilt list.
        waitFor("the list again", () -> text(again.findViewById(R.id.myPlanLayout), "点阵激光方案（李雨）") == null
                && ((LinearLayout) again.findViewById(R.id.myPlanLayout)).getChildCount() > 0);
        assertFalse(myPlans().contains("点阵激光方案（李雨）;"));
    }

    @Test
    public void aTemplateIsAdaptedAndSentToThePatientFromTheChat() throws Exception {
        ChatActivity chat = PhraseTest.chat("王女士");
        // The chat's "treatment plan" menu item starts the main plans screen.
        TreatPlanMainActivity screen = shown(PhraseTest.menu(chat, "治疗计划"));
        TreatPlanDetailActivity detail = template(screen, "黄褐斑综合治疗方案");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.send).getVisibility());
        ((EditText) detail.findViewById(R.id.plan_name)).setText("黄褐斑综合治疗方案（王芳）");
        detail.findViewById(R.id.send).performClick();
        // Sending finishes both the detail and the plans screen at once, returning to the chat.
        assertTrue(detail.isFinishing() && screen.isFinishing());
        // The last message sent to this patient must have msgtype "treatplan" and carry the edited
        // name.
        waitFor("the plan sent", () -> PhraseTest.lastSent("wx_p1004") != null
                && "treatplan".equals(PhraseTest.lastSent("wx_p1004").get("msgtype").asText()));
        assertEquals("黄褐斑综合治疗方案（王芳）", PhraseTest.lastSent("wx_p1004").get("planName").asText());
    }

    @Test
    public void aPlanWithoutANameIsNotSaved() throws Exception {
        TreatPlanMainActivity screen = plans();
        String before = myPlans();
        TreatPlanDetailActivity detail = template(screen, "黄褐斑综合治疗方案");
        ((EditText) detail.findViewById(R.id.plan_name)).setText("  ");
        detail.findViewById(R.id.right_btn).performClick();
        // The refusal shows at once as a toast, without waiting.
        assertEquals("请输入方案名称", ShadowToast.getTextOfLatestToast());
        // 500 ms more shows the screen neither finishes nor starts another, and the server's plans
        // stay as before.
        runFor(500);
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(before, myPlans());
    }
}
