/*
 * Lets the user withdraw an amount between a minimum and the withdrawable balance, both passed as
 * strings in the launching Intent, after confirming a six-character code sent to the logged-in
 * user's phone. A TextWatcher on the amount field cuts input to two decimals and toggles the over,
 * low and withdraw layouts. Those visibilities are the only validity state, and the withdraw
 * button reads them. Pressing withdraw requests a code through RegisterNetInterface and opens a
 * popup. When the typed code equals the one from that reply, doWithdrawals submits through
 * WithdrawalsNetInterface and shows the result.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.BaseAlertDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.DoWithdrawalsRequestData;
import com.norvitor.adrnews.project.data.DoWithdrawsResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.db.dao.SanfangInfoDao;
import com.norvitor.adrnews.project.net.RegisterNetInterface;
import com.norvitor.adrnews.project.net.WithdrawalsNetInterface;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class WithdrawalsDepositActivity extends CommActivity {

    private TextView wholeMoney;//所有金额
    private EditText enterMoney;//想要提现的金额
    private TextView withdrawAll;//全部提现
    private TextView withdrawDeposit;//立即提现
    private ViewGroup mainLayout;
    private TextView over;
    private TextView low;
    private RegisterNetInterface registerNetInterface;
    /**
     * Code from the latest getVerify reply; null until one succeeds, and overwritten by each new
     * request.
     */
    private String verCode;
    private NorviTorProgressDialog progress;
    private WithdrawalsNetInterface withdrawalsNetInterface;
    private ViewGroup layout;                 //提现按钮的大布局，当金额过大或过小时让布局不显示，让金额过大过小布局显示
    private SanfangInfoDao dao;
    private TextView wechatName;
    /**
     * Kept as the raw Intent strings and parsed with Double.parseDouble on every edit of the
     * amount field.
     */
    private String withdrawableMoney;//可提现金额
    private String lowestMoney;//最低提现金额
    private TextView lowestText;//最低提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_withdrawals_deposit);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                finish();
            }
        });

        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("提现");
    }

    /**
     * 获取界面控件
     */
    @Override
    public void initView() {
        wholeMoney = (TextView) findViewById(R.id.whole_money);
        enterMoney = (EditText) findViewById(R.id.enter_money);
        withdrawAll = (TextView) findViewById(R.id.withdraw_all);
        withdrawDeposit = (TextView) findViewById(R.id.withdraw_deposit);
        mainLayout = (ViewGroup) findViewById(R.id.main_layout);
        over = (TextView) findViewById(R.id.over);//金额过大的提示布局
        low = (TextView) findViewById(R.id.low);//金额过小的提示布局
        layout = (ViewGroup) findViewById(R.id.layout);//提现布局
        wechatName = (TextView) findViewById(R.id.wechatName);
        lowestText = (TextView) findViewById(R.id.lowestWithdrawals);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {

        progress = new NorviTorProgressDialog(this);
        withdrawalsNetInterface = new CommRestAdapter<>(WithdrawalsDepositActivity.this, HttpHelper.loadBaseHttpUrl(WithdrawalsDepositActivity.this), WithdrawalsNetInterface.class).create();
        registerNetInterface = new CommRestAdapter<>(WithdrawalsDepositActivity.this, HttpHelper.loadBaseHttpUrl(WithdrawalsDepositActivity.this), RegisterNetInterface.class).create();
        Intent intent = getIntent();
        // Shown as given; because the watcher parses these strings as numbers, the caller must
        // pass plain decimal text.
        lowestMoney = intent.getStringExtra("lowestWithdrawals");
        lowestText.setText(lowestMoney);
        withdrawableMoney = intent.getStringExtra("withdrawable");
        wholeMoney.setText(withdrawableMoney);
        dao = new SanfangInfoDao(WithdrawalsDepositActivity.this);

        // Without stored third-party info the name view keeps its layout text.
        if (dao.querySanfangInfo() != null)
            wechatName.setText(dao.querySanfangInfo().getSfusername());
    }

    /**
     * 注册监听事件
     */
    @Override
    public void initEvent() {
        //点击全部提现使editText里的内容变成所有的内容
        withdrawAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires the amount watcher, so the full balance is range-checked like
                // typed input before the cursor moves to the end.
                enterMoney.setText(withdrawableMoney);
                enterMoney.setSelection(withdrawableMoney.length());
            }
        });

        //点击提现按钮
        withdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A visible over or low hint means the watcher rejected the current amount.
                if (enterMoney.getText().toString().isEmpty() || over.getVisibility() == View.VISIBLE || low.getVisibility() == View.VISIBLE) {
                    showToast("请输入有效金额");
                } else {
                    // Each press sends a new asynchronous code request and inflates a new popup,
                    // so the popup can appear before verCode is filled.
                    getVerifiation();//点击提现出现弹窗之前先访问网络请求验证码
                    withdrawDepositPopWindow();
                }
            }
        });

        enterMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //监听金额输入框，金额大于所有的金额或小于最低提现金额时显示提示布局，规定只能输入小数点
            //后两位，第一位不能为0，小数点不能在第一位。
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!charSequence.toString().isEmpty()) {
                    //得到小数点的位置
                    if (charSequence.toString().contains(".")) {
                        // Counts the digits after the point: for "12.345", 6 - 1 - 2 = 3, which is
                        // over 2, so the text becomes "12.34". setText re-enters this watcher with
                        // the shorter text, and the rest of this call also uses it.
                        int end = charSequence.length() - 1 - charSequence.toString().indexOf(".");
                        if (end > 2) {
                            charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                            enterMoney.setText(charSequence);
                            enterMoney.setSelection(charSequence.length());
                        }
                    }
                    //当有个小数点在第一位时，规定小数点前的数字为0
                    if (charSequence.toString().trim().substring(0).equals(".")) {
                        // substring(0) is the whole trimmed text, so this matches only a lone ".";
                        // it becomes "0." with the cursor after the point, and parseDouble below
                        // reads that as 0.
                        charSequence = "0" + charSequence;
                        enterMoney.setText(charSequence);
                        enterMoney.setSelection(2);
                    }

                    //第一位是0且后面不是小数点时，只保留0
                    if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1
                            && !charSequence.toString().substring(1, 2).equals(".")) {
                        // A leading 0 followed by a digit, such as "05", is cut back to "0". The
                        // nested watcher call from setText range-checks "0", and this call skips
                        // the check.
                        enterMoney.setText(charSequence.subSequence(0, 1));
                        enterMoney.setSelection(1);
                    } else {
                        // With balance 100 and minimum 10, 100.01 shows only over, 9.99 shows only
                        // low, and any value from 10 to 100 inclusive shows only the withdraw
                        // layout.
                        double money = Double.parseDouble(charSequence.toString());
                        //输入的金额大于所有的金额的时候，显示金额过大提示布局
                        if (money > (Double.parseDouble(withdrawableMoney))) {
                            layout.setVisibility(View.GONE);
                            over.setVisibility(View.VISIBLE);
                            low.setVisibility(View.GONE);
                            //输入的金额小于最低提现金额的时候，显示金额过小提示布局
                        } else if (money < (Double.parseDouble(lowestMoney))) {
                            layout.setVisibility(View.GONE);
                            over.setVisibility(View.GONE);
                            low.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            over.setVisibility(View.GONE);
                            low.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An empty field returns to the neutral state; the withdraw button still
                    // rejects it through its isEmpty check.
                    layout.setVisibility(View.VISIBLE);
                    over.setVisibility(View.GONE);
                    low.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 输入验证码的popwindow
     */
    private void withdrawDepositPopWindow() {
        // The popup is full-screen and focusable. It shows the chosen amount and the masked phone
        // number, and mirrors a code field into six boxes. A withdrawal can start only from that
        // field's watcher.
        View view = LayoutInflater.from(WithdrawalsDepositActivity.this).inflate(R.layout.view_withdraw_deposit_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final EditText enterVerification = (EditText) view.findViewById(R.id.enter_verification);
        TextView one = (TextView) view.findViewById(R.id.text_one);
        TextView phoneNumber = (TextView) view.findViewById(R.id.phoneNum);
        TextView two = (TextView) view.findViewById(R.id.text_two);
        TextView three = (TextView) view.findViewById(R.id.text_three);
        TextView four = (TextView) view.findViewById(R.id.text_four);
        TextView five = (TextView) view.findViewById(R.id.text_five);
        TextView six = (TextView) view.findViewById(R.id.text_six);
        TextView getCode = (TextView) view.findViewById(R.id.cant_get_code);
        View close = view.findViewById(R.id.closePop);
        TextView money = (TextView) view.findViewById(R.id.targetMoney);
        final TextView[] textViews = new TextView[]{one, two, three, four, five, six};
        money.setText(enterMoney.getText().toString());
        String phoneNum = userDao.getLoginUser().getcPhonenumber();
        String firstNum = "";
        String lastNum = "";
        // "12345678901" shows as "123****8901"; a null number, or one of seven characters or
        // fewer, shows only "****".
        if (phoneNum != null && phoneNum.length() > 7) {
            firstNum = phoneNum.substring(0, 3);
            lastNum = phoneNum.substring(7, phoneNum.length());
        }
        phoneNumber.setText(firstNum + "****" + lastNum);

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnTo(CantGetVerCodeActivity.class);
                popupWindow.dismiss();
            }
        });


        //点击关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        enterVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String code = charSequence.toString();
                // Character j goes into box j and the remaining boxes are blanked, so deleting
                // clears its box; characters past the sixth are not shown.
                for (int j = 0; j < 6; j++) {
                    if (j < code.length()) {
                        textViews[j].setText(String.valueOf(code.charAt(j)));
                    } else {
                        textViews[j].setText("");
                    }
                }
                // Only an exact six-character match submits and closes the popup. While verCode is
                // still null, every six-character entry is reported as wrong, and a wrong code
                // leaves the popup open.
                if (code.length() == 6 && code.equals(verCode)) {
                    doWithdrawals(enterMoney.getText().toString());
                    popupWindow.dismiss();
                } else if (code.length() == 6 && !code.equals(verCode)) {
                    showToast("验证码输入错误，请重新输入");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        enterVerification.requestFocus();
        // Focus is requested first. After 300 ms the task cancels its own timer, so it runs only
        // once, and asks for the soft keyboard on the code field.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) WithdrawalsDepositActivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(enterVerification, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * 提交提现请求
     */
    private void doWithdrawals(final String price) {
        // The amount is sent exactly as typed. The progress dialog stays up until either callback
        // dismisses it. The openid is set only when third-party info is stored.
        progress.show();
        progress.setCancelable(true);
        DoWithdrawalsRequestData data = new DoWithdrawalsRequestData();
        data.setUserId(Long.toString(userDao.getFirstUserId()));
        if (dao.querySanfangInfo() != null)
            data.setOpenid(dao.querySanfangInfo().getSanfangid());
        data.setPrice(price);
        withdrawalsNetInterface.doWithdrawals(new JsonHttpEntity<>(WithdrawalsDepositActivity.this, getString(R.string.id_getadlist), data, true),
                new CommCallback<DoWithdrawsResponseData>(WithdrawalsDepositActivity.this, DoWithdrawsResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, DoWithdrawsResponseData oRet) {
                        hideInputMethod();
                        // Any state other than "0" and "2" opens WithdrawalsFinishActivity with
                        // the server reason and the amount, closing this screen. "0" and "2" show
                        // the reason in a dialog whose button also closes the screen.
                        if (!oRet.getState().equals("0")&&!oRet.getState().equals("2")) {
                            Intent intent = new Intent();
                            intent.putExtra("reason", oRet.getReason());
                            intent.putExtra("price", price);
                            turnTo(WithdrawalsFinishActivity.class, intent);
                            finish();
                        }
                        else {
                            try {
                                Dialog dialog = BaseAlertDialog.genNoTitleAlertDialog(WithdrawalsDepositActivity.this, oRet.getReason(), "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }, true);
                                // Outside touches and back cannot dismiss the dialog, so its
                                // button, which finishes the activity, is the only way out.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();
                            } catch (Exception e) {
                                // A failure while building or showing the dialog is only logged;
                                // the progress dialog is still dismissed afterwards.
                                e.printStackTrace();
                            }
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError error) {
                        progress.dismiss();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerifiation() {
        // With no stored phone number nothing is requested, and verCode keeps its previous value.
        String phone = userDao.getLoginUser().getcPhonenumber();//手机号
        if (phone != null) {
            registerNetInterface.getVerify(new JsonHttpEntity<>(WithdrawalsDepositActivity.this, getString(R.string.id_getverify), new RegVerifyRequestData(phone, "1"), false),
                    new CommCallback<RegVerifyResponseData>(WithdrawalsDepositActivity.this, RegVerifyResponseData.class) {
                        @Override
                        public void onSuccess(int i, List<Header> headers, RegVerifyResponseData oRet) {
                            // verCode is stored before the flag is checked, so it comes from any
                            // successful reply. "OK" with type "1" shows the sent notice, "OK"
                            // with type "0" shows nothing, and anything else shows the failure
                            // notice.
                            verCode = oRet.getVerificationCode();
                            if (oRet.getFlag().equals("OK") && oRet.getType().equals("1"))
                                showToast("验证码已发送，请注意查收！");
                            else if (oRet.getFlag().equals("OK") && oRet.getType().equals("0")) {
                            } else
                                showToast("获取验证码失败，请重试");

                        }

                        @Override
                        public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError error) {
                            // verCode keeps its previous value, which may still be null.
                            showToast("获取验证码失败，请重试");
                        }
                    });
        }
    }


}
