/*
 * Shows the signed-in user's personal page: onCreateView inflates the layout once, wires clicks
 * that open other activities, and either shows a reduced layout for one fixed user id or fetches
 * the profile from the server. getUserInfo fills the nickname, avatar, WeChat binding,
 * certification state, reward and fan figures, and writes the check flag and third-party info back
 * through the two DAOs. WeChat binding runs as a chain: a click clears any stored authorization
 * and calls authorize, ShareSDK answers through onComplete, onError or onCancel, those post
 * messages to the handler, and handleMessage calls bindingWx to send the platform's user id, name
 * and icon to the server. onResume and onHiddenChanged fetch the profile again when the page
 * becomes visible.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.GlideCircleTransform;
import com.norvitor.adrnews.base.ui.dialog.BaseAlertDialog;
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.activity.CustomActivity;
import com.norvitor.adrnews.project.activity.MyCodeActivity;
import com.norvitor.adrnews.project.activity.MyPointsActivity;
import com.norvitor.adrnews.project.activity.TouristBundlingPhoneActivity;
import com.norvitor.adrnews.project.data.BindingWxRequestData;
import com.norvitor.adrnews.project.data.BindingWxResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;
import com.norvitor.adrnews.project.data.UserThirdInfo;
import com.norvitor.adrnews.project.db.dao.SanfangInfoDao;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.OnLoginListener;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Acts as the ShareSDK callback listener and as the handler's callback, so platform results pass
 * through a Message before any view is touched.
 */
