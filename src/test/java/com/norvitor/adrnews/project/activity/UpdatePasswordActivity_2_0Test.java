/*
 * Signs in a fully set up doctor, opens the password change from the settings and presses the
 * confirm row with three kinds of bad input: no old password, two different new passwords, and a
 * wrong old password. The first two toasts are read at once. The third refusal is awaited because
 * it arrives later. Afterwards a direct sign-in with the old password must still succeed.
 */
package com.norvitor.adrnews.project.activity;

import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SettingActivity;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the password from the settings (the change itself: SettingActivityTest): what is refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivity_2_0Test {

    @Test
    public void aWrongOldPasswordOrTwoDifferentNewOnesAreRefused() throws Exception {
        String phone = Mine.completeDoctor(true);
        MainActivity main = Mine.mineTab(Mine.login(phone, Mine.PASSWORD));
        SettingActivity settings = Mine.open(main, R.id.right_btn, SettingActivity.class);
        UpdatePasswordActivity_2_0 change = Mine.open(settings, R.id.updatePsd, UpdatePasswordActivity_2_0.class);
        // With all fields empty, the first check to fail is the missing old password.
        change.findViewById(R.id.rl_3).performClick();
        assertEquals("请输入原登录密码", ShadowToast.getTextOfLatestToast());
        fill(change, Mine.PASSWORD, "new54321", "new54322");
        // Differing new passwords are refused without waiting, so the toast is read directly.
        change.findViewById(R.id.rl_3).performClick();
        assertEquals("两次密码输入的不一致", ShadowToast.getTextOfLatestToast());
        fill(change, "wrong999", "new54321", "new54321");
        change.findViewById(R.id.rl_3).performClick();
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Running 300 ms more lets a late finish happen before isFinishing is checked.
        runFor(300);
        assertFalse(change.isFinishing());
        // Status "200" from a direct sign-in with the old password shows that the password was not
        // changed.
        assertEquals("200", signIn(phone, Mine.PASSWORD));
    }

    private static void fill(UpdatePasswordActivity_2_0 change, String old, String first, String again) {
        ((EditText) change.findViewById(R.id.od_passwprd)).setText(old);
        ((EditText) change.findViewById(R.id.password_new)).setText(first);
        ((EditText) change.findViewById(R.id.password_et)).setText(again);
    }

    /** The stand-in's answer to a sign-in (the status of its reply). */
    private static String signIn(String phone, String password) throws Exception {
        // Builds the JSON body with Jackson and reads head.status. path yields a missing node
        // instead of null, so a reply without these fields gives an empty string, not an
        // exception.
        ObjectNode body = new ObjectMapper().createObjectNode();
        body.put("phoneNo", phone);
        body.put("password", password);
        return Mine.post("/interface/user/signin.do", null, body).path("head").path("status").asText();
    }
}
