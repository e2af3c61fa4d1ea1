/*
 * Shows one user's profile and a paged list of that user's shared posts in a pull-to-refresh list.
 * onCreate calls initHeader, initView, initData and initEvent in that order. initEvent starts the
 * first load through getMicroblogList. That method picks the start index from down_refresh and the
 * current list size. Its callback fills the header profile once, then replaces or extends
 * mic_shareList, and calls setContainer to wrap profile tags into rows sized by widths taken in
 * onWindowFocusChanged. onActivityResult changes or removes one post in the same list when the
 * detail screen it opened returns.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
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
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Implements AbsListView.OnScrollListener with empty callbacks, so paging runs only through the
 * refresh layout's bottom pull and never through scroll position.
 */
public class OthersDetailActivity_2_0 extends CommActivity implements AbsListView.OnScrollListener {
    private TextView title;
    private VerSwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter reads mic_shareList directly, so every change to that list is followed by
     * notifyDataSetChanged, both in the network callback and in onActivityResult.
     */
    private MyMicroblogAdapter_2_0 othersDeail_MicroblogListAdapter;
    private MicroblogItemData microblogItemData;
    private ListView personal_listview;
    /**
     * Inflated header that holds the avatar, the name, the badges, the two tag containers and the
     * placeholders; the list view shows it above the posts.
     */
    private View headerView;
    //头部
    private ImageView head_image;
    private TextView head_name,time_view,mic_number,tv_desc,no_personl;

    /**
     * Shown only when the fetched page and the already loaded list are both empty.
     */
    private View noneMicro;

    private TextView microTitle;//个人介绍布局标题
    private TextView msgTitle;  //微博布局标题
    /**
     * Lets setContainer build the tag rows at most once; it is cleared after the first call even
     * if no width was measured.
     */
    private boolean first_view =true;

    private TextView tv_name,tv_gende,tv_position,tv_hospital,tv_department,tv_title,tv_number;

    //权限
    private ImageView passText;
    private ImageView passCrown;

    /**
     * Its size is the offset for the next page. After 10 posts are loaded, the next request asks
     * from index 10, so a removal in onActivityResult moves that offset back by one.
     */
    private List<MicroblogItemData> mic_shareList;
    private MicroblogNetInterface otherDetailNeInterface;
    /**
     * The profiled user's id from the "id" extra, or 0 if the extra is absent.
     */
    private Long id;
    private OthersDetailRequestData othersDetailRequestData;
    /**
     * Cleared by the first response that carries a UserInfo, so the header profile is filled only
     * once across refreshes and page loads.
     */
    private Boolean first_getUserInfo = true;

    private LinearLayout container_1,container_2;
    /**
     * Inner widths (measured width minus left and right padding) taken in onWindowFocusChanged;
     * each stays 0 until measured, and setContainer skips a container whose width is 0.
     */
    int containerWidth,containerWidth2;

    /**
     * setMargins takes pixels, so both values act as raw pixels, not density-scaled units.
     */
    final int itemMargins =8;//textview之间的左右间隔
    final int lineMargins =2;//行与行之间的上下间隔

    /**
     * personal_list holds the name, title and position tags for container_1; personal_list2 holds
     * the city, hospital and office tags for container_2.
     */
    private List<Personal_list> personal_list,personal_list2; //当前用户的内容存放在这个里面
    private List<DistrictBean> city_list_all;

    /**
     * Set by a top pull. It makes the next request start at 0 and makes the next successful
     * response clear the list before adding, and it is reset there.
     */
    private boolean down_refresh = false;//判断下拉刷新是否刷新数据判断
    /**
     * Counts the filled profile fields, introduction included. It is only incremented inside the
     * block guarded by first_getUserInfo, which runs once.
     */
    private int personal_nu=0; //统计个人信息 如果空白 显示没有信息

    /**
     * The order matters: initEvent sets the adapter built in initData and uses the views bound in
     * initView, then fires the first load.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_others_detail_2_0);
        initHeader();
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the "mid" and "name" extras; the title shows the passed name followed by a fixed
     * suffix, and the back area finishes the activity.
     */
    private void initHeader() {
        microblogItemData = (MicroblogItemData) getIntent().getSerializableExtra("mid");
        //召唤头部
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText(getIntent().getStringExtra("name") + "的详情");
        ImageView headLogo = (ImageView) findViewById(R.id.headLogo);
        headLogo.setVisibility(View.VISIBLE);
    }

