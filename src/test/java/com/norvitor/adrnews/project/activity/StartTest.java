/*
 * Starts WelcomeActivity under Robolectric and follows the intents it starts. In the first test
 * the guide appears only on the first start, which means the first start leaves state that the
 * second start in the same test reads. The second test publishes updates on the server, checks the
 * update dialog's description and buttons, and withdraws the update in a finally block so later
 * tests start without it.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.GuideActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the guide on a first start, then the login screen; the next start skips the guide; an update offered. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideThenLoginAndTheNextStartSkipsTheGuide() throws Exception {
        // setup() runs create, start and resume, so whatever the welcome screen starts is already
        // queued when nextStarted reads it.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(guideScreen).getComponent().getClassName());

        // Same process as the first start, so the guide is recorded as shown and the welcome
        // screen goes straight to login.
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** Waits for the start's update question, which tells the update's description; returns its left button. */
    private static TextView updateAsked(Activity welcome, String description) throws Exception {
        // The dialog shows only once the update check has answered, so it is polled for instead of
        // read at once.
        waitFor("the update question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        String text = ((TextView) ask.findViewById(R.id.textViewUpdateDialogContent)).getText().toString();
        // The dialog text is also the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(text, text.contains(description));
        return (TextView) ask.findViewById(R.id.buttonUpdateDialogLeft);
    }

    @Test
    public void aPublishedUpdateIsOfferedAnOptionalOneMayBeDeclinedAForcedOneExits() throws Exception {
        try {
            // Publishes an optional update with version code 2. The download started below fails,
            // and the dialog must stay open so the user can still cancel.
            Mine.get("/stub/publishUpdate?code=2&size=4096&file=adrnews-2.apk&desc=" + URLEncoder.encode("修复登录问题", "UTF-8"));
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            TextView cancel = updateAsked(welcome, "修复登录问题");
            Dialog ask = ShadowDialog.getLatestDialog();
            ask.findViewById(R.id.buttonUpdateDialogRight).performClick(); // 现在更新: the package is no signed one
            waitFor("the failed update", () -> "更新失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()) && ask.isShowing());
            // After the failure the left button must still read as cancel; cancelling continues
            // the normal start through the guide to login.
            assertEquals("取消更新", cancel.getText().toString());
            cancel.performClick();
            Intent guide = nextStarted(welcome);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals(LoginActivity.class.getName(), nextStarted(Robolectric.buildActivity(GuideActivity.class, guide).setup().get()).getComponent().getClassName());

            // force=1 turns the left button into an exit. Tapping it finishes the welcome screen
            // and broadcasts the app's exit action, which is checked on the last broadcast sent.
            Mine.get("/stub/publishUpdate?code=3&size=4096&file=adrnews-3.apk&force=1&desc=" + URLEncoder.encode("必须更新", "UTF-8"));
            Activity forced = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            TextView exit = updateAsked(forced, "必须更新");
            assertEquals("退出应用", exit.getText().toString());
            exit.performClick();
            assertTrue(forced.isFinishing());
            assertEquals("com.norvitor.adrnews.action.Exit", shadowOf(forced.getApplication()).getBroadcastIntents().get(shadowOf(forced.getApplication()).getBroadcastIntents().size() - 1).getAction());
        } finally {
            // Withdrawing in finally keeps a published update from reaching other tests, even when
            // an assertion above fails.
            Mine.get("/stub/publishUpdate?withdraw=1");
        }
    }
}
