/*
 * Drives the third-party sign-in flows through their screens. Results are checked both in the
 * account the app stores and in the server's own binding lookup. open reaches the bind screen, and
 * fails unless the sign-in lands there. bind requests a code, types the code sent to that phone
 * and submits the form. boundPhone asks the server directly which phone a third-party id is bound
 * to. Screens are built by hand from the intents each step starts.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivityTest;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;
import com.norvitor.adrnews.project.data.UserThirdInfo;

import org.codehaus.jackson.JsonNode;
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
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.codeSentTo;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

/**
 * Third-party sign-in from the login screen: a new account binds a phone (or goes on as the tourist
 * and binds one later); a bound account signs in straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class BundlingPhonenumActivityTest {

    /** Starts the program and signs in with WeChat; returns the bind screen a new account comes to. */
    static BundlingPhonenumActivity open() throws Exception {
        LoginActivity login = Mine.loginScreen();
        login.findViewById(R.id.weixinLogin).performClick();
        Intent bind = nextStarted(login);
        // A sign-in that goes anywhere other than the bind screen fails here, so each test starts
        // from an unbound account.
        assertEquals(BundlingPhonenumActivity.class.getName(), bind.getComponent().getClassName());
        return Robolectric.buildActivity(BundlingPhonenumActivity.class, bind).setup().get();
    }

    /** The third-party account id the bind screen binds. */
    static String openId(Activity bindScreen) {
        // The id travels in the bind screen's intent as the serialized "thirdData" extra, and
        // getUserNote holds it.
        return ((UserThirdInfo) bindScreen.getIntent().getSerializableExtra("thirdData")).getUserNote();
    }

    /** Asks for a code for the phone, types it, and presses the screen's button. */
    static Intent bind(Activity screen, String phone) throws Exception {
        type(screen, R.id.phoneNum_et, phone);
        // Clearing earlier toasts means the wait below cannot match a code-sent toast left from an
        // earlier request.
        ShadowToast.reset();
        screen.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意及时查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.textViewVerify, codeSentTo(phone));
        screen.findViewById(R.id.button_log).performClick();
        // The started intent varies: a phone the server knows leads to the main screen, and a new
        // phone leads to a password screen.
        return nextStarted(screen);
    }

    /** The phone of the user the stand-in has bound the WeChat account to, "" if none. */
    static String boundPhone(String openId) throws Exception {
        // Queries the server directly, so the check does not depend on what the app stored
        // locally.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/interface/user/checkSanfangInfo.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"head\":{},\"body\":{\"sanfangid\":\"" + openId + "\",\"sftype\":\"1\"}}").getBytes("UTF-8"));
        JsonNode body = new ObjectMapper().readTree(c.getInputStream()).path("body");
        // On a missing node, path yields a missing node whose asText is an empty string, so an
        // unbound id returns "".
        return body.path("userInfo").path("cPhonenumber").asText();
    }

    static void clickText(View view, String text) {
        // Clicks every matching TextView in the tree, not only the first, and keeps descending
        // into view groups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aNewAccountBindsAPhoneAndThenSignsInStraightAway() throws Exception {
        BundlingPhonenumActivity bindScreen = open();
        String openId = openId(bindScreen);
        Intent next = bind(bindScreen, "13900139000");
        assertEquals("恭喜您，绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139000", AccountHelper.getUserInfo(RuntimeEnvironment.getApplication()).getcPhonenumber());
        assertEquals("13900139000", boundPhone(openId));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // as logging out opens it
        login.findViewById(R.id.weixinLogin).performClick();
        // Signing in again with the now-bound account must go straight to the main screen with no
        // bind step.
        assertEquals(MainActivity.class.getName(), LoginActivityTest.keepLoggedIn(login).getComponent().getClassName());
        assertEquals("13900139000", AccountHelper.getUserInfo(RuntimeEnvironment.getApplication()).getcPhonenumber());
    }

    @Test
    public void bindingANewPhoneAsksForAPasswordAndRegistersIt() throws Exception {
        BundlingPhonenumActivity bindScreen = open();
        Intent setPassword = bind(bindScreen, "13600136030");
        // A phone the server does not know leads to the register-and-bind screen, which asks for a
        // password.
        assertEquals(RegisterAndBundlingUserActivity.class.getName(), setPassword.getComponent().getClassName());
        RegisterAndBundlingUserActivity register = Robolectric.buildActivity(RegisterAndBundlingUserActivity.class, setPassword).setup().get();
        type(register, R.id.password_et, "bind1234");
        type(register, R.id.password_et_again, "bind1234");
        register.findViewById(R.id.button_log).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("13600136030", boundPhone(openId(bindScreen)));
    }

    @Test
    public void aTouristSkipsBindingThenBindsANewPhoneFromTheMainScreen() throws Exception {
        BundlingPhonenumActivity bindScreen = open();
        // right_btn skips binding and goes on as the tourist.
        bindScreen.findViewById(R.id.right_btn).performClick();
        Intent main = nextStarted(bindScreen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The unchecked mine entry opens a dialog, and its bind button must start the tourist
        // binding screen.
        mainScreen.findViewById(R.id.uncheckMine).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        clickText(ask.getWindow().getDecorView(), "去绑定");
        Intent tourist = nextStarted(mainScreen);
        assertEquals(TouristBundlingPhoneActivity.class.getName(), tourist.getComponent().getClassName());

        // bind works on the tourist screen as well, since that screen uses the same view ids.
        Intent setPassword = bind(Robolectric.buildActivity(TouristBundlingPhoneActivity.class, tourist).setup().get(), "13600136031");
        assertEquals(PersonalRegisterAndBundlingActivity.class.getName(), setPassword.getComponent().getClassName());
        PersonalRegisterAndBundlingActivity register = Robolectric.buildActivity(PersonalRegisterAndBundlingActivity.class, setPassword).setup().get();
        type(register, R.id.password_et, "tour1234");
        type(register, R.id.password_et_again, "tour1234");
        register.findViewById(R.id.button_log).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("13600136031", AccountHelper.getUserInfo(RuntimeEnvironment.getApplication()).getcPhonenumber());
        // The binding is recorded against the third-party id from the first bind screen, although
        // it was made through the tourist path.
        assertEquals("13600136031", boundPhone(openId(bindScreen)));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        BundlingPhonenumActivity screen = open();
        type(screen, R.id.phoneNum_et, "13900139000");
        screen.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意及时查收！".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that differs from the real one: if the sent code is 000000, it types
        // 111111, and otherwise 000000.
        type(screen, R.id.textViewVerify, "000000".equals(codeSentTo("13900139000")) ? "111111" : "000000");
        screen.findViewById(R.id.button_log).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // An empty phone from the server shows the refused attempt left the account unbound.
        assertEquals("", boundPhone(openId(screen)));
    }
}
