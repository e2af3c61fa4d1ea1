/*
 * Shows the signed-in user's own posts in a list under a profile header, fetching them five at a
 * time from the microblog service and filling in the profile once. onCreate calls initHeader,
 * initView, initData and initEvent in that order. Views must exist before initData sets their
 * titles, and initData must build the request, list and adapter before initEvent attaches the
 * adapter and starts the first load. getMicroblogList takes its start index from the size of the
 * shared mic_shareList, and its callback either appends to that list or, after a pull-down,
 * replaces it. onActivityResult patches or removes single rows when a detail screen returns.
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

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MyMicroblogActivity extends CommActivity implements AbsListView.OnScrollListener {
    private VerSwipyRefreshLayout mSwipeRefreshLayout;
    private ListView personal_listview;
    private View headerView;
    private ImageView head_image;
    private TextView head_name;
    private TextView time_view;
    private TextView mic_number;

    /**
     * Backing list passed to the adapter when it is built; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    private List<MicroblogItemData> mic_shareList;

    private MicroblogNetInterface otherDetailNeInterface;
    /**
     * One request object reused for every page; between calls only its start index changes.
     */
    private OthersDetailRequestData othersDetailRequestData;
    private MyMicroblogAdapter_2_0 othersDeail_MicroblogListAdapter;

    private Long id;
    private ImageView passCrown;
    /**
     * Stays true until a successful response carries user info, so the header and profile fields
     * are written at most once per activity instance.
     */
    private Boolean first_getUserInfo = true;
    private TextView msgTitle,microTitle;
    private MicroblogItemData microblogItemData;
    private View noneMicro;
    /**
     * Set by a pull at the top edge; it makes the next request start at index 0 and makes the next
     * success clear the list before adding rows.
     */
    private boolean down_refresh = false;
    /**
     * These profile views are looked up in the activity layout, not in the inflated list header.
     */
    private TextView name,profession,position,city,hospital,hospitalAttr,department,skillful;
    DistinctDatabaseHelper distinctHelper;
    private List<DistrictBean> city_list_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_my_microblog_2_0);
        initHeader();
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the "mid" extra, wires the back button to finish the activity and sets a fixed title.
     */
    private void initHeader() {
        microblogItemData = (MicroblogItemData) getIntent().getSerializableExtra("mid");
        RelativeLayout back=(RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMicroblogActivity.this.finish();
            }
        });
        TextView textView_title=(TextView) findViewById(R.id.head_text);
        textView_title.setText("我的发表");
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        personal_listview = (ListView) findViewById(R.id.personal_listview);

        // Inflated without a parent and added as a list header here, before initEvent calls
        // setAdapter, which older platform versions require for header views.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_others_detail_head_2_0, null);
        head_image = (ImageView) headerView.findViewById(R.id.head_image);
        head_name = (TextView) headerView.findViewById(R.id.head_name);
        time_view =  (TextView) headerView.findViewById(R.id.time);
        mic_number = (TextView) headerView.findViewById(R.id.mic_number);
        personal_listview.addHeaderView(headerView);

        passCrown = (ImageView) headerView.findViewById(R.id.passCrown);
        msgTitle = (TextView) headerView.findViewById(R.id.msgTitle);
        microTitle = (TextView) headerView.findViewById(R.id.microTitle);
        noneMicro = headerView.findViewById(R.id.noneMicro);

        // Plain findViewById searches the activity content, so these ids must exist in
        // activity_my_microblog_2_0 rather than in the header layout.
        name = (TextView)findViewById(R.id.name);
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
        id = getIntent().getLongExtra("id",0);

        otherDetailNeInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();
        othersDetailRequestData = new OthersDetailRequestData();
        // First page starts at 0 with page size 5; user id and login id are both the first stored
        // user id, so the request asks for this user's own posts.
        othersDetailRequestData.setStartIdx(0);
        othersDetailRequestData.setPageSize(5);
        othersDetailRequestData.setUserId(userIdHelper.getFirstUserId());
        othersDetailRequestData.setLoginId(userIdHelper.getFirstUserId());
        mic_shareList = new ArrayList<>();
        // The adapter gets the same list instance that the callbacks later fill.
        othersDeail_MicroblogListAdapter = new MyMicroblogAdapter_2_0(MyMicroblogActivity.this, mic_shareList);
        distinctHelper = DistinctDatabaseHelper.getInstance(this);

        msgTitle.setText("我的信息");
        microTitle.setText("我发的病例讨论");
    }

    @Override
    public void initEvent() {

        // Posted so the spinner is switched on once the layout is attached, instead of during
        // onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // When offline the list is hidden; getMicroblogList below repeats this check and also
        // stops the spinner.
        if (!NetUtils.getNetState(this)) {
            personal_listview.setVisibility(View.GONE);
        }

        personal_listview.setAdapter(othersDeail_MicroblogListAdapter);

        // A top-edge pull sets down_refresh and reloads from index 0; a bottom-edge pull loads the
        // next page from the current list size. Both pass false, so neither shows the
        // end-of-content snackbar.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    down_refresh = true;
                    getMicroblogList(false);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getMicroblogList(false);
                }
            }
        });

        // Initial load; true lets an empty first page show the snackbar.
        getMicroblogList(true);
    }

    /**
     * Offline, no request is sent: the list is hidden and the spinner is stopped through a posted
     * runnable. Online, the start index is set and the service call is made, with results handled
     * in the callback.
     */
    public void getMicroblogList(final boolean isFirstIn) {
        if (!NetUtils.getNetState(this)) {
            personal_listview.setVisibility(View.GONE);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            personal_listview.setVisibility(View.VISIBLE);

            if (first_getUserInfo){
            }

            // Example: with 10 rows loaded, a bottom pull sends start index 10 and page size 5 and
            // asks for rows 10 to 14, while a top pull sends 0. An empty list also gives 0.
            if (down_refresh){
                othersDetailRequestData.setStartIdx(0);
            }else{
                if (mic_shareList.size()<1) {
                    othersDetailRequestData.setStartIdx(0);
                }else{
                    othersDetailRequestData.setStartIdx(mic_shareList.size());
                }
            }

            // A new entity wraps the shared request object on each call; the callback runs
            // onSuccess with the parsed response or onFailure.
            otherDetailNeInterface.getUsershareInfo(new JsonHttpEntity<OthersDetailRequestData>(this, "个人详情", othersDetailRequestData, true), new CommCallback<OtherDetailResponseData>(this, OtherDetailResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, OtherDetailResponseData oRet) {

                    if (oRet!=null && !"".equals(oRet)) {

                        // Profile and header fields are filled only from the first successful
                        // response that carries user info. Later pages and pull-down reloads leave
                        // them unchanged.
                        if (first_getUserInfo && oRet.getUserInfo() != null) {
                            first_getUserInfo = false;
                            // A non-empty avatar file name is appended to a fixed upload path and
                            // loaded with Glide; otherwise the default head drawable is shown.
                            if (oRet.getUserInfo().getcHeadportrait() != null && !"".equals(oRet.getUserInfo().getcHeadportrait())) {
                                Glide.with(MyMicroblogActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).into(head_image);
                            } else {
                                head_image.setImageResource(R.drawable.video_head_iamge);
                            }

                            // Shows the nickname, or the username when the nickname is null or
                            // empty.
                            head_name.setText(nicname_phone(oRet.getUserInfo().getcNickname(),oRet.getUserInfo().getcUsername()));

                            // The crown icon is visible only when the check flag equals "1".
                            if (oRet.getUserInfo().getCheckFlag().equals("1")){
                                passCrown.setVisibility(View.VISIBLE);
                            }else{
                                passCrown.setVisibility(View.GONE);
                            }

                            // Summary text is built from the server's total post count and total
                            // like count, not from the rows loaded so far.
                            time_view.setText("发布"+oRet.getShareListSize()+"篇帖子，共获得"+oRet.getAllagreecount()+"个点赞");

                            if (oRet.getUserInfo()!=null && !"".equals(oRet.getUserInfo())){
                                UserInfo userInfo = oRet.getUserInfo();

                                // Each profile field below follows the same rule: a null or empty
                                // value shows the same placeholder text instead.
                                if(userInfo.getUserName()!=null && !userInfo.getUserName().equals("")){
                                    name.setText(userInfo.getUserName());
                                }else{
                                    name.setText("暂未填写");
                                }

                                if(userInfo.getTitle()!=null && !userInfo.getTitle().equals("")){
                                    profession.setText(userInfo.getTitle());
                                }else{
                                    profession.setText("暂未填写");
                                }

                                if(userInfo.getPositions()!=null && !userInfo.getPositions().equals("")){
                                    position.setText(userInfo.getPositions());
                                }else{
                                    position.setText("暂未填写");
                                }

                                if(userInfo.getCity()!=null && !userInfo.getCity().equals("")){
                                    String mycity = "";
                                    String myprovince = "";
                                    // The city value is parsed as a numeric district id and looked
                                    // up in the local district database. The first match supplies
                                    // province and city names; with no match both stay empty and
                                    // only the separator is shown.
                                    List<DistrictBean> districtBeans = distinctHelper.queryCityProvince(Integer.parseInt(userInfo.getCity()));
                                    if (!districtBeans.isEmpty()){
                                        mycity += districtBeans.get(0).getDistrictCityname();
                                        myprovince += districtBeans.get(0).getDistrictProvincialname();
                                    }
                                    city.setText(myprovince + "，" + mycity);
                                }else{
                                    city.setText("暂未填写");
                                }

                                if(userInfo.getHospitalName()!=null && !userInfo.getHospitalName().equals("")){
                                    hospital.setText(userInfo.getHospitalName());
                                }else{
                                    hospital.setText("暂未填写");
                                }

                                if(userInfo.getHospitalattrName()!=null && !userInfo.getHospitalattrName().equals("")){
                                    hospitalAttr.setText(userInfo.getHospitalattrName());
                                }else{
                                    hospitalAttr.setText("暂未填写");
                                }

                                if(userInfo.getOffice()!=null && !userInfo.getOffice().equals("")){
                                    department.setText(userInfo.getOffice());
                                }else{
                                    department.setText("暂未填写");
                                }

                                if(userInfo.getIntroduction()!=null && !userInfo.getIntroduction().equals("")){
                                    skillful.setText(userInfo.getIntroduction());
                                }else{
                                    skillful.setText("暂未填写");
                                }

                            }
                        }

                        // After a pull-down succeeds, old rows are dropped before the new page is
                        // added. The flag is reset so the next bottom pull pages from the new list
                        // size.
                        if (down_refresh){
                            mic_shareList.removeAll(mic_shareList);
                            down_refresh = false;
                        }

                        // The count label uses the server's total, which can be larger than the
                        // number of rows loaded.
                        mic_number.setText(oRet.getShareListSize()+"条病例");

                        // The empty placeholder shows only when both this page and the list are
                        // empty. An empty later page hides the placeholder and adds nothing.
                        if(oRet.getShareList().isEmpty() && mic_shareList.isEmpty()){
                            noneMicro.setVisibility(View.VISIBLE);
                        }else{
                            noneMicro.setVisibility(View.GONE);
                            mic_shareList.addAll(oRet.getShareList());
                        }

                        // The adapter is refreshed and the spinner stopped only inside the
                        // non-null branch.
                        othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // The end-of-content snackbar appears only on the first load, when that page
                    // is empty.
                    if (oRet != null && oRet.getShareList().isEmpty()&&isFirstIn){
                        showSnackBar(mSwipeRefreshLayout,"没有更多内容了");
                    }

                }

                @Override
                public void onFailure(int error, final JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    // The spinner is stopped on every failure. Error code 100 goes to doNoNetwork,
                    // and any other code shows the exception text from the response header as a
                    // toast.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (error == 100) {
                        doNoNetwork();
                    } else {
                        showToast(responseHeader.getException()+"");
                    }
                }

            });

        }
    }

    /**
     * Returns nicname unless it is null or empty, in which case phone is returned unchanged, even
     * if it is null.
     */
    public String nicname_phone(String nicname,String phone){
        if (nicname == null||"".equals(nicname)){
            return phone;
        }else{
            return nicname;
        }
    }

    /**
     * Required by AbsListView.OnScrollListener; its body is empty.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Required by the same listener interface; its body is empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Handles only request code 15. Both inner switches run in turn, so result 3 patches one row,
     * result 4 removes one, and any other result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 15:
                switch (resultCode){
                    case 3:
                        // position indexes mic_shareList directly; the numeric extras default to 0
                        // when absent.
                        int position = data.getIntExtra("position",0);
                        int myReplyCount = data.getIntExtra("myReplyCount",0);
                        Long ss_share = data.getLongExtra("ss_share",0);
                        boolean void_Praise = data.getBooleanExtra("void_Praise",false);

                        // The row's interaction list is emptied and refilled with myReplyCount
                        // blank items, so its size equals the returned reply count. For example, 3
                        // replies gives three empty items.
                        mic_shareList.get(position).getInteractiveList().removeAll(mic_shareList.get(position).getInteractiveList());
                        for (int i = 0 ; i < myReplyCount ; i++){
                            mic_shareList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
                        }
                        // The like count is overwritten. The liked flag is set only when
                        // void_Praise is true and is never cleared here.
                        mic_shareList.get(position).setAgreecount(ss_share);

                        if (void_Praise){
                            mic_shareList.get(position).setAgreeFlag("已点赞");
                        }

                        othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                        break;
                }


                switch (resultCode){
                    case 4:
                        int position = data.getIntExtra("position", 0);
                        // Removes the row at the returned position and refreshes the adapter so
                        // the list redraws without it.
                        mic_shareList.remove(position);
                        othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume are paired with the activity lifecycle for usage
        // statistics.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches the onPause call above so each visible period is recorded.
        StatService.onResume(this);
    }
}