    /**
     * The header is added to the list before initEvent calls setAdapter, the order older ListView
     * versions require for header views.
     */
    @Override
    public void initView() {
        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        personal_listview = (ListView) findViewById(R.id.personal_listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_others_detail_head_2_0, null);

        head_image = (ImageView) headerView.findViewById(R.id.head_image);
        head_name = (TextView) headerView.findViewById(R.id.head_name);
        time_view=(TextView) headerView.findViewById(R.id.time);

        mic_number = (TextView) headerView.findViewById(R.id.mic_number);
        tv_desc=(TextView) headerView.findViewById(R.id.tv_desc);
        no_personl = (TextView) headerView.findViewById(R.id.no_personl); //如果服务器没有个人信息就显示这个

        container_1 = (LinearLayout) headerView.findViewById(R.id.container_1);
        container_2 = (LinearLayout) headerView.findViewById(R.id.container_2);

        personal_listview.addHeaderView(headerView);

        passText = (ImageView) headerView.findViewById(R.id.passText);
        passCrown = (ImageView) headerView.findViewById(R.id.passCrown);

        msgTitle = (TextView) headerView.findViewById(R.id.msgTitle);
        microTitle = (TextView) headerView.findViewById(R.id.microTitle);

        noneMicro = headerView.findViewById(R.id.noneMicro);
    }

    @Override
    public void initData() {
        // The request carries two ids: the profiled user's id and the signed-in user's id, which
        // comes from UserIdHelper.
        userIdHelper = UserIdHelper.getInstance(this);
        id = getIntent().getLongExtra("id",0);

        otherDetailNeInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();
        othersDetailRequestData = new OthersDetailRequestData();
        // Default paging is offset 0 with 5 posts per page; getMicroblogList later moves only the
        // offset.
        othersDetailRequestData.setStartIdx(0);
        othersDetailRequestData.setPageSize(5);
        othersDetailRequestData.setUserId(id); //个人详情id
        othersDetailRequestData.setLoginId(userIdHelper.getFirstUserId()); //登录用户id


        // The list is changed in place and never reassigned, so the adapter keeps pointing at the
        // same instance.
        mic_shareList = new ArrayList<MicroblogItemData>();
        othersDeail_MicroblogListAdapter = new MyMicroblogAdapter_2_0(this, mic_shareList);
    }

