/*
 * Shows the withdrawable balance and accumulated reward, and decides whether the user may move on
 * to the withdrawal form. onCreate calls initHeadBar, initView, initData and initEvent in that
 * order; initEvent immediately fires the balance request, which needs the dialog, interface and
 * request object from initData and the views from initView. The balance response also stores the
 * minimum withdrawal amount. The finish button proceeds only when sfDao has a stored binding and
 * that minimum has arrived; it then asks the server whether withdrawals are open. If they are, the
 * activity passes the shown balance and the minimum to WithdrawalsDepositActivity and closes
 * itself.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.GetWithdrawalsListRequestData;
import com.norvitor.adrnews.project.data.GetWithdrawalsListResponseData;
import com.norvitor.adrnews.project.data.NullRequestData;
import com.norvitor.adrnews.project.data.WithdrawalsSwitchResponseData;
import com.norvitor.adrnews.project.db.dao.SanfangInfoDao;
import com.norvitor.adrnews.project.net.WithdrawalsNetInterface;

import java.text.DecimalFormat;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

//准备提现界面
public class PrepareWithdrawalsDepositActivity extends CommActivity {
    /**
     * Its displayed text is later sent on as the "withdrawable" extra, so the formatted string
     * doubles as data for the next screen.
     */
    private TextView money;//可提现金额
    private TextView turnToWithdrawDeposit;//完成按钮
    private GetWithdrawalsListRequestData data;
    private WithdrawalsNetInterface withdrawalsNetInterface;
    private NorviTorProgressDialog progress;
    /**
     * Stays null until the balance request succeeds; while it is null or empty, the finish button
     * does nothing.
     */
    private String lowestWithdrawals;
    private TextView rewards;//累计奖励
    private SanfangInfoDao sfDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_prepare_deposit);
        initHeadBar();
        initView();
        // Must run before initEvent, which uses progress, withdrawalsNetInterface and data
        // straight away.
        initData();
        initEvent();
    }

    private void initHeadBar() {
        //后退键
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //head—text
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("提现");
        //提现记录
        TextView right_button = (TextView) findViewById(R.id.right_btn);
        right_button.setVisibility(View.VISIBLE);
        right_button.setText("提现记录");
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal history screen.
                turnTo(WithdrawalsRecordActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        money = (TextView) findViewById(R.id.money);
        turnToWithdrawDeposit = (TextView) findViewById(R.id.turnTo);
        rewards = (TextView) findViewById(R.id.rewards);
    }

    @Override
    public void initData() {
        progress = new NorviTorProgressDialog(this);
        withdrawalsNetInterface = new CommRestAdapter<WithdrawalsNetInterface>(
                this, HttpHelper.loadBaseHttpUrl(this), WithdrawalsNetInterface.class).create();
        data = new GetWithdrawalsListRequestData();
        sfDao = new SanfangInfoDao(this);
    }

    @Override
    public void initEvent() {
        // The request starts before the button listener is set, but the button only acts once
        // lowestWithdrawals has been filled in by this response.
        getWithdrawalsList();
        turnToWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored binding the user gets a toast; with a binding but no minimum
                // amount yet, the tap is ignored silently.
                if(sfDao.querySanfangInfo()!=null){
                if(lowestWithdrawals!=null&&!lowestWithdrawals.equals("")){
                withdrawalsSwitch();
                    }
                }else{
                    showToast("请先绑定微信账号");
                }

            }
        });

        rewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(FansOrderActivity.class);
            }
        });
    }

    //獲取提現記錄list
    private void getWithdrawalsList() {
        progress.show();
        progress.setCancelable(true);
        // Always asks for the first page of 10; only the summary fields of the response are read
        // here.
        data.setStartIdx(0);
        data.setPageSize(10);
        // userDao is not declared in this class, so it comes from CommActivity; its id is sent as
        // a string.
        data.setUserId(Long.toString(userDao
                .getFirstUserId()));
        withdrawalsNetInterface.getWithdrawalsList(new JsonHttpEntity<GetWithdrawalsListRequestData>(this,
                getString(R.string.id_getadlist), data, true), new CommCallback<GetWithdrawalsListResponseData>(this,
                GetWithdrawalsListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers,
                                  GetWithdrawalsListResponseData oRet) {
                if (oRet != null) {
                    // The pattern always gives two decimals and at least one integer digit, for
                    // example 12.5 becomes "12.50" and 0.456 becomes "0.46".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    money.setText(df.format(oRet.getWithdrawalsing()));
                    lowestWithdrawals = oRet.getLowestWithdrawals();
                    rewards.setText("累计奖励：" + oRet.getReward() + "元");
                }
                // Dismissed whether or not the response body was null.
                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader,
                                  Throwable t, RetrofitError retrofitError) {
                // 获取可提現金額的时候，如果失败，就progress.dismiss();
                progress.dismiss();
            }
        });

    }

    //提现开关
    private void withdrawalsSwitch() {
        progress.show();
        progress.setCancelable(true);
        withdrawalsNetInterface.withdrawalsSwitch(new JsonHttpEntity<NullRequestData>(this,
                getString(R.string.id_getadlist), new NullRequestData(""), true), new CommCallback<WithdrawalsSwitchResponseData>(this,
                WithdrawalsSwitchResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers,
                                  WithdrawalsSwitchResponseData oRet) {
                // The dialog is closed before the result is examined, so every outcome below runs
                // with it already dismissed.
                progress.dismiss();
                if (oRet != null) {
                    // "0" means withdrawals are closed and the server's reason is shown; "1" opens
                    // the form; any other value does nothing.
                    if (oRet.getWithdrawalsSwitch().equals("0")) {
                        showToast(oRet.getReason());
                    } else if (oRet.getWithdrawalsSwitch().equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("withdrawable",money.getText().toString());
                        intent.putExtra("lowestWithdrawals",lowestWithdrawals);
                        turnTo(WithdrawalsDepositActivity.class,intent);
                        // Closes this screen so that going back from the form does not return to a
                        // stale balance.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader,
                                  Throwable t, RetrofitError retrofitError) {
                // On failure the dialog is closed and nothing else happens, so the user can tap
                // the button again.
                progress.dismiss();
            }
        });
    }
}
