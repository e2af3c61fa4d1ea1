package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.CustomActivity;
import com.norvitor.adrnews.project.activity.MyCodeActivity;
import com.norvitor.adrnews.project.activity.MyPointsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeMineTest {

    @Test
    public void mineTabShowsTheCheckedDoctorAndEachEntryOpensItsScreen() throws Exception {
        final MainActivity main = Mine.login("13800138000", "abc12345");
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("the user info", () -> "您是已认证用户".equals(text(main, R.id.auth)));
        assertEquals("昵称：张医生", text(main, R.id.nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.passCrown).getVisibility());
        assertEquals("微信：张明", text(main, R.id.wechatName));
        System.out.println("REWARD " + text(main, R.id.scorenum) + " SALES " + text(main, R.id.saleAmount) + " FANS " + text(main, R.id.fansAmount));

        Object[][] entries = {
                {R.id.left_btn, VipAuthActivity.class}, {R.id.vipAuth, VipAuthActivity.class},
                {R.id.service, CustomActivity.class}, {R.id.mycode, MyCodeActivity.class},
                {R.id.mypoints, MyPointsActivity.class}, {R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class},
                {R.id.fans_order, FansOrderActivity.class}, {R.id.fans, InquiryContactsActivity.class},
                {R.id.mymicriblog, MyMicroblogActivity.class}, {R.id.treatplan, TreatPlanMainActivity.class},
                {R.id.collection, StoreActivity.class}, {R.id.right_btn, SettingActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<? extends Activity>) entry[1]), next).setup().get();
            runFor(500);
            System.out.println("OPENED " + screen.getClass().getSimpleName());
        }
    }

    @Test
    public void rewardIntroductionShowsTheRewardsTheFansAndTheRules() throws Exception {
        final MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        final FansOrderActivity orders = Mine.open(main, R.id.fans_order, FansOrderActivity.class);
        waitFor("the fans' orders", () -> !text(orders, R.id.rewardAll).isEmpty());
        RewardIntroduceActivity intro = Mine.open(orders, R.id.right_btn, RewardIntroduceActivity.class);
        assertEquals(text(orders, R.id.rewardAll), text(intro, R.id.rewardAll));
        assertEquals(text(orders, R.id.fansAmount), text(intro, R.id.fansAmount));
        assertTrue(text(intro, R.id.textStr).length() > 0);
    }

    @Test
    public void anUncheckedDoctorIsSentToTheCheckFirst() throws Exception {
        MainActivity main = Mine.login(Mine.newDoctor(), Mine.PASSWORD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.uncheckMine).getVisibility());
        main.findViewById(R.id.uncheckMine).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Mine.clickText(ShadowDialog.getLatestDialog(), "去认证");
        Mine.started(main, PersonalInfoActivity.class);
    }

    private static String text(Activity screen, int id) {
        return Mine.text(screen, id);
    }
}
