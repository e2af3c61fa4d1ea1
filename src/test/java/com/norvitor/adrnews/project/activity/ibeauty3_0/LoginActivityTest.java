/*
 * Exercises the login screen: a login with phone and password, refusal of empty fields and a wrong
 * password, and QQ and Weibo sign-in. fill builds a fresh login screen, types both fields and
 * clicks login without waiting. keepLoggedIn then waits for the Ease_Dialog_Send question, answers
 * it with go, and returns the intent the screen starts. Other test classes use logIn, the pair of
 * the two.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.project.activity.BundlingPhonenumActivity;
import com.norvitor.adrnews.project.activity.WelcomeActivity;
import com.norvitor.adrnews.project.data.UserThirdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in with phone and password, and the next start logging in by itself. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity fill(String phone, String password) {
        // Built with no intent each time, so earlier screens do not carry over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        // Returns straight after the click, so the caller waits for any reply itself.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in through the screen, answering "yes" to logging in by itself next time; returns the screen it opens. */
    public static Intent logIn(String phone, String password) throws Exception {
        return keepLoggedIn(fill(phone, password));
    }

    /** Answers "yes" to the login screen's question after logging in; returns the screen it opens. */
    public static Intent keepLoggedIn(LoginActivity login) throws Exception {
        // Checking the type matters because another dialog, shown while the request runs, can be
        // the latest one.
        waitFor("the question after logging in", () -> ShadowDialog.getLatestDialog() instanceof Ease_Dialog_Send && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        return nextStarted(login);
    }

    @Test
    public void logInOpensTheGuideThenTheMainScreenAndTheNextStartLogsInByItself() throws Exception {
        // The first login goes to the guide rather than to the main screen.
        Intent guide = logIn("13800138000", "abc12345");
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        waitFor("the stored user", () -> AccountHelper.getUserInfo(app) != null); // stored on the login's own thread
        assertEquals("13800138000", AccountHelper.getUserInfo(app).getcPhonenumber());
        assertFalse(TokenHelper.getToken(app).isEmpty());
        // The chat client is logged in as user "1".
        assertEquals("1", EMClient.getInstance().getCurrentUser());
        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(guideScreen).getComponent().getClassName());

        // A second start from the welcome screen goes straight to the main screen, with no login
        // screen between.
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = nextStarted(again);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        fill("", "abc12345");
        // The empty-phone toast is read right after the click, so this check runs without a server
        // reply.
        assertEquals("找不到该账号，请确认是否填写正确或已完成注册", ShadowToast.getTextOfLatestToast());
        fill("13800138000", "");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        LoginActivity login = fill("13800138000", "wrong123");
        waitFor("the refusal", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A short wait gives a late question dialog time to appear before the check that none was
        // shown.
        runFor(300);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof Ease_Dialog_Send);
        }
        // A refused login leaves the token empty.
        assertEquals("", TokenHelper.getToken(login));
    }

    @Test
    public void qqAndWeiboSignInAsTheirOwnAccountTypes() throws Exception {
        // The expected account types line up by index with the buttons: QQ with "0", Weibo with
        // "2".
        String[] types = {"0", "2"};
        int[] buttons = {R.id.qqLogin, R.id.weiboLogin};
        for (int i = 0; i < buttons.length; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(buttons[i]).performClick();
            // A dialog shows right after the click.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Intent bind = nextStarted(login); // an account the stand-in does not know yet
            assertEquals(BundlingPhonenumActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals(types[i], ((UserThirdInfo) bind.getSerializableExtra("thirdData")).getType());
        }
    }
}
