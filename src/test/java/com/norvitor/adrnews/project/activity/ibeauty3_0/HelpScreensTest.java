/*
 * Reaches both help screens the way the app opens them. The personal-info screen's right button
 * leads to MeetProblemActivity. On the withdrawal screen, the popup shown after a withdraw click
 * leads to CantGetVerCodeActivity. Each started intent is caught with nextStarted and built into
 * its activity, so the title and text can be checked.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvitor.adrnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "can't get a code" and "meet a problem" screens, opened where the app leads to them. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void theHelpScreensOpenAndShowTheirContent() throws Exception {
        // A login has to happen before PersonalInfoActivity is built; the intent it returns is not
        // used.
        LoginActivityTest.logIn("13800138000", "abc12345");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.right_btn).performClick();
        // The problem screen is built from the exact intent the button started, so extras set by
        // the app reach it.
        Intent problem = nextStarted(info);
        Activity meet = Robolectric.buildActivity(MeetProblemActivity.class, problem).setup().get();
        assertEquals("遇到问题", ((TextView) meet.findViewById(R.id.head_text)).getText().toString());

        // The amount typed, 10, lies between the lowest-withdrawal extra (1) and the withdrawable
        // extra (50.00).
        Intent withdraw = new Intent().putExtra("withdrawable", "50.00").putExtra("lowestWithdrawals", "1");
        WithdrawalsDepositActivity deposit = Robolectric.buildActivity(WithdrawalsDepositActivity.class, withdraw).setup().get();
        type(deposit, R.id.enter_money, "10");
        deposit.findViewById(R.id.withdraw_deposit).performClick();
        // The popup is taken as the latest one the application shadow knows, so it must be the one
        // this withdraw click opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.cant_get_code).performClick();
        Activity cant = Robolectric.buildActivity(CantGetVerCodeActivity.class, nextStarted(deposit)).setup().get();
        assertEquals("收不到验证码", ((TextView) cant.findViewById(R.id.head_text)).getText().toString());
        // Only checks that the body text contains the contact-service phrase, not the full
        // wording.
        assertTrue(((TextView) cant.findViewById(R.id.text)).getText().toString().contains("请联系客服"));
    }
}
