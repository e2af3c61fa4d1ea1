/*
 * Covers resetting a forgotten password. askCode opens LoginActivity, clicks the
 * forgotten-password link, builds FindPasswordActivity from the intent that started, types the
 * phone and waits for the toast that confirms a code was sent. Each test first registers an
 * account for its own phone number and reads the sent code through
 * RegisterActivityTest.codeSentTo. One test enters the right code, sets a new password on
 * ForgetUpdatePasswordActivity and logs in with it. The other checks the refusals for no code, a
 * wrong code and two unequal passwords.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;

import com.norvitor.adrnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.codeSentTo;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

/** Finding a forgotten password with a code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    /** The find-password screen as the login screen opens it, with a code asked for the phone. */
    static FindPasswordActivity askCode(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pw).performClick();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, nextStarted(login)).setup().get();
        type(find, R.id.phoneNum_et, phone);
        // Clearing the toasts first means the wait below can only match a toast raised by this
        // request, not one left over from registering.
        ShadowToast.reset();
        find.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        return find;
    }

    @Test
    public void aNewPasswordSetWithACodeLogsIn() throws Exception {
        RegisterActivityTest.register("13600136010", "old12345");
        FindPasswordActivity find = askCode("13600136010");
        type(find, R.id.textViewVerify, codeSentTo("13600136010"));
        find.findViewById(R.id.button_log).performClick();
        // The right code moves the flow on to ForgetUpdatePasswordActivity. The class of the
        // started intent is checked before a screen is built from it.
        Intent reset = nextStarted(find);
        assertEquals(ForgetUpdatePasswordActivity.class.getName(), reset.getComponent().getClassName());
        ForgetUpdatePasswordActivity update = Robolectric.buildActivity(ForgetUpdatePasswordActivity.class, reset).setup().get();
        type(update, R.id.password_et, "new67890");
        type(update, R.id.password_et_again, "new67890");
        update.findViewById(R.id.button_log).performClick();
        Intent login = nextStarted(update);
        assertEquals("恭喜你修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A login with the new password reaches GuideActivity, which shows that the change was
        // stored.
        assertEquals(GuideActivity.class.getName(), LoginActivityTest.logIn("13600136010", "new67890").getComponent().getClassName());
    }

    @Test
    public void aMissingOrWrongCodeAndUnequalPasswordsAreRefused() throws Exception {
        RegisterActivityTest.register("13600136011", "old12345");
        FindPasswordActivity find = askCode("13600136011");
        // No code has been typed yet, so the refusal comes at once and the toast is read without
        // waiting.
        find.findViewById(R.id.button_log).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        String code = codeSentTo("13600136011");
        // Picks a code that surely differs from the real one: 111111 if the sent code happens to
        // be 000000, and 000000 otherwise.
        type(find, R.id.textViewVerify, "000000".equals(code) ? "111111" : "000000");
        find.findViewById(R.id.button_log).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        // The same screen takes the right code after the wrong one, so a single failed attempt
        // does not end the flow.
        type(find, R.id.textViewVerify, code);
        find.findViewById(R.id.button_log).performClick();
        ForgetUpdatePasswordActivity update = Robolectric.buildActivity(ForgetUpdatePasswordActivity.class, nextStarted(find)).setup().get();
        type(update, R.id.password_et, "new67890");
        // The two entries differ only in their last digit, which is enough for the refusal.
        type(update, R.id.password_et_again, "new67899");
        update.findViewById(R.id.button_log).performClick();
        assertEquals("两次的输入密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
