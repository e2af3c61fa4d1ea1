/*
 * Shows another user's profile and a paged list of their shared cases on one screen. onCreate sets
 * up the title bar, views, request state and listeners in that order, and initEvent starts the
 * first load. getMicroblogList is the only request path: the first load, top and bottom swipes and
 * retries all go through it. It picks the start index from the down_refresh flag and the current
 * list size. Its success callback fills the profile once, then clears or extends mic_shareList,
 * the list the adapter shows; onActivityResult patches or removes one row of that same list when a
 * detail screen returns.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.ui.swipyrefreshlayout.VerSwipyRefreshLayout;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.MyMicroblogAdapter_2_0;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.OtherDetailResponseData;
import com.norvitor.adrnews.project.data.OthersDetailRequestData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * The scroll listener callbacks are empty, so list scrolling itself triggers nothing; paging is
 * driven only by the swipe layout.
 */
public class OthersInfoActivity extends CommActivity implements AbsListView.OnScrollListener {


    private View headerView;
    /**
     * Placeholder inside the list header, shown only when both the server page and the local list
     * are empty.
     */
    private View noneMicro;

    private VerSwipyRefreshLayout mSwipeRefreshLayout;

    private ListView personal_listview;
    /**
     * Adapter built over mic_shareList itself, so changes to that list show up only after
     * notifyDataSetChanged.
     */
    private MyMicroblogAdapter_2_0 othersDeail_MicroblogListAdapter;

    private ImageView head_image;
    private TextView head_name, time_view, mic_number;
    private ImageView passCrown;
    private TextView msgTitle, microTitle;

    /**
     * Profile detail fields looked up on the activity layout, not on the inflated list header.
     */
    private TextView name, profession, position, city, hospital, hospitalAttr, department, skillful;

    private MicroblogItemData microblogItemData;
    private Long id;
    /**
     * Rows loaded so far. Its size is the start index of the next bottom page, and a top refresh
     * clears it.
     */
    private List<MicroblogItemData> mic_shareList;
    private List<DistrictBean> city_list_all;

    private MicroblogNetInterface otherDetailNeInterface;// 个人详情
    private OthersDetailRequestData othersDetailRequestData;
    DistinctDatabaseHelper distinctHelper;

    /**
     * The profile header and info fields are filled from the first successful response that carries
     * user info only. Later responses, including top refreshes, only change the shared list and the
     * count.
     */
    private Boolean first_getUserInfo = true;
    /**
     * Set by a top swipe so the next request starts from 0 and its success replaces the list. Only
     * a success resets it, so after a failure the following request also restarts from the top.
     */
    private boolean down_refresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCommContentView(R.layout.activity_others_detail_2_0);

