/*
 * Drives the settings screen against the server at localhost:8080: logging out, changing the
 * password and the phone, clearing the cache, the about screen and the personal info. statusWith
 * posts a user-info request with a given token so a test can tell whether the server still accepts
 * it. logsIn replays the login form and reports whether the success dialog came rather than a
 * toast. The password and phone tests first register their own phone number through
 * RegisterActivityTest, each test a different one, so the old password is known and the tests do
 * not share an account.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.project.activity.UpdatePasswordActivity_2_0;
import com.norvitor.adrnews.project.activity.UpdatePhoneActivity_2_0;
import com.norvitor.adrnews.project.activity.WelcomeActivity;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.codeSentTo;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.type;

/** The settings screen of the mine tab: log out, change the password, change the phone, clear the cache, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The stand-in's head status for a request made with the token ("302": no longer valid). */
    static String statusWith(String token) throws Exception {
        // Posts a JSON body with the token in "head" and userId 1 in "body", then returns
        // head.status of the reply as text.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/interface/user/getUserInfo.do").openConnection();
        // Asking for an output stream makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"head\":{\"token\":\"" + token + "\"},\"body\":{\"userId\":1}}").getBytes("UTF-8"));
        // path() gives a missing node rather than null, so a reply without head.status yields ""
        // instead of an exception.
        return new ObjectMapper().readTree(c.getInputStream()).path("head").path("status").asText();
    }

    @Test
    public void logOutClearsTheTokenAndOpensTheLoginScreen() throws Exception {
        Intent guide = LoginActivityTest.logIn("13800138000", "abc12345");
        Context app = RuntimeEnvironment.getApplication();
        // The token and the login message are both read later, so the test waits until both are
        // stored.
        waitFor("the stored login", () -> !TokenHelper.getToken(app).isEmpty() && LoginHelper.getLoginMessage(app) != null);
        String token = TokenHelper.getToken(app);
        // Proving the token valid before logging out makes the later "302" show that the logout
        // ended it.
        assertEquals("200", statusWith(token));
        Intent main = nextStarted(Robolectric.buildActivity(GuideActivity.class, guide).setup().get());
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        mainScreen.findViewById(R.id.rb_mine).performClick();
        // Gives the mine tab time to show before its fragments are searched.
        runFor(300);
        // Only the FragmentHomeMine fragment's right button is clicked; if no such fragment is
        // present nothing is clicked and the settings screen is never started.
        for (Fragment tab : mainScreen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentHomeMine) {
                tab.getView().findViewById(R.id.right_btn).performClick();
            }
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(mainScreen)).setup().get();
        settings.findViewById(R.id.logout).performClick();
        // Logging out asks for confirmation in a dialog; its "go" button confirms.
        Ease_Dialog_Send ask = (Ease_Dialog_Send) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.go).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // After the logout the stored token is the empty string and the chat client has no current
        // user.
        assertEquals("", TokenHelper.getToken(app));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The server's side of the logout is checked by asking again with the old token until it
        // answers "302".
        waitFor("the sign-out", () -> "302".equals(statusWith(token)));

        // the next start no longer logs in by itself
        assertEquals(LoginActivity.class.getName(), nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getComponent().getClassName());
    }

    /** Logs in through the login screen; true when the stand-in took the phone and password. */
    static boolean logsIn(String phone, String password) throws Exception {
        // Both shadows are reset so that a dialog or toast from an earlier step is not taken as
        // this login's answer; a toast alone means the login was refused.
        ShadowToast.reset();
        ShadowDialog.reset();
        LoginActivityTest.fill(phone, password);
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof Ease_Dialog_Send || ShadowToast.getTextOfLatestToast() != null);
        return ShadowDialog.getLatestDialog() instanceof Ease_Dialog_Send;
    }

    @Test
    public void changeThePasswordInTheSettings() throws Exception {
        // Registering also signs in, which lets the settings screen open directly below without
        // the main screen.
        RegisterActivityTest.register("13600136040", "old12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.updatePsd).performClick();
        Activity change = Robolectric.buildActivity(UpdatePasswordActivity_2_0.class, nextStarted(settings)).setup().get();
        type(change, R.id.od_passwprd, "old12345");
        type(change, R.id.password_new, "new12345");
        type(change, R.id.password_et, "new12345");
        change.findViewById(R.id.rl_3).performClick();
        // Waits for the success toast before any login is tried, so the change is stored first.
        waitFor("the change", () -> "恭喜你修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The old password must now fail and the new one succeed; logsIn resets the shadows
        // between the two tries.
        assertFalse(logsIn("13600136040", "old12345"));
        assertTrue(logsIn("13600136040", "new12345"));
    }

    @Test
    public void changeThePhoneInTheSettings() throws Exception {
        RegisterActivityTest.register("13600136041", "old12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.updateTel).performClick();
        Activity change = Robolectric.buildActivity(UpdatePhoneActivity_2_0.class, nextStarted(settings)).setup().get();
        type(change, R.id.phoneNum_et, "13600136042");
        // The toast is reset so the wait below sees only the toast of this code request.
        ShadowToast.reset();
        change.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        // codeSentTo gives the verification code sent to the new number.
        type(change, R.id.textViewVerify, codeSentTo("13600136042"));
        type(change, R.id.password_et, "old12345");
        change.findViewById(R.id.rl_3).performClick();
        waitFor("the change", () -> "手机变更成功".equals(ShadowToast.getTextOfLatestToast()));

        ShadowDialog.reset();
        assertTrue(logsIn("13600136042", "old12345"));
    }

    @Test
    public void clearTheCacheReadAboutAndOpenThePersonalInfo() throws Exception {
        // Logs in as the Mine helper's doctor and opens the mine tab, whose right button leads to
        // the settings.
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        SettingActivity settings = Mine.open(main, R.id.right_btn, SettingActivity.class);
        // The cache size is a number with an optional K, M or G before B, such as "1.2MB" or
        // "512B".
        assertTrue(Mine.text(settings, R.id.cacheSize).matches("[0-9.]+[KMG]?B"));
        settings.findViewById(R.id.clearCache).performClick();
        // Clearing the cache shows exactly "0KB".
        assertEquals("0KB", Mine.text(settings, R.id.cacheSize));

        AboutDribeautyActivity about = Mine.open(settings, R.id.about, AboutDribeautyActivity.class);
        // The about screen shows "V" followed by the versionName the package manager reports for
        // the app.
        assertEquals("V" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                Mine.text(about, R.id.versonName));

        final PersonalInfoActivity info = Mine.open(settings, R.id.personal_info, PersonalInfoActivity.class);
        // The personal info loads after the screen opens, so the check status is waited for before
        // the name is read.
        waitFor("the user info", () -> "审核已通过".equals(Mine.text(info, R.id.doCheck)));
        assertEquals("张医生", Mine.text(info, R.id.od_name));
    }
}
