/*
 * Lets the user pick a hospital attribute from a server list and save it. initData reads the
 * current attribute id from the intent extra "personal_date", and initEvent fetches the list.
 * showList inflates one radio row per entry, marking the current one; tapping a row records its id
 * and name and hides the other rows' marks. The save button sends the id through UpdateAll, and on
 * completion stores the name locally and restarts PersonalInfoActivity so it reloads.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.GetHospitalattrRequestData;
import com.norvitor.adrnews.project.data.GetHospitalattrResponseData;
import com.norvitor.adrnews.project.data.HospitalattrData;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 修改医院性质
 */
public class UpdateHospitalAttr extends CommActivity {

    private LinearLayout listLayout;
    /**
     * Selected attribute id as a string; the empty string means nothing is chosen, and save then
     * refuses with a toast.
     */
    private String s_hospitalattr = "";
    /**
     * Filled either when the list marks the current attribute or when a row is tapped, so save has
     * a name even without a tap.
     */
    private String s_hospitalattrName = "";
    private GetUserInfoNetInterface getUserInfoNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_personal_update_hospitalattr);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    // 设置标题栏
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // After finishing, the keyboard is hidden using the decor view's window token, if
                // that view exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setText("医院属性");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is checked before network state, so an unselected save never reaches
                // the network check.
                if ("".equals(s_hospitalattr)) {
                    showToast("请选择你要修改的医院属性！");
                } else if (!NetUtils.getNetState(UpdateHospitalAttr.this)) {
                    doNoNetwork();
                } else {
                    // Sends the "hospitalattrId" field with the chosen id for the first stored
                    // user id; the "" + turns the value into a string.
                    UpdateAll update = new UpdateAll(UpdateHospitalAttr.this, "hospitalattrId", "" +
                            s_hospitalattr, userIdHelper
                            .getFirstUserId());
                    update.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
                        @Override
                        public void updateOver() {
                            // Requires PersonalInfoActivity.instance to be non-null. That screen
                            // is finished and a new one started so it reloads the saved value. The
                            // local record gets the attribute name.
                            PersonalInfoActivity.instance.finish();
                            showToast("修改医院属性成功");
                            // The local user record stores the attribute name, while the server
                            // update above sends the id.
                            userDao.updateUserData("hospitalattrName", "" + s_hospitalattrName);
                            Intent intent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    // Starts the update; updateOver runs only when it completes, so the toast and
                    // restart wait for it.
                    update.all();
                }
            }
        });
    }

    @Override
    public void initView() {
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
    }

    @Override
    public void initData() {
        // May be null when the extra is absent; showList uses TextUtils.isEmpty, which treats null
        // like empty.
        s_hospitalattr = getIntent().getStringExtra("personal_date");
        getUserInfoNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this),
                GetUserInfoNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        getProfessionList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * 获取医院属性列表
     */
    private void getProfessionList() {
        // A failed request adds no rows, so the screen stays blank and the selection keeps the
        // value from the intent.
        getUserInfoNetInterface.getHospitalattrList(new JsonHttpEntity<>(this,
                        getString(R.string.id_uploadImage), new GetHospitalattrRequestData(),
                        true)
                , new CommCallback<GetHospitalattrResponseData>(this, GetHospitalattrResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, GetHospitalattrResponseData oRet) {
                        // A null response draws no rows.
                        if (oRet != null) {
                            showList(oRet.getHospitalattrList());
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }

    /**
     * 显示在界面上
     */
    @SuppressLint("InflateParams")
    private void showList(List<HospitalattrData> hospitalattrList) {
        for (HospitalattrData hospitalattr : hospitalattrList) {
            final HospitalattrData myHospitalattr = hospitalattr;
            // Inflated without a parent; it is attached by listLayout.addView at the end of the
            // loop.
            View view = LayoutInflater.from(this).inflate(R.layout.view_update_item_radio, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(myHospitalattr.getAttrName());
            ImageView isHosp1 = (ImageView) view.findViewById(R.id.isHosp);
            final ImageView finalIsHosp1 = isHosp1;
            // 尚未选择医院属性时不做比较
            if (!TextUtils.isEmpty(s_hospitalattr)
                    && myHospitalattr.getAttrId() == Long.valueOf(s_hospitalattr).longValue()) {
                finalIsHosp1.setVisibility(View.VISIBLE);
                s_hospitalattrName = myHospitalattr.getAttrName();
            } else {
                finalIsHosp1.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's mark is shown first; the identity check below keeps it
                    // visible while every other mark is hidden.
                    finalIsHosp1.setVisibility(View.VISIBLE);
                    s_hospitalattr = myHospitalattr.getAttrId() + "";
                    s_hospitalattrName = myHospitalattr.getAttrName();
                    ViewGroup group = (ViewGroup) findViewById(R.id.listLayout);
                    ArrayList<ImageView> imagelist = new ArrayList<ImageView>();
                    int N = group.getChildCount();
                    for (int i = 0; i < N; i++) {
                        // Each row's first child must be a ViewGroup holding its mark ImageView,
                        // which is how the view_update_item_radio layout is walked here.
                        ViewGroup fgroup = (ViewGroup) ((ViewGroup) group.getChildAt(i)).getChildAt(0);
                        int K = fgroup.getChildCount();
                        for (int j = 0; j < K; j++) {
                            View fview = fgroup.getChildAt(j);
                            if (fview instanceof ImageView) {
                                imagelist.add((ImageView) fview);
                            }
                        }
                    }
                    // With three rows and the second tapped, the first and third marks become GONE
                    // and only the second stays visible.
                    for (int i = 0; i < imagelist.size(); i++) {
                        ImageView iv = imagelist.get(i);
                        if (iv != finalIsHosp1) {
                            iv.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Rows are added in the order the server returned them.
            listLayout.addView(view);
        }
    }
}
