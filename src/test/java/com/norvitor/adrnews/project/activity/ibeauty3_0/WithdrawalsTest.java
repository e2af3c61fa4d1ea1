/*
 * Covers a doctor's withdrawals end to end: reading the balance, withdrawing with the SMS code,
 * refusing bad amounts and codes, and paging the records. Each test signs in as Mine.DOCTOR,
 * switches to the mine tab and opens the prepare screen, whose rewards line is the signal that the
 * balance has loaded. askForCode is shared by the first and third tests: it taps withdraw, waits
 * for the code-sent toast and returns the code field from the popup. Amounts are compared as
 * BigDecimal strings so that scale such as "5.00" is checked exactly. The first test changes the
 * balance on the server, so later runs see a smaller balance and one more record.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import android.support.v7.widget.RecyclerView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.started;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawals: the balance, a withdrawal confirmed with the code sent to the phone, the records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest {

    @Test
    public void aWithdrawalConfirmedByTheCodeMovesTheBalanceAndIsListedFirst() throws Exception {
        // mineTab switches the signed-in main screen to its mine tab, where the withdrawal entry
        // lives.
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        final PrepareWithdrawalsDepositActivity prepare = open(main, R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class);
        // The rewards label is filled when the balance arrives, so its prefix is the signal that
        // the money field is ready to read.
        waitFor("the balance", () -> text(prepare, R.id.rewards).startsWith("累计奖励"));
        // BigDecimal keeps the exact amount and its scale for the later subtraction; a double
        // could round.
        BigDecimal before = new BigDecimal(text(prepare, R.id.money));

        WithdrawalsDepositActivity deposit = open(prepare, R.id.turnTo, WithdrawalsDepositActivity.class);
        // The deposit screen must show the same balance text as the prepare screen; toPlainString
        // keeps trailing zeros, so "20.00" stays "20.00".
        assertEquals(before.toPlainString(), text(deposit, R.id.whole_money));
        ((EditText) deposit.findViewById(R.id.enter_money)).setText("5");
        EditText code = askForCode(deposit);
        // Mine.code reads the code sent to the doctor's phone; typing it is enough to submit, as
        // no confirm tap follows before the finish screen starts.
        code.setText(Mine.code(Mine.DOCTOR));
        WithdrawalsFinishActivity finish = started(deposit, WithdrawalsFinishActivity.class);
        // The entered "5" comes back formatted with two decimals.
        assertEquals("5.00", text(finish, R.id.price));
        assertEquals("张明", text(finish, R.id.wechatName));

        // The prepare screen is opened again from the main screen so the balance is fetched fresh
        // after the withdrawal.
        final PrepareWithdrawalsDepositActivity again = open(main, R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class);
        waitFor("the balance", () -> text(again, R.id.rewards).startsWith("累计奖励"));
        // Subtracting keeps scale 2, so a balance of "20.00" is expected to read "15.00".
        assertEquals(before.subtract(new BigDecimal("5.00")).toPlainString(), text(again, R.id.money));
        final WithdrawalsRecordActivity records = open(again, R.id.right_btn, WithdrawalsRecordActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        waitFor("the records", () -> list.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the layout manager has no child views and
        // findViewByPosition returns null; 1080 by 4000 is tall enough for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View first = list.getLayoutManager().findViewByPosition(0);
        // The newest record is listed first and still in the processing state.
        assertEquals("处理中", text(first, R.id.state));
        assertEquals("金额（元）：5.00", text(first, R.id.price));
    }

    @Test
    public void recordsComeTenAtATimeAndTheRestOnAPullUp() throws Exception {
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        PrepareWithdrawalsDepositActivity prepare = open(main, R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class);
        WithdrawalsRecordActivity records = open(prepare, R.id.right_btn, WithdrawalsRecordActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        // The records screen loads ten per page, so the first page is exactly 10 rows.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // The same list endpoint is called directly, with userId 1 and no paging fields, to learn
        // how many records exist in total.
        ObjectNode all = new ObjectMapper().createObjectNode();
        all.put("userId", "1");
        Context app = RuntimeEnvironment.getApplication();
        final int kept = Mine.call("/interface/common/getWithdrawalsList.do", TokenHelper.getToken(app), all).path("list").size();
        // More than 10 records guarantees that a second page exists for the pull-up to load.
        assertTrue(kept > 10);
        SwipyRefreshLayout swipe = (SwipyRefreshLayout) records.findViewById(R.id.mSwipeRefreshLayout);
        // The swipe layout allows a pull from both edges only while more pages remain.
        assertEquals("more pages: the list can be pulled up", SwipyRefreshLayoutDirection.BOTH, swipe.getDirection());
        // mListener is private in the swipe library, so reflection fetches it and the bottom
        // refresh is fired directly instead of simulating a drag.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Every record is then listed, plus one footer row; for example 14 records give 15 items.
        waitFor("the rest", () -> list.getAdapter().getItemCount() == kept + 1); // and the footer
    }

    @Test
    public void emptyTooLargeOrWronglyConfirmedAmountsAreRefused() throws Exception {
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        final PrepareWithdrawalsDepositActivity prepare = open(main, R.id.to_withdraw_deposit, PrepareWithdrawalsDepositActivity.class);
        waitFor("the balance", () -> text(prepare, R.id.rewards).startsWith("累计奖励"));
        JsonNode before = Mine.profile();
        WithdrawalsDepositActivity deposit = open(prepare, R.id.turnTo, WithdrawalsDepositActivity.class);
        EditText amount = (EditText) deposit.findViewById(R.id.enter_money);

        // With the amount still empty, the tap is refused with the invalid-amount toast.
        deposit.findViewById(R.id.withdraw_deposit).performClick();
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        // One more than the balance, e.g. 21.00 against 20.00, shows the over-limit warning.
        amount.setText(new BigDecimal(text(deposit, R.id.whole_money)).add(BigDecimal.ONE).toPlainString());
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.over).getVisibility());
        // Resetting the toasts makes the next check see a toast from this tap, not the one left
        // over from the empty tap.
        ShadowToast.reset();
        deposit.findViewById(R.id.withdraw_deposit).performClick();
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        // An amount equal to the balance hides the over-limit warning again.
        amount.setText(text(deposit, R.id.whole_money)); // the whole balance is not too large
        assertEquals(View.GONE, deposit.findViewById(R.id.over).getVisibility());
        // 0.5 is below the lowest amount the screen accepts, so the too-low warning shows.
        amount.setText("0.5");
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.low).getVisibility());

        amount.setText("2");
        EditText code = askForCode(deposit);
        String sent = Mine.code(Mine.DOCTOR);
        // Keeps the first five characters of the sent code and bumps the sixth digit by one,
        // wrapping 9 to 0, so the code stays the same length but is wrong; "482019" becomes
        // "482010".
        code.setText(sent.substring(0, 5) + (sent.charAt(5) == '9' ? '0' : (char) (sent.charAt(5) + 1)));
        waitFor("the refusal", () -> "验证码输入错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code no finish screen has been started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(deposit).getNextStartedActivity());
    }

    /** Taps withdraw: the code is sent to the doctor's phone and the code box pops up. */
    private static EditText askForCode(WithdrawalsDepositActivity deposit) throws Exception {
        // Clears earlier toasts so the wait below can only match the toast from this tap.
        ShadowToast.reset();
        deposit.findViewById(R.id.withdraw_deposit).performClick();
        waitFor("the code sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The code box is a popup window, so it is found through the application's shadow rather
        // than the activity's views.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The code field sits in the popup's content view, not in the deposit screen's layout.
        return (EditText) pop.getContentView().findViewById(R.id.enter_verification);
    }
}
