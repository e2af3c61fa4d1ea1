/*
 * Tests the Mine tab through the Mine helpers: login and mineTab give a MainActivity on that tab,
 * Mine.open is given a view id and an activity class and returns that activity, and Mine.text
 * reads a view's text. The first test checks the profile fields, compares the reward, sales and
 * fans figures with a fresh getUserInfo.do call, clicks every entry, then inspects three of the
 * opened screens. The second opens the fans' orders and their reward introduction and checks that
 * both show the same totals.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.CustomActivity;
import com.norvitor.adrnews.project.activity.MyCodeActivity;
import com.norvitor.adrnews.project.activity.MyPointsActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the logged-in doctor from the stand-in, the check state, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeMineTest {

    @Test
    public void mineTabShowsTheCheckedDoctorAndEachEntryOpensItsScreen() throws Exception {
        final MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        assertEquals("您是已认证用户", text(main, R.id.auth));
        assertEquals("昵称：张医生", text(main, R.id.nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.passCrown).getVisibility());
        assertEquals("微信：张明", text(main, R.id.wechatName));
        // The figures are not fixed in the test. They come from a direct call with the session
        // token and an empty JSON object as the body, so the check follows what the server
        // currently holds.
        JsonNode kept = Mine.call("/interface/user/getUserInfo.do", TokenHelper.getToken(main), new ObjectMapper().createObjectNode());
        assertEquals(kept.path("reward").asText(), text(main, R.id.scorenum));
        assertEquals(kept.path("saleAmountStr").asText(), text(main, R.id.saleAmount));
        assertEquals(kept.path("fansAmount").asText(), text(main, R.id.fansAmount));

        // Each pair is a view id and the activity class its click should open. left_btn and
        // vipAuth both lead to VipAuthActivity.
        Object[][] entries = {
                {R.id.left_btn, VipAuthActivity.class}, {R.id.vipAuth, VipAuthActivity.class},
                {R.id.service, CustomActivity.class}, {R.id.mycode, MyCodeActivity.class},
                {R.id.mypoints, MyPointsActivity.class}, {R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class},
                {R.id.fans_order, FansOrderActivity.class}, {R.id.fans, InquiryContactsActivity.class},
                {R.id.mymicriblog, MyMicroblogActivity.class}, {R.id.treatplan, TreatPlanMainActivity.class},
                {R.id.collection, StoreActivity.class}, {R.id.right_btn, SettingActivity.class}};
        for (Object[] entry : entries) {
            Mine.open(main, (Integer) entry[0], (Class<? extends Activity>) entry[1]);
        }

        // The member-rights screen is opened again to inspect it: its WebView is filled through
        // loadDataWithBaseURL, and the data must begin with an h3 tag.
        final VipAuthActivity vip = Mine.open(main, R.id.vipAuth, VipAuthActivity.class);
        waitFor("the member rights page", () -> shadowOf((WebView) vip.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) vip.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.startsWith("<h3>"));
        final MyCodeActivity code = Mine.open(main, R.id.mycode, MyCodeActivity.class);
        // The code screen fills in later, so the test waits for its text before reading the name
        // beside it.
        waitFor("the doctor's code", () -> Mine.text(code, R.id.textContent).contains("张明医生"));
        assertEquals("张医生", Mine.text(code, R.id.realName));
        assertTrue(Mine.text(Mine.open(main, R.id.service, CustomActivity.class), R.id.text).startsWith("客服电话"));
    }

    @Test
    public void rewardIntroductionShowsTheRewardsTheFansAndTheRules() throws Exception {
        final MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        final FansOrderActivity orders = Mine.open(main, R.id.fans_order, FansOrderActivity.class);
        // Waiting until rewardAll has text makes sure the totals have loaded before the
        // introduction opens, so the comparisons below do not pass on two empty strings.
        waitFor("the fans' orders", () -> !text(orders, R.id.rewardAll).isEmpty());
        RewardIntroduceActivity intro = Mine.open(orders, R.id.right_btn, RewardIntroduceActivity.class);
        assertEquals(text(orders, R.id.rewardAll), text(intro, R.id.rewardAll));
        assertEquals(text(orders, R.id.fansAmount), text(intro, R.id.fansAmount));
        assertTrue(text(intro, R.id.textStr).length() > 0);
    }

    /**
     * Both tests read their views through Mine.text; this keeps the calls short.
     */
    private static String text(Activity screen, int id) {
        return Mine.text(screen, id);
    }
}