    @Override
    public void initEvent() {
        // Posted to the view's queue so the indicator is turned on after the layout is attached,
        // not during onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // When offline at start, the list is hidden and the no-network layout shown;
        // getMicroblogList below checks again and does not send a request.
        if(!NetUtils.getNetState(this)){
            personal_listview.setVisibility(View.GONE);
            showNoNetworkLayout();
        }
        personal_listview.setAdapter(othersDeail_MicroblogListAdapter);
        // A top pull restarts from offset 0 and replaces the list. A bottom pull asks for the next
        // page, starting at the current list size.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    down_refresh =true; //下拉刷新是否刷新数据
                    getMicroblogList();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getMicroblogList();
                }
            }
        });

        getMicroblogList();
    }

    /**
     * With no network it only swaps in the no-network layout. Otherwise it sends one page request
     * and handles the reply asynchronously in the callback below.
     */
    public void getMicroblogList(){
        if(!NetUtils.getNetState(this)){
            personal_listview.setVisibility(View.GONE);
            showNoNetworkLayout();
        }else{
            personal_listview.setVisibility(View.VISIBLE);
            // Rebuilt on every call, but only filled while the profile block runs; setContainer
            // later lays them out only on its first call.
            personal_list = new ArrayList<>(); //初始化 个人信息存放
            personal_list2= new ArrayList<>();

            if (first_getUserInfo){
            }

            // Offset choice: a top refresh or an empty list gives 0. With 5 posts loaded and no
            // refresh flag, the request asks from index 5.
            if(down_refresh){ //将腾空
                othersDetailRequestData.setStartIdx(0); //刷新
            }else if(mic_shareList.size()<1){
                othersDetailRequestData.setStartIdx(0);
            }else{ //加载更多
                othersDetailRequestData.setStartIdx(mic_shareList.size());
            }

            // Posts the request to getUsershareInfo, and the reply is delivered to the callback as
            // OtherDetailResponseData.
            otherDetailNeInterface.getUsershareInfo(new JsonHttpEntity<>(this, "个人详情", othersDetailRequestData, true), new CommCallback<OtherDetailResponseData>(this, OtherDetailResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, OtherDetailResponseData oRet) {
                    if (oRet != null && !"".equals(oRet)) {
                        // Profile fields are written only on the first response that has a
                        // UserInfo; later pages update only the post list and the count.
                        if(first_getUserInfo && oRet.getUserInfo() != null){
                            first_getUserInfo = false;
                            // A non-empty avatar name is loaded with Picasso from a fixed upload
                            // path; otherwise the default head image is shown.
                            if (oRet.getUserInfo().getcHeadportrait() != null && !"".equals(oRet.getUserInfo().getcHeadportrait())) {
                                Picasso.with(OthersDetailActivity_2_0.this).load("http://www.files.example:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).into(head_image);
                            } else {
                                head_image.setImageResource(R.drawable.video_head_iamge); //头像
                            }
                            head_name.setText(nicname_phone(oRet.getUserInfo().getcNickname(), oRet.getUserInfo().getcUsername()));

                            // getCheckFlag must not be null here, since equals is called on it;
                            // only the value "1" shows both badge images.
                            if(oRet.getUserInfo().getCheckFlag().equals("1")){
                                passText.setVisibility(View.VISIBLE);
                                passCrown.setVisibility(View.VISIBLE);
                            }else{
                                passText.setVisibility(View.GONE);
                                passCrown.setVisibility(View.GONE);
                            }


                            // parse reads a leading yyyy-MM-dd and ignores any trailing text.
                            // Reformatting keeps just the date, and removing the hyphens leaves
                            // eight digits; if parsing fails, the view keeps its old text.
                            String time = oRet.getUserInfo().getcOperatetimeStr();
                            if(time != null&& !"".equals(time)){
                                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date d1=format.parse(time);
                                    String str = format.format(d1);
                                    time_view.setText("创建于 "+str.replaceAll("-", "")); //时间转换
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (oRet.getUserInfo() != null && !"".equals(oRet.getUserInfo())) { //个人信息

                                // Each non-empty field becomes one tag and adds one to
                                // personal_nu; name, title and position go to the first row group,
                                // and city, hospital and office to the second.
                                UserInfo user_info = oRet.getUserInfo();
                                if (user_info.getUserName() != null && !"".equals(user_info.getUserName())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getUserName()); //姓名
                                    personal_list.add(p_list);
                                    personal_nu++;
                                }
                                if (user_info.getUserSex() != null && !"".equals(user_info.getUserSex())) {
                                }
                                if (user_info.getCity() != null && !"".equals(user_info.getCity())) {
                                    Personal_list p_list = new Personal_list();
                                    // getCity turns the stored id into "province,city" text, or an
                                    // empty string if the lookup finds no row.
                                    p_list.setName(getCity(user_info.getCity()));
                                    personal_list2.add(p_list);
                                    personal_nu++;
                                }
                                if (user_info.getHospitalName() != null && !"".equals(user_info.getHospitalName())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getHospitalName());
                                    personal_list2.add(p_list);
                                    personal_nu++;
                                }
                                if (user_info.getOffice() != null && !"".equals(user_info.getOffice())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getOffice());
                                    personal_list2.add(p_list);
                                    personal_nu++;
                                }
                                if (user_info.getTitle() != null && !"".equals(user_info.getTitle())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getTitle());
                                    personal_list.add(p_list);
                                    personal_nu++;
                                }
                                if (user_info.getPositions() != null && !"".equals(user_info.getPositions())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getPositions()); //职务
                                    personal_list.add(p_list);
                                    personal_nu++;
                                }
                                // The introduction is shown as plain text, not as a tag, yet it
                                // still counts toward personal_nu.
                                if (user_info.getIntroduction() != null && !"".equals(user_info.getIntroduction())) {
                                    tv_desc.setVisibility(View.VISIBLE);
                                    tv_desc.setText(user_info.getIntroduction());//自我介绍
                                    personal_nu++;
                                } else {
                                    tv_desc.setVisibility(View.GONE);
                                }

                                // The no-info message appears only when none of the fields above,
                                // introduction included, were present.
                                if (personal_nu <= 0){ //如果为0 显示此人没有添加信息
                                    no_personl.setVisibility(View.VISIBLE);
                                    no_personl.setText("您好，此人暂无基本信息！");
                                }else {
                                    no_personl.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The list is cleared only on success, so a failed refresh keeps the old
                        // posts, and down_refresh stays true for the next attempt.
                        if(down_refresh){
                            mic_shareList.removeAll(mic_shareList);
                            down_refresh = false;
                        }
                        // The label uses the count reported by the server, not
                        // mic_shareList.size().
                        mic_number.setText(oRet.getShareListSize()+"条病例"); //微博数量

                        // The placeholder shows only when nothing has been loaded at all; an empty
                        // later page leaves the existing posts and hides it.
                        if(oRet.getShareList().isEmpty() && mic_shareList.isEmpty()){
                            noneMicro.setVisibility(View.VISIBLE);
                        }else {
                            noneMicro.setVisibility(View.GONE);
                            mic_shareList.addAll(oRet.getShareList());
                        }

                        othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                    }
                    // Turned off after every response, then setContainer runs, which builds the
                    // tags only on its first call.
                    mSwipeRefreshLayout.setRefreshing(false);
                    setContainer();

                    // Any empty page, including a first page for a user with no posts, triggers
                    // the no-more-content message.
                    if(oRet != null && oRet.getShareList().isEmpty()){
                        showSnackBar(mSwipeRefreshLayout,"没有更多内容了");
                    }
                }
                // Error code 100 is treated as lost connection and routed to doNoNetwork; any
                // other error shows the response header's exception text as a toast.
                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if(error == 100){ //网络断开
                        doNoNetwork();
                    }else {
                        showToast("" + responseHeader.getException());
                    }
                }
            });
        }
    }
    /**
     * The nickname is used unless it is null or empty; then the username is used, even if it is
     * null.
     */
    public String nicname_phone(String nickname,String username){
        String userName = "";
        if (nickname == null || "".equals(nickname)) {
            userName = username;
        } else {
            userName = nickname;
        }
        return userName;
    }
    /**
     * The id must be numeric text, or Integer.parseInt throws NumberFormatException. Only the
     * first matching row is used, formatted as province name, a comma, then city name.
     */
    public String getCity(String int_city_id){
        String city = "";
        if(!"".equals(int_city_id) && int_city_id != null){

            city_list_all = DistinctDatabaseHelper.getInstance(this).queryCityProvince(Integer.parseInt(int_city_id));
            if(!"".equals(city_list_all) && city_list_all!=null && city_list_all.size()>0){
                city = city_list_all.get(0).getDistrictProvincialname()+","+city_list_all.get(0).getDistrictCityname();
            }
        }
        return city;
    }
    /**
     * Empty; scroll state changes cause no loading.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Empty; paging does not depend on scroll position.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Runs on every focus change and stores the widths; setContainer can use them only if this ran
     * before the first successful response.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        containerWidth = container_1.getMeasuredWidth() - container_1.getPaddingRight() - container_1.getPaddingLeft();
        containerWidth2 = container_2.getMeasuredWidth() - container_2.getPaddingRight() - container_2.getPaddingLeft();
    }

    /**
     * Lays out each tag group only when its container has a measured width. It runs a single time,
     * so tags built from a later response never appear.
     */
    private void setContainer() {
        if (first_view) {
            if (containerWidth != 0) {
                personal_ll(container_1, containerWidth,personal_list);
            }
            if (containerWidth2 != 0) {
                personal_ll(container_2, containerWidth2,personal_list2);
            }

            // When neither width is known, the no-info message is shown even if tags were
            // collected.
            if(containerWidth == 0 && containerWidth2 ==0){
                no_personl.setVisibility(View.VISIBLE); //个人详情布局中
                no_personl.setText("您好，此人暂无基本信息！");
            }
            first_view =false;
        }
    }

    /**
     * Greedy line wrapping: each tag goes on the current row if the width left after it stays
     * above 70 pixels; otherwise a new row starts. Example: width 300 and item widths of 120 then
     * 110, with padding included. The first gives 180 > 70 and is added, leaving 180 - 8 = 172.
     * The second gives 62, not above 70, so it opens a new row and leaves 300 - 110 - 8 = 182.
     */
    public void personal_ll(LinearLayout container,int containerWidth,List<Personal_list> list) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout lineContianer;
        Paint paint = new Paint();
        // This prototype is never added to any view; it only supplies the padding and the text
        // size used for measuring.
        TextView textView = (TextView) inflater.inflate(R.layout.textview_item,null);

        int itemPadding = textView.getCompoundPaddingLeft()+ textView.getCompoundPaddingRight();
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); //wrap_content
        tvParams.setMargins(0,0,itemMargins,0);
        paint.setTextSize(textView.getTextSize());

        int remainWidth = containerWidth;
        lineContianer = new LinearLayout(this);
        lineContianer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lineContianer.setOrientation(LinearLayout.HORIZONTAL);
        // The first row is added without a top margin; only later rows get the lineMargins gap
        // from linesLayoutParams.
        container.addView(lineContianer); //每一次竖向大的布局
        LinearLayout.LayoutParams linesLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linesLayoutParams.setMargins(0, lineMargins, 0, 0); //line与line之间距离
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getName();
            float itemWidth = paint.measureText(text) + itemPadding;
            // 70 is the minimum slack that must remain on a row after a tag, so rows end before
            // they are completely full.
            if ((remainWidth - itemWidth) > 70) { //判定什么时候换行
                //添加到lineContainer
                addItemView(inflater, lineContianer, tvParams, text);
            } else {
                //去掉最后一个textview的marginright，以便容器正确wrap
                resetTextViewMarginsRight(lineContianer);

                //初始化新一行
                lineContianer = new LinearLayout(this);
                lineContianer.setLayoutParams(linesLayoutParams);
                lineContianer.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflater, lineContianer, tvParams, text);
                //添加到allLineView
                container.addView(lineContianer);
                remainWidth = containerWidth;
            }
            // Subtracts the item width rounded to the nearest pixel, plus the gap after it; on a
            // new row this starts from the full width again.
            remainWidth = (int) (remainWidth - itemWidth + 0.5f) - itemMargins;
        }
        // The final row also gets its trailing margin removed, so it wraps its content like the
        // rows before it.
        resetTextViewMarginsRight(lineContianer);
    }

    /**
     * Each tag is inflated from textview_mic_itme and added with the shared params that carry the
     * right margin.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, ViewGroup.LayoutParams params, String text) {
        final TextView tvItem = (TextView) inflater.inflate(R.layout.textview_mic_itme, null); //灰色，不可点击
        // The empty listener still makes the tag clickable and takes its taps, so nothing else
        // reacts to them.
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //标签不可点击
            }
        });
        tvItem.setText(text);
        viewGroup.addView(tvItem, params);
    }

    /**
     * Replaces the last child's params with plain wrap_content, which drops its right margin; an
     * empty row returns null from getChildAt and is skipped.
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup){ //去掉最后一个textview的marginright
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (tempTextView != null&&!"".equals(tempTextView)){
            tempTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//wrap_contnet
        }
    }


    /**
     * Handles results for request code 15. Result 3 syncs replies and likes for one post; result 4
     * removes that post. position falls back to 0 when the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 15&&resultCode == 3){
            int position = data.getIntExtra("position",0);
            int myReplyCount = data.getIntExtra("myReplyCount",0);
            Long ss_share = data.getLongExtra("ss_share",0);
            boolean void_Praise=data.getBooleanExtra("void_Praise",false);

            // The adapter needs only the number of replies, so the list is rebuilt with empty
            // placeholder items until its size equals myReplyCount.
            mic_shareList.get(position).getInteractiveList().removeAll(mic_shareList.get(position).getInteractiveList()); //回复
            for(int i=0;i<myReplyCount;i++){
                mic_shareList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
            }
            mic_shareList.get(position).setAgreecount(ss_share); //点赞
            // Only a true flag sets the liked marker; false leaves the earlier flag unchanged.
            if(void_Praise){
                mic_shareList.get(position).setAgreeFlag("已点赞");
            }
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }
        // Removing a post also lowers the offset for the next bottom-pull page by one.
        if(requestCode == 15&&resultCode == 4){   //微博删除返回
            int position = data.getIntExtra("position",0);
            mic_shareList.remove(position);
            //刷新适配器
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Retrying re-runs the whole page fetch with the current offset and flags.
     */
    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        getMicroblogList();
    }

    /**
     * Holds one tag's text; the two lists of these feed personal_ll.
     */
    class Personal_list{
        public Personal_list() {
        }

        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each pause is reported to StatService, paired with onResume below.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Reports resume to StatService, matching the onPause call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
