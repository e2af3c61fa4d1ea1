/*
 * Tests registration on the register screen, which the login screen opens from its right_btn.
 * fillIn() walks the usual path. It types a phone, asks for a code and waits for the sent-toast,
 * then reads that code from the local server through codeSentTo(). It types the code and the
 * password twice, taps register, and returns the intent for the next screen. register() lets other
 * tests create accounts this way. The tests cover the agreement page, a successful sign-up landing
 * on GuideActivity, a refused repeat of the same phone, the region picker's result, and refusals
 * for a missing code, an untaken agreement and a wrong code.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.activity.Agreement;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registering with a phone number and a code, the agreement and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The last verification code the stand-in sent to the phone (as a tester reads it). */
    public static String codeSentTo(String phone) throws Exception {
        // Reads a JSON reply from the local server's stub/codes path with the phone as the query.
        // If there is no code field, path(...).asText() gives an empty string rather than
        // throwing.
        return new ObjectMapper().readTree(new URL("http://localhost:8080/stub/codes?phone=" + phone)).path("code").asText();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The register screen as the login screen opens it. */
    static RegisterActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.right_btn).performClick();
        // The register screen is built from the intent the login screen started, so it gets
        // whatever extras the login screen added.
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();
    }

    /** Asks for a code, types it and the password, and registers; returns the screen it opens. */
    static Intent fillIn(RegisterActivity register, String phone, String password) throws Exception {
        type(register, R.id.phoneNum_et, phone);
        // Clearing the toasts lets the wait below match only the toast from this request.
        ShadowToast.reset();
        register.findViewById(R.id.get_verification).performClick();
        // The code is fetched only after the sent-toast appears, by which point the server has a
        // code for the phone.
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.textViewVerify, codeSentTo(phone));
        type(register, R.id.password_et, password);
        type(register, R.id.password_et_again, password);
        register.findViewById(R.id.register_btn).performClick();
        // Returns the intent the register screen started without building that screen. Callers
        // check which screen it names.
        return nextStarted(register);
    }

    /** A new account, registered through the screens. */
    public static void register(String phone, String password) throws Exception {
        // Discards the returned intent; the account exists once fillIn has finished.
        fillIn(open(), phone, password);
    }

    @Test
    public void registerWithACodeGetsAnAccountAndLogsIn() throws Exception {
        RegisterActivity register = open();
        register.findViewById(R.id.agreement_text).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(Agreement.class.getName(), agreement.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(Agreement.class, agreement).setup().get();
        assertEquals("爱美医生协议", ((TextView) shown.findViewById(R.id.head_text)).getText().toString());

        Intent next = fillIn(register, "13600136001", "new12345");
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // A successful registration also stores the user info with the new phone number.
        assertEquals("13600136001", AccountHelper.getUserInfo(RuntimeEnvironment.getApplication()).getcPhonenumber());
        assertNotEquals("1", EMClient.getInstance().getCurrentUser());

        // the stand-in now knows the phone: asking for a code to register it again is refused
        RegisterActivity again = open();
        type(again, R.id.phoneNum_et, "13600136001");
        again.findViewById(R.id.get_verification).performClick();
        // Toasts are not reset before this wait, so it ends on whichever matching toast is the
        // latest one.
        waitFor("the refusal", () -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRegionPickerReturnsItsChoice() throws Exception {
        RegisterActivity register = open();
        register.findViewById(R.id.country_rl).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        SelectCountry select = Robolectric.buildActivity(SelectCountry.class, pick).setup().get();
        ListView list = (ListView) select.findViewById(R.id.country_list);
        // Tapping the row at position 4 finishes the picker with result code 305. The test hands
        // that result back to register by hand, and the region text then shows the matching entry.
        shadowOf(list).performItemClick(4);
        assertEquals(305, shadowOf(select).getResultCode());
        shadowOf(register).receiveResult(pick, 305, shadowOf(select).getResultIntent());
        assertEquals("日本", ((TextView) register.findViewById(R.id.countryTextView)).getText().toString());
    }

    @Test
    public void aWrongCodeAndAMissingAgreementAreRefused() throws Exception {
        RegisterActivity register = open();
        type(register, R.id.phoneNum_et, "13600136002");
        register.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.password_et, "new12345");
        type(register, R.id.password_et_again, "new12345");
        register.findViewById(R.id.register_btn).performClick();
        // The missing-code refusal is asserted without waiting, so this check happens on the
        // screen before any request is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a code that cannot equal the sent one: "111111" if the server sent "000000", and
        // "000000" otherwise.
        type(register, R.id.textViewVerify, "000000".equals(codeSentTo("13600136002")) ? "111111" : "000000");
        // The first tap on the agreement row clears it, so register is refused at once. The second
        // tap restores it, and the wrong code then goes to the server, whose refusal is awaited.
        register.findViewById(R.id.rl_agreement).performClick();
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.rl_agreement).performClick();
        register.findViewById(R.id.register_btn).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
    }
}
