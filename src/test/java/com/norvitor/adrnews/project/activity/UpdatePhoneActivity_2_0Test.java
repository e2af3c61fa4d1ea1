/*
 * Signs in a fully set up doctor, opens the phone change from the settings, and checks two
 * refusals. Asking for a code for a phone that is already registered gives a refusal toast. A code
 * that differs from the sent one in its sixth character is also refused. The screen must stay
 * open, and the profile's user name must still be the old phone. Toasts are reset before each
 * action so that each wait sees only the toast the action produced.
 */
package com.norvitor.adrnews.project.activity;

import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the login phone from the settings (the change itself: SettingActivityTest): what is refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivity_2_0Test {

    @Test
    public void aWrongCodeOrATakenPhoneIsRefused() throws Exception {
        String phone = Mine.completeDoctor(true);
        MainActivity main = Mine.mineTab(Mine.login(phone, Mine.PASSWORD));
        SettingActivity settings = Mine.open(main, R.id.right_btn, SettingActivity.class);
        final UpdatePhoneActivity_2_0 change = Mine.open(settings, R.id.updateTel, UpdatePhoneActivity_2_0.class);

        ((EditText) change.findViewById(R.id.phoneNum_et)).setText(Mine.DOCTOR);
        // Without the reset, an older toast would satisfy the wait at once.
        ShadowToast.reset();
        change.findViewById(R.id.get_verification).performClick();
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

        // Zero-padded to eight digits, so nextInt 42 gives "13600000042". The random suffix makes
        // it unlikely that repeated runs reuse a registered number.
        String newPhone = "136" + String.format("%08d", new Random().nextInt(100000000));
        askCode(change, newPhone);
        String sent = Mine.code(newPhone);
        // Only the sixth character of the sent code is changed: a '9' becomes '0', and any other
        // character moves up by one, so "123456" becomes "123457" and "123459" becomes "123450".
        // This assumes the code has at least six characters.
        fill(change, sent.substring(0, 5) + (sent.charAt(5) == '9' ? '0' : (char) (sent.charAt(5) + 1)), Mine.PASSWORD);
        ShadowToast.reset();
        change.findViewById(R.id.rl_3).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        runFor(300);
        assertFalse(change.isFinishing());
        // The profile's cUsername still equals the original phone, so the refused change left the
        // account untouched.
        assertEquals(phone, Mine.profile().path("cUsername").asText());
    }

    private static void askCode(final UpdatePhoneActivity_2_0 change, String phone) throws Exception {
        ((EditText) change.findViewById(R.id.phoneNum_et)).setText(phone);
        ShadowToast.reset();
        change.findViewById(R.id.get_verification).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void fill(UpdatePhoneActivity_2_0 change, String code, String password) {
        ((EditText) change.findViewById(R.id.textViewVerify)).setText(code);
        ((EditText) change.findViewById(R.id.password_et)).setText(password);
    }
}