public class FragmentHomeMine extends Fragment implements PlatformActionListener, Handler.Callback {
    /**
     * Passed to setFlags on the treatment-plan intent, which replaces every other flag on that
     * intent with this value.
     */
    public static final int FROM_PERMAIN = 0x123;
    /**
     * Created in onCreate, which must run before onCreateView because getUserInfo is called from
     * there.
     */
    private GetUserInfoNetInterface getUserInfoNetInterface;
    private ImageView headImage;
    private TextView nickname;
    /**
     * Each click handler reads the login user from here at click time instead of caching it, so
     * the check flag that getUserInfo saves is seen by later clicks.
     */
    private UserDao dao;
    /**
     * Third-party binding cache: filled or cleared on every profile fetch, and replaced after a
     * successful WeChat binding.
     */
    private SanfangInfoDao sfDao;
    private TextView auth;
    private TextView fansAmount;
    private TextView bind;
    private TextView wechatName;
    private TextView saleAmount;
    private TextView scorenum;
    private ImageView passCrown;
    /**
     * Built inside a try in onCreateView and left null if construction throws, which is why every
     * show call checks it for null first.
     */
    private Dialog dialog = null;
    private Dialog txdialog = null;
    private ThirdPartyNetInterface thirdPartyNetInterface;
    /**
     * Kept across view recreation so the layout is inflated and wired only once.
     */
    private View rootView;
    /**
     * Set in onCreateView to a listener whose onSignin always returns true, so every completed
     * authorization goes on to bindingWx.
     */
    private OnLoginListener signupListener;
    private static final int MSG_SMSSDK_CALLBACK = 1;
    /**
     * 授权回调
     **/
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    /**
     * Only this code is handled in handleMessage; error and cancel messages are posted but match
     * no case.
     */
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Built with this fragment as its Callback in onCreate, so it uses the looper of the thread
     * that runs onCreate.
     */
    private Handler handler;
    /**
     * Stays true until the first profile request answers, with success or failure; until then
     * onHiddenChanged does not start another request.
     */
    private boolean isFirstIn=true;
    /**
     * Found in onCreateView and sized in onActivityCreated, which the support fragment lifecycle
     * calls after onCreateView.
     */
    private View statusBarView;
    /**
     * Kept as a field so the profile callback can enable it once data has arrived.
     */
    private View toWithdrawDeposit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both service interfaces share the base URL from HttpHelper.
        getUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), GetUserInfoNetInterface.class).create();
        thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), ThirdPartyNetInterface.class).create();
        dao = new UserDao(getActivity());
        sfDao = new SanfangInfoDao(getActivity());
        handler = new Handler(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            ((LinearLayout.LayoutParams) params).height = ScreenUtils.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the saved rootView is returned as is, with its old listeners and texts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_mine, null);
            TextView setting = (TextView) rootView.findViewById(R.id.right_btn);
            TextView leftSetting = (TextView) rootView.findViewById(R.id.left_btn);
            TextView headText = (TextView) rootView.findViewById(R.id.head_text);
            View back = rootView.findViewById(R.id.back);
            setting.setText("设置");
            leftSetting.setText("会员权益");
            headText.setText("我的");
            back.setVisibility(View.INVISIBLE);
            View fans = rootView.findViewById(R.id.fans);
            View fansOrder = rootView.findViewById(R.id.fans_order);
            toWithdrawDeposit = rootView.findViewById(R.id.to_withdraw_deposit);
            View collection = rootView.findViewById(R.id.collection);
            View treatplan = rootView.findViewById(R.id.treatplan);
            View mymicroblog = rootView.findViewById(R.id.mymicriblog);
            View mycode = rootView.findViewById(R.id.mycode);
            View mypoints = rootView.findViewById(R.id.mypoints);
            View service = rootView.findViewById(R.id.service);
            ImageView vipAuth = (ImageView) rootView.findViewById(R.id.vipAuth);
            View binding = rootView.findViewById(R.id.binding);
            statusBarView = rootView.findViewById(R.id.statusBarView);
            headImage = (ImageView) rootView.findViewById(R.id.head_image);
            passCrown = (ImageView) rootView.findViewById(R.id.passCrown);
            nickname = (TextView) rootView.findViewById(R.id.nickname);
            auth = (TextView) rootView.findViewById(R.id.auth);
            fansAmount = (TextView) rootView.findViewById(R.id.fansAmount);
            scorenum = (TextView) rootView.findViewById(R.id.scorenum);
            saleAmount = (TextView) rootView.findViewById(R.id.saleAmount);
            bind = (TextView) rootView.findViewById(R.id.bind);
            wechatName = (TextView) rootView.findViewById(R.id.wechatName);
            // For this fixed id the five entries are hidden and no profile request is made; the
            // label and avatar come from the login user's third-party code.
            if (dao.getFirstUserId() == 144747511212542951l) {
                //游客身份
                collection.setVisibility(View.GONE);
                treatplan.setVisibility(View.GONE);
                mymicroblog.setVisibility(View.GONE);
                mycode.setVisibility(View.GONE);
                mypoints.setVisibility(View.GONE);
                String text = "";
                // Codes other than "0", "1" and "2" leave text empty and the avatar unchanged, and
                // a null code makes the String switch throw NullPointerException.
                switch (dao.getLoginUser().getThirdFrom()) {
                    case "0":
                        //QQ
                        text = "来自QQ帐号登录";
                        headImage.setImageResource(R.drawable.qq_head);
                        break;
                    case "1":
                        //微信
                        text = "来自微信帐号登录";
                        headImage.setImageResource(R.drawable.wechat_head);
                        break;
                    case "2":
                        //新浪
                        text = "来自新浪微博帐号登录";
                        headImage.setImageResource(R.drawable.weibo_head);
                        break;
                }
                nickname.setText(text);
            } else {
                // For every other id the binding entry is hidden and the profile is requested at
                // once.
                binding.setVisibility(View.GONE);
                getUserInfo();
            }
            // The colour resource is shown both while loading and if the image fails.
            Glide.with(getActivity()).load("http://203.0.113.10:7030/common-file/upload/image/3.0personal.png")
                    .error(R.color.all_bg).placeholder(R.color.all_bg).into(vipAuth);
            setOnLoginListener(new OnLoginListener() {
                @Override
                public boolean onSignin(String platform, HashMap<String, Object> res) {
                    return true;
                }

                @Override
                public boolean onSignUp(UserThirdInfo info) {
                    return true;
                }
            });
            // Opens the phone binding screen; only reachable in the fixed-id branch, since the
            // other branch hides this view.
            binding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TouristBundlingPhoneActivity.class);
                    startActivity(intent);
                }
            });
            bind.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    // Clearing a valid stored authorization first makes authorize ask the user to
                    // log in again rather than reuse the old account.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    }
                    authorize(wechat);
                }
            });
            auth.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(intent);
                }
            });
            vipAuth.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent(getActivity(), VipAuthActivity.class);
                    startActivity(intent);
                }
            });
            fans.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    // The check flag comes from the local user record; "1" opens the contacts
                    // page, anything else shows the certification prompt, and a null flag throws.
                    if (dao.getLoginUser().getCheckFlag().equals("1")) {
                        Intent intent = new Intent(getActivity(), InquiryContactsActivity.class);
                        startActivity(intent);
                    } else if (dialog != null) {
                        dialog.show();
                    }
                }
            });
            fansOrder.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent(getActivity(), FansOrderActivity.class);
                    startActivity(intent);
                }
            });
            mypoints.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent(getActivity(), MyPointsActivity.class);
                    startActivity(intent);
                }
            });
            try {
                // Confirming closes the prompt and opens the personal info screen; exiting does
                // nothing.
                dialog = new CommomDialog(getActivity(), R.style.myDialog, "该功能只针对认证医师开放！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PersonalInfoActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onExit(Dialog dialog) {

                    }
                }).setTitle("提示");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The only button just dismisses; shown when a user who is not certified taps
                // withdraw.
                txdialog = BaseAlertDialog.genNoTitleAlertDialog(getActivity(), "您需要完成认证，方可提现哦。认证请前往：我的——认证～", "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same check flag gate as the fans entry, but with a plain listener instead of the
            // id-aware one.
            mycode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dao.getLoginUser().getCheckFlag().equals("1")) {
                        Intent intent = new Intent(getActivity(), MyCodeActivity.class);
                        startActivity(intent);
                    } else if (dialog != null) {
                        dialog.show();
                    }
                }
            });
            mymicroblog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MyMicroblogActivity.class);
                    // Passes the stored nickname under the "name" key.
                    intent.putExtra("name", dao.getLoginUser().getNickName());
                    startActivity(intent);
                }
            });
            treatplan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TreatPlanMainActivity.class);
                    intent.setFlags(FROM_PERMAIN);
                    startActivity(intent);
                }
            });
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    startActivity(intent);
                }
            });
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
            });
            leftSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VipAuthActivity.class);
                    startActivity(intent);
                }
            });
            service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CustomActivity.class);
                    startActivity(intent);
                }
            });
            // Stays disabled until a profile request succeeds; for the fixed id no request is ever
            // made here, so it stays disabled.
            toWithdrawDeposit.setEnabled(false);
            toWithdrawDeposit.setOnClickListener(new IBeautyUserTouristOnClickListener(getActivity(), dao.getFirstUserId()) {
                @Override
                public void doClick(View v) {
                    if (dao.getLoginUser().getCheckFlag().equals("1")) {
                        Intent intent = new Intent(getActivity(), PrepareWithdrawalsDepositActivity.class);
                        // Sends the reward text currently on screen, as set from the server
                        // response, under the "money" key.
                        intent.putExtra("money", scorenum.getText().toString());
                        startActivity(intent);
                    } else if (txdialog != null) {
                        txdialog.show();
                    }
                }
            });
        }
        // The cached rootView may still be attached to the container of a previous view; removing
        // it avoids the IllegalStateException thrown when a view that has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    /**
     * Requests the profile for the first stored user id and fills the page from the response.
     */
    private void getUserInfo() {
        getUserInfoNetInterface.getUserInfo(new JsonHttpEntity<UserInfoRequestData>(getActivity(), "all", new UserInfoRequestData(dao.getFirstUserId()), true), new CommCallback<UserInfoResponseData>(getActivity(), UserInfoResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, UserInfoResponseData oRet) {
                // Cleared in both callbacks so onHiddenChanged may fetch again even after a failed
                // first request.
                isFirstIn=false;
                UserInfo userInfo = oRet.getUserInfo();
                // The null check covers only the Glide call; the view updates below run whatever
                // getActivity returns.
                if (getActivity() != null)
                Glide.with(getActivity()).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait())
                        .error(R.drawable.video_head_round).placeholder(R.drawable.video_head_round)
                        .transform(new GlideCircleTransform(getActivity())).into(headImage);
                // An empty nickname gives the placeholder text; a null nickname throws here.
                if (!userInfo.getcNickname().equals("")) {
                    nickname.setText("昵称："+oRet.getUserInfo().getcNickname());
                }else {
                    nickname.setText("暂无昵称");
                }
                // Flag 1 means a binding exists: it is cached and shown with the "change binding"
                // label; any other flag clears the cache and shows "bind now".
                if (oRet.getFlag() == 1) {
                    sfDao.insert(oRet.getSanfangInfo());
                    wechatName.setText("微信：" + oRet.getSanfangInfo().getSfusername());
                    bind.setText("更改绑定");
                } else {
                    sfDao.deleteTableData();
                    bind.setText("立即绑定");
                }
                // Example: flag "0" with ifCheckEmpty true shows the certify-now text, "0" with
                // false shows the incomplete-info text, "1" shows the crown, "2" marks pending
                // review, "3" shows rejected, and any other value leaves the label as it was.
                if (oRet.getUserInfo().getCheckFlag().equals("1")) {
                    auth.setText("您是已认证用户");
                    passCrown.setVisibility(View.VISIBLE);
                    auth.setClickable(false);
                } else if (oRet.getUserInfo().getCheckFlag().equals("0") && !oRet.getUserInfo().ifCheckEmpty()) {
                    passCrown.setVisibility(View.GONE);
                    auth.setText("个人信息不完整");
                } else if (oRet.getUserInfo().getCheckFlag().equals("0") && oRet.getUserInfo().ifCheckEmpty()) {
                    passCrown.setVisibility(View.GONE);
                    auth.setText("立即认证");
                } else if (oRet.getUserInfo().getCheckFlag().equals("2")) {
                    passCrown.setVisibility(View.GONE);
                    auth.setText("待审核");
                    auth.setClickable(false);
                } else if (oRet.getUserInfo().getCheckFlag().equals("3")) {
                    passCrown.setVisibility(View.GONE);
                    auth.setText("未通过审核");
                }
                // Saving the flag locally is what lets the fans, code and withdraw handlers gate
                // on it without a new request.
                dao.updateUserData("checkFlag", oRet.getUserInfo().getCheckFlag());
                if (getActivity() != null)
                    ((MainActivity) getActivity()).refreshClickable();
                toWithdrawDeposit.setEnabled(true);
                scorenum.setText(oRet.getReward());
                // Appending an empty string makes a CharSequence, so a numeric count does not pick
                // the setText overload that treats an int as a resource id.
                fansAmount.setText(oRet.getFansAmount() + "");
                saleAmount.setText(oRet.getSaleAmountStr());
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                isFirstIn=false;
            }
        });
    }

    /**
     * showUser asks the platform for the user's info, which is why the callbacks below only react
     * to ACTION_USER_INFOR; a null platform ends the flow with no callback.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * 设置登录时的回调监听
     *
     * @param l
     */
    public void setOnLoginListener(OnLoginListener l) {
        signupListener = l;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The name goes in slot 0 and the result map in slot 1, the order handleMessage unpacks.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, not only user-info requests.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }


    /**
     * Returning false lets the Handler's own handleMessage run after this callback, as the
     * Handler.Callback contract defines.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_COMPLETE: {

                @SuppressWarnings("unchecked")
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                if (signupListener != null && signupListener.onSignin(platform, res)) {
                    // The platform is looked up again by name so its stored user id, name and icon
                    // can be read for the binding request.
                    Platform plat = ShareSDK.getPlatform(platform);
                    if (plat != null) {
                        bindingWx(Long.toString(dao.getFirstUserId()), plat.getDb().getUserId(), plat.getDb().getUserName(), plat.getDb().getUserIcon());
                    }
                }
            }
            break;
        }
        return false;
    }

    /**
     * Sends the binding for this user; flag "1" updates the cache and labels, "0" or a network
     * failure shows a failure toast, and any other flag does nothing.
     */
    private void bindingWx(String userId, String openid, String nickname, String headportrait) {
        BindingWxRequestData data = new BindingWxRequestData();
        data.setUserId(userId);
        data.setOpenid(openid);
        data.setNickname(nickname);
        data.setHeadportrait(headportrait);
        thirdPartyNetInterface.doBindingWx(new JsonHttpEntity<BindingWxRequestData>(getActivity(), "all", data, true), new CommCallback<BindingWxResponseData>(getActivity(), BindingWxResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, BindingWxResponseData oRet) {
                if (oRet.getFlag().equals("1")) {
                    // The table is cleared before inserting so the cache holds the new binding
                    // instead of adding it next to the old one.
                    sfDao.deleteTableData();
                    sfDao.insert(oRet.getSanfangInfo());
                    Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                    wechatName.setText("微信：" + oRet.getSanfangInfo().getSfusername());
                    bind.setText("更改绑定");
                } else if (oRet.getFlag().equals("0")) {
                    Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for ids other than the fixed one, and only if the fragment is added, not hidden and
        // has a view attached; the first resume can therefore repeat the request made in
        // onCreateView.
        if (dao.getFirstUserId() != 144747511212542951l) {
            if (isVisible()) {
                getUserInfo();
            }
        }
    }

    /**
     * Runs when the host hides or shows this fragment; when shown again it refetches only after
     * the first request has answered.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (dao.getFirstUserId() != 144747511212542951l) {
                if (isVisible()&&!isFirstIn) {
                    getUserInfo();
                }
            }
        }
    }
}