        initHeader();
        initView();
        initData();
        initEvent();
    }

    private void initHeader() {
        microblogItemData = (MicroblogItemData) getIntent().getSerializableExtra("mid");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        // The title is the "name" extra with a fixed suffix appended; a missing extra gives the
        // text "null" plus the suffix.
        headText.setText(getIntent().getStringExtra("name") + "的详情");
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        personal_listview = (ListView) findViewById(R.id.personal_listview);
        // Inflated with no parent and added as a list header, so the avatar, name, date and count
        // scroll with the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_others_detail_head_2_0, null);

        head_image = (ImageView) headerView.findViewById(R.id.head_image);
        head_name = (TextView) headerView.findViewById(R.id.head_name);
        time_view = (TextView) headerView.findViewById(R.id.time);
        mic_number = (TextView) headerView.findViewById(R.id.mic_number);
        personal_listview.addHeaderView(headerView);

        passCrown = (ImageView) headerView.findViewById(R.id.passCrown);
        msgTitle = (TextView) headerView.findViewById(R.id.msgTitle);
        microTitle = (TextView) headerView.findViewById(R.id.microTitle);
        noneMicro = headerView.findViewById(R.id.noneMicro);

        name = (TextView) findViewById(R.id.name);
        profession = (TextView) findViewById(R.id.profession);
        position = (TextView) findViewById(R.id.position);
        city = (TextView) findViewById(R.id.city);
        hospital = (TextView) findViewById(R.id.hospital);
        hospitalAttr = (TextView) findViewById(R.id.hospitalAttr);
        department = (TextView) findViewById(R.id.department);
        skillful = (TextView) findViewById(R.id.skillful);
    }

    @Override
    public void initData() {
        userIdHelper = UserIdHelper.getInstance(this);
        distinctHelper = DistinctDatabaseHelper.getInstance(this);
        // Id of the user being viewed, defaulting to 0 when the intent has no "id" extra; it goes
        // into every request as the user id.
        id = getIntent().getLongExtra("id", 0);

        otherDetailNeInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();


        othersDetailRequestData = new OthersDetailRequestData();
        othersDetailRequestData.setStartIdx(0);
        // Page size 5 means each bottom swipe asks for up to five more rows, starting at the
        // current list size.
        othersDetailRequestData.setPageSize(5);
        othersDetailRequestData.setUserId(id);
        // The logged-in user's id goes along with the viewed user's id on each request.
        othersDetailRequestData.setLoginId(userIdHelper.getFirstUserId());

        mic_shareList = new ArrayList<MicroblogItemData>();
        othersDeail_MicroblogListAdapter = new MyMicroblogAdapter_2_0(this, mic_shareList);
    }

    @Override
    public void initEvent() {
        // 设置setRefreshing的顺序
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // When offline the list is hidden before the first request. getMicroblogList repeats this
        // check and sends nothing.
        if (!NetUtils.getNetState(this)) {
            personal_listview.setVisibility(View.GONE);
        }

        personal_listview.setAdapter(othersDeail_MicroblogListAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top swipe sets down_refresh before the call so paging restarts at 0. A bottom
                // swipe leaves it clear and appends the next page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    down_refresh = true;
                    getMicroblogList();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getMicroblogList();
                }
            }
        });
        // Initial load; down_refresh is false and the list is empty, so it asks for index 0.
        getMicroblogList();

    }

    /**
     * Sends one page request for the viewed user, or hides the list when there is no network. The
     * start index is 0 for a top refresh or an empty list, otherwise the current row count. For
     * example, after two pages of 5 a bottom swipe asks from index 10. The request object is
     * shared and changed in place, so a later call overwrites the index of an earlier one.
     */
    public void getMicroblogList() {
        if (!NetUtils.getNetState(this)) {
            personal_listview.setVisibility(View.GONE);
        } else {
            personal_listview.setVisibility(View.VISIBLE);
            if (down_refresh) {
                othersDetailRequestData.setStartIdx(0);
            } else {
                if (mic_shareList.size() < 1) {
                    othersDetailRequestData.setStartIdx(0);
                } else {
                    // The next page starts right after the rows already held, since rows are
                    // appended in server order.
                    othersDetailRequestData.setStartIdx(mic_shareList.size());
                }
            }
            otherDetailNeInterface.getUsershareInfo(
                    new JsonHttpEntity<OthersDetailRequestData>(this, "个人详情", othersDetailRequestData, true),
                    new CommCallback<OtherDetailResponseData>(this, OtherDetailResponseData.class) {


                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, OtherDetailResponseData oRet) {
                            if (oRet != null && !"".equals(oRet)) {
                                if (first_getUserInfo && oRet.getUserInfo() != null) {
                                    first_getUserInfo = false;
                                    // An empty or missing portrait name shows the bundled default
                                    // image. Otherwise the name is appended to a fixed upload path
                                    // and loaded with Glide.
                                    if (oRet.getUserInfo().getcHeadportrait() != null && !"".equals(oRet.getUserInfo().getcHeadportrait()))
                                        Glide.with(OthersInfoActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).into(head_image);
                                    else {
                                        head_image.setImageResource(R.drawable.video_head_iamge);
                                    }
                                    // The display name is the nickname, or the username when the
                                    // nickname is empty.
                                    head_name.setText(nicname_phone(oRet.getUserInfo().getcNickname(), oRet.getUserInfo().getcUsername()));
                                    // Only the value "1" shows the crown badge; any other value
                                    // hides it.
                                    if (oRet.getUserInfo().getCheckFlag().equals("1")) {
                                        passCrown.setVisibility(View.VISIBLE);
                                    } else {
                                        passCrown.setVisibility(View.GONE);
                                    }
                                    String time = oRet.getUserInfo().getcOperatetimeStr();
                                    if (time != null && !"".equals(time)) {
                                        // The date is parsed and reformatted with the same
                                        // pattern, then the dashes are stripped, so "yyyy-MM-dd"
                                        // text is shown as "yyyyMMdd". A parse failure leaves the
                                        // previous text in place.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            Date d1 = sdf.parse(time);
                                            String str = sdf.format(d1);
                                            time_view.setText("创建于 " + str.replaceAll("-", ""));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (oRet.getUserInfo() != null && !"".equals(oRet.getUserInfo())) {
                                        UserInfo userInfo = oRet.getUserInfo();
                                        // Each profile field shows its value, or a fixed "not
                                        // filled in" placeholder when the value is null or empty.
                                        if (userInfo.getUserName() != null && !userInfo.getUserName().equals("")) {
                                            name.setText(userInfo.getUserName());
                                        } else {
                                            name.setText("暂未填写");
                                        }

                                        if (userInfo.getTitle() != null && !userInfo.getTitle().equals("")) {
                                            profession.setText(userInfo.getTitle());
                                        } else {
                                            profession.setText("暂未填写");
                                        }

                                        if (userInfo.getPositions() != null && !userInfo.getPositions().equals("")) {
                                            position.setText(userInfo.getPositions());
                                        } else {
                                            position.setText("暂未填写");
                                        }
                                        if (userInfo.getCity() != null && !userInfo.getCity().equals("")) {
                                            // The city value is read as a numeric district code
                                            // and looked up in the local district database. Only
                                            // the first match gives the province and city names.
                                            List<DistrictBean> districtBeans = distinctHelper.queryCityProvince(Integer.parseInt(userInfo.getCity()));
                                            String mycity = "";
                                            String myprovince = "";
                                            if (!districtBeans.isEmpty()) {
                                                mycity = mycity + districtBeans.get(0).getDistrictCityname();
                                                myprovince = myprovince + districtBeans.get(0).getDistrictProvincialname();
                                            }
                                            // Shown as "province，city" with a full-width comma.
                                            // With no match, both parts stay empty and only the
                                            // comma is shown.
                                            city.setText(myprovince + "，" + mycity);
                                        } else {
                                            city.setText("暂未填写");
                                        }

                                        if (userInfo.getHospitalName() != null && !userInfo.getHospitalName().equals("")) {
                                            hospital.setText(userInfo.getHospitalName());
                                        } else {
                                            hospital.setText("暂未填写");
                                        }
                                        if (userInfo.getHospitalattrName() != null && !userInfo.getHospitalattrName().equals("")) {
                                            hospitalAttr.setText(userInfo.getHospitalattrName());
                                        } else {
                                            hospitalAttr.setText("暂未填写");
                                        }
                                        if (userInfo.getOffice() != null && !userInfo.getOffice().equals("")) {
                                            department.setText(userInfo.getOffice());
                                        } else {
                                            department.setText("暂未填写");
                                        }
                                        if (userInfo.getIntroduction() != null && !userInfo.getIntroduction().equals("")) {
                                            skillful.setText(userInfo.getIntroduction());
                                        } else {
                                            skillful.setText("暂未填写");
                                        }
                                    }

                                }

                                // The list is cleared only here, after the reply arrives, so a
                                // failed top refresh keeps the old rows on screen.
                                if (down_refresh) {
                                    mic_shareList.removeAll(mic_shareList);
                                    down_refresh = false;
                                }
                                // The count label comes from the server's total, not from the rows
                                // loaded so far.
                                mic_number.setText(oRet.getShareListSize() + "条病例");
                                // The placeholder appears only when this page is empty and nothing
                                // is held, for example a top refresh that returns no rows.
                                // Otherwise the new rows are appended.
                                if (oRet.getShareList().isEmpty() == true && mic_shareList.isEmpty() == true) {
                                    noneMicro.setVisibility(View.VISIBLE);
                                } else {
                                    noneMicro.setVisibility(View.GONE);
                                    mic_shareList.addAll(oRet.getShareList());
                                }
                                // The adapter reads mic_shareList directly, so this refresh is
                                // needed after the clear and append above.
                                othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // Any empty page, including the first one, shows the "no more content"
                            // snackbar.
                            if (oRet != null && oRet.getShareList().isEmpty() == true) {
                                showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                            }
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            // On failure only the spinner stops; the list, the start index and
                            // down_refresh are left as they were.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Returns the nickname unless it is null or empty, in which case the username is returned
     * unchanged, even when that is null too.
     */
    public String nicname_phone(String nickname, String username) {
        String nicname;
        if (nickname == null || "".equals(nickname)) {
            nicname = username;
        } else {
            nicname = nickname;
        }
        return nicname;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Handles results from screens opened with request code 15. The position extra indexes
     * mic_shareList and defaults to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15 && resultCode == 3) {
            int position = data.getIntExtra("position", 0);
            int myReplyCount = data.getIntExtra("myReplyCount", 0);
            Long ss_share = data.getLongExtra("ss_share", 0);
            boolean void_Praise = data.getBooleanExtra("void_Praise", false);
            // The interaction list is emptied and refilled with myReplyCount blank items, so its
            // size equals the new reply count; item content is not kept.
            mic_shareList.get(position).getInteractiveList().removeAll(mic_shareList.get(position).getInteractiveList());
            for (int i = 0; i < myReplyCount; i++) {
                mic_shareList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
            }
            // The like count is replaced by the returned value, which defaults to 0 when the extra
            // is missing.
            mic_shareList.get(position).setAgreecount(ss_share);
            // The liked label is only ever set here, never cleared, so a row that reports no like
            // keeps its earlier label.
            if (void_Praise) {
                mic_shareList.get(position).setAgreeFlag("已点赞");
            }
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }
        // Result code 4 removes the row at the returned position; the server count label is not
        // changed.
        if (requestCode == 15 && resultCode == 4) {
            int position = data.getIntExtra("position", 0);
            mic_shareList.remove(position);
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        getMicroblogList();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Page-level statistics are paused and resumed along with the activity lifecycle.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
    }
}
