/*
 * Shows the signed-in user's own case-discussion posts in a paged list, with a profile header on
 * top filled from the same request. Every list request goes through getMicroblogList, which
 * initEvent, both swipe directions and retryLastInterface call; it picks startIdx from
 * down_refresh and the current size of mic_shareList before sending. The first successful response
 * carrying user info fills the header and two tag lists, and setContainer then lays those tags out
 * in flowing rows once, using the container widths measured in onWindowFocusChanged. Results from
 * detail screens come back through onActivityResult, which edits mic_shareList in place and
 * refreshes the adapter.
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

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Paging is driven by the swipe layout's bottom pull rather than by these scroll callbacks, which
 * are empty.
 */
public class MyMicroblogActivity_2_0 extends CommActivity implements AbsListView.OnScrollListener {

    private ListView personal_listview;
    private MicroblogItemData microblogItemData;

    private VerSwipyRefreshLayout mSwipeRefreshLayout;
    private Long id;

    private MicroblogNetInterface otherDetailNeInterface;//他人详情的网络部分

    private OthersDetailRequestData othersDetailRequestData;//他人详情的请求类

    /**
     * Tag texts for container_1 (name, title, position); a new empty list is created at the start
     * of every successful network check in getMicroblogList.
     */
    private List<Personal_list> personal_list;
    /**
     * Tag texts for container_2 (city, hospital, department), rebuilt the same way as
     * personal_list.
     */
    private List<Personal_list> personal_list2;

    /**
     * Backing list handed to the adapter in initData; it is only ever changed in place (cleared,
     * appended, edited, removed), each time followed by notifyDataSetChanged.
     */
    private List<MicroblogItemData> mic_shareList;//创建集合（这个集合对应于microblog_item_data这个类）

    private MyMicroblogAdapter_2_0 othersDeail_MicroblogListAdapter;//构造的适配器

    /**
     * Stays true until a response with non-null user info arrives, so the header is filled at most
     * once.
     */
    private Boolean first_getUserInfo = true;

    private LinearLayout container_1;
    private LinearLayout container_2;
    private View headerView;
    private ImageView head_image;
    private TextView head_name;
    private TextView no_personl;
    private TextView title;
    private TextView time_view;
    private TextView mic_number;
    private TextView tv_desc;
    private TextView tv_name;
    private TextView tv_gende;
    private TextView tv_department;
    private TextView tv_hospital;
    private TextView tv_position;
    private TextView tv_title;
    private TextView tv_number;

    private List<DistrictBean> city_list_all;

    private View noneMicro;

    private ImageView passCrown;
    private ImageView passText;

    private TextView msgTitle;
    private TextView microTitle;

    //计算长度
    int containerWidth;
    /**
     * Inner widths in pixels of container_1 and container_2 (measured width minus left and right
     * padding), set in onWindowFocusChanged; they are 0 until then, and setContainer skips a
     * container whose width is 0.
     */
    int containerWidth2;
    /**
     * Right margin after each tag, also subtracted from the remaining row width for every tag
     * placed.
     */
    final int itemMargins = 8;
    /**
     * Top margin given to every tag row except the first.
     */
    final int lineMargins = 2;

    /**
     * Lets setContainer build the tag rows only on its first call.
     */
    private boolean first_view = true;

    public MyMicroblogActivity_2_0() {
        down_refresh = false;
        personal_nu = 0;
    }

    /**
     * Set by the top pull; it forces startIdx 0 and makes the next success clear mic_shareList
     * before appending, after which it is reset to false.
     */
    private boolean down_refresh;
    /**
     * Counts the profile fields found, including the introduction; when it stays 0 the no-info
     * notice is shown.
     */
    private int personal_nu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because each init step looks up views in it; initData also
        // needs msgTitle from initView, and initEvent needs the adapter created in initData.
        setCommContentView(R.layout.activity_my_microblog_2_0);
        initHeader();
        initView();
        initData();
        initEvent();
    }

    private void initHeader() {
        microblogItemData = (MicroblogItemData) getIntent().getSerializableExtra("mid");//获取数据（相当于接收值）

        //       初始头部的返回按钮
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);//现把控件ID名称赋值给变量
        back.setOnClickListener(new View.OnClickListener() {//设置监听
            @Override
            public void onClick(View view) {
                MyMicroblogActivity_2_0.this.finish();//销毁
            }
        });

        //TextView
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("我的发表");

    }

    @Override
    public void initView() {

        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        //个人信息列表
        personal_listview = (ListView) findViewById(R.id.personal_listview);

        //加载头部布局
        headerView = LayoutInflater.from(MyMicroblogActivity_2_0.this).inflate(R.layout.activity_others_detail_head_2_0, null);
        head_image = (ImageView) headerView.findViewById(R.id.head_image);
        head_name = (TextView) headerView.findViewById(R.id.head_name);
        time_view = (TextView) headerView.findViewById(R.id.time);
        mic_number = (TextView) headerView.findViewById(R.id.mic_number);//微博数量
        tv_desc = (TextView) headerView.findViewById(R.id.tv_desc);//个人描述
        no_personl = (TextView) headerView.findViewById(R.id.no_personl);//个人无信息提示
        container_1 = (LinearLayout) headerView.findViewById(R.id.container_1);//个人信息
        container_2 = (LinearLayout) headerView.findViewById(R.id.container_2);//个人
        // The header is added here, before initEvent calls setAdapter; on older Android releases
        // ListView only accepts header views before an adapter is set.
        personal_listview.addHeaderView(headerView);

        passText = (ImageView) headerView.findViewById(R.id.passText);
        passCrown = (ImageView) headerView.findViewById(R.id.passCrown);

        msgTitle = (TextView) headerView.findViewById(R.id.msgTitle);
        microTitle = (TextView) headerView.findViewById(R.id.microTitle);
        noneMicro = headerView.findViewById(R.id.noneMicro);
    }

    @Override
    public void initData() {
        userIdHelper = UserIdHelper.getInstance(this);

        id = getIntent().getLongExtra("id", 0);//获取数据（相当于接收值）
        //网络接口的赋值
        otherDetailNeInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();
        othersDetailRequestData = new OthersDetailRequestData();

        othersDetailRequestData.setStartIdx(0);//默认从0开始
        // Five posts per page: with 10 posts loaded, a bottom pull asks for startIdx 10 and gets
        // the next 5.
        othersDetailRequestData.setPageSize(5);//每次加载的条目数
        // Both the user id and the login id are the first stored user id, so the list holds this
        // account's own posts.
        othersDetailRequestData.setUserId(userIdHelper.getFirstUserId());//加载该id的个人详情
        othersDetailRequestData.setLoginId(userIdHelper.getFirstUserId());//加载该id的个人详情

        mic_shareList = new ArrayList<MicroblogItemData>();
        othersDeail_MicroblogListAdapter = new MyMicroblogAdapter_2_0(MyMicroblogActivity_2_0.this, mic_shareList);
        msgTitle.setText("我的信息");
        microTitle.setText("我发的病例讨论");
    }

    @Override
    public void initEvent() {

        // Posted so the spinner is switched on after the layout is attached, rather than during
        // onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // Early offline check; getMicroblogList below repeats it and shows the same no-network
        // layout.
        if (!NetUtils.getNetState(MyMicroblogActivity_2_0.this)) {
            personal_listview.setVisibility(View.GONE);
            showNoNetworkLayout();
        }

        //列表数据填充
        personal_listview.setAdapter(othersDeail_MicroblogListAdapter);//把适配器和上边得listview绑定在一起

        //上拉加载和下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {//设置监听类
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                //当滑动方向为向下
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A top pull reloads from offset 0, and the old items are only dropped once
                    // the new page arrives.
                    down_refresh = true;
                    getMicroblogList();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // A bottom pull appends the next page, starting at the current list size.
                    getMicroblogList();
                }
            }
        });

        getMicroblogList();
    }

    //    获取微博列表及个人信息
    public void getMicroblogList() {
        // When offline, the list is hidden and no request is sent.
        if (!NetUtils.getNetState(MyMicroblogActivity_2_0.this)) {
            personal_listview.setVisibility(View.GONE);
            showNoNetworkLayout();
        } else {
            personal_listview.setVisibility(View.VISIBLE);
            // Fresh tag lists for each request; only the first response with user info fills them.
            personal_list = new ArrayList<Personal_list>();
            personal_list2 = new ArrayList<Personal_list>();
            if (first_getUserInfo) {
            }
            // Offset rule: 0 for a top pull or an empty list, otherwise the number of loaded
            // items; for example, 7 loaded items give startIdx 7.
            if (down_refresh) {
                othersDetailRequestData.setStartIdx(0);
            } else {
                if (mic_shareList.size() < 1) {
                    othersDetailRequestData.setStartIdx(0);
                } else {
                    othersDetailRequestData.setStartIdx(mic_shareList.size());
                }
            }

            //接口请求
            otherDetailNeInterface.getUsershareInfo(new JsonHttpEntity<OthersDetailRequestData>(MyMicroblogActivity_2_0.this, "个人详情", othersDetailRequestData, true), new CommCallback<OtherDetailResponseData>(MyMicroblogActivity_2_0.this, OtherDetailResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, OtherDetailResponseData oRet) {
                    if ((oRet != null) && (!"".equals(oRet))) {

                        // The profile header is filled only from the first successful response
                        // that carries user info. Later pages skip it, so the tag lists rebuilt
                        // for each request are filled just once.
                        if (first_getUserInfo && oRet.getUserInfo() != null) {
                            first_getUserInfo = false;
                            // The avatar file name is appended to a fixed upload path and loaded
                            // by Picasso into head_image; a null or empty name uses the bundled
                            // default image instead.
                            if (oRet.getUserInfo().getcHeadportrait() != null && !"".equals(oRet.getUserInfo().getcHeadportrait())) {
                                Picasso.with(MyMicroblogActivity_2_0.this).load("http://files.example:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).into(head_image);
                            } else {
                                head_image.setImageResource(R.drawable.video_head_iamge);
                            }
                            // Shows the nickname, or the user name when the nickname is null or
                            // empty.
                            head_name.setText(nicname_phone(oRet.getUserInfo().getcNickname(), oRet.getUserInfo().getcUsername()));

                            // CheckFlag "0" hides both verification badges; any other value shows
                            // them.
                            if (oRet.getUserInfo().getCheckFlag().equals("0")) {
                                passText.setVisibility(View.GONE);
                                passCrown.setVisibility(View.GONE);
                            } else {
                                passText.setVisibility(View.VISIBLE);
                                passCrown.setVisibility(View.VISIBLE);
                            }

                            oRet.getUserInfo().getcOperatetimeStr();

                            // Post and like totals come from the response, not from the pages
                            // loaded so far.
                            time_view.setText("发布" + oRet.getShareListSize() + "篇帖子，共获得" + (oRet.getAllagreecount()) + "个点赞");

                            // Each non-empty field becomes one tag and bumps personal_nu: name,
                            // title and position go to personal_list (container_1); city, hospital
                            // and department go to personal_list2 (container_2).
                            if (oRet.getUserInfo() != null && !"".equals(oRet.getUserInfo())) {
                                UserInfo user_info = oRet.getUserInfo();

                                //姓名
                                if (user_info.getUserName() != null && !"".equals(user_info.getUserName())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getUserName());
                                    personal_list.add(p_list);
                                    ++personal_nu;
                                }

                                //性别
                                if (user_info.getUserSex() != null && !"".equals(user_info.getUserSex())) {
                                }

                                //城市
                                if (user_info.getCity() != null && !"".equals(user_info.getCity())) {
                                    Personal_list p_list = new Personal_list();
                                    // The stored city id is turned into "province,city" text by
                                    // getCity.
                                    p_list.setName(getCity(user_info.getCity()));
                                    personal_list2.add(p_list);
                                    ++personal_nu;
                                }

                                //医院
                                if (user_info.getHospitalName() != null && !"".equals(user_info.getHospitalName())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getHospitalName());
                                    personal_list2.add(p_list);
                                    ++personal_nu;
                                }

                                //科室
                                if (user_info.getOffice() != null && !"".equals(user_info.getOffice())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getOffice());
                                    personal_list2.add(p_list);
                                    ++personal_nu;
                                }

                                //头衔
                                if (user_info.getTitle() != null && !"".equals(user_info.getTitle())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getTitle());
                                    personal_list.add(p_list);
                                    ++personal_nu;
                                }

                                //职务
                                if (user_info.getPositions() != null && !"".equals(user_info.getPositions())) {
                                    Personal_list p_list = new Personal_list();
                                    p_list.setName(user_info.getPositions());
                                    personal_list.add(p_list);
                                    ++personal_nu;
                                }

                                //个性签名
                                if (user_info.getIntroduction() != null && !"".equals(user_info.getIntroduction())) {
                                    // The introduction is shown as text rather than as a tag, but
                                    // it still counts toward personal_nu.
                                    tv_desc.setVisibility(View.VISIBLE);
                                    tv_desc.setText(user_info.getIntroduction());
                                    ++personal_nu;
                                } else {
                                    tv_desc.setVisibility(View.GONE);
                                }

                                // No field found at all shows the no-info notice in the header.
                                if (personal_nu <= 0) {
                                    no_personl.setVisibility(View.VISIBLE);
                                    no_personl.setText("您好，此人暂无基本信息！");
                                } else {
                                    no_personl.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Clearing happens only after a successful response, so a refresh that
                        // fails keeps the old list on screen.
                        if (down_refresh) {
                            mic_shareList.removeAll(mic_shareList);
                            down_refresh = false;
                        }
                        // Total post count from the server, independent of how many pages are
                        // loaded.
                        mic_number.setText(oRet.getShareListSize() + "条病例");

                        // An empty page shows the empty-state view only when nothing is loaded; a
                        // page with items hides it and is appended.
                        if (oRet.getShareList().isEmpty()) {
                            if (mic_shareList.isEmpty()) {
                                noneMicro.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noneMicro.setVisibility(View.GONE);
                            mic_shareList.addAll(oRet.getShareList());//加载更多
                        }

                        //数据填充
                        othersDeail_MicroblogListAdapter.notifyDataSetChanged();
                    }
                    //listview停止刷新
                    mSwipeRefreshLayout.setRefreshing(false);

                    //流式布局
                    setContainer();
                    // setContainer has just run whether or not oRet was null; the null check here
                    // keeps a null response away from getShareList, and an empty page shows the
                    // "no more content" snackbar.
                    if (oRet != null && oRet.getShareList().isEmpty()) {
                        showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                    }
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Error code 100 goes to doNoNetwork(); any other failure shows the exception
                    // text from the response header as a toast.
                    if (error == 100) {
                        doNoNetwork();
                    } else {
                        showToast("" + responseHeader.getException());
                    }
                }
            });
        }
    }

    /**
     * Returns the nickname unless it is null or empty; otherwise returns the username as it is,
     * which may itself be null.
     */
    public String nicname_phone(String nickname, String username) {
        if (nickname == null || "".equals(nickname)) {
            return username;
        } else {
            return nickname;
        }
    }

    /**
     * Looks the id up in the local district database and returns the first row as "province,city",
     * or "" when the id is null or empty or no row matches; for example, a row with province A and
     * city B gives "A,B".
     */
    public String getCity(String int_city_id) {
        String city = "";
        if (!"".equals(int_city_id) && int_city_id != null) {
            // The id must be numeric text, since Integer.parseInt throws NumberFormatException
            // otherwise.
            city_list_all = DistinctDatabaseHelper.getInstance(this).queryCityProvince(Integer.parseInt(int_city_id));//传进去一个id返回一个集合
            if (!("".equals(city_list_all)) && city_list_all != null && city_list_all.size() > 0) {
                city = city_list_all.get(0).getDistrictProvincialname() + ","
                        + city_list_all.get(0).getDistrictCityname();
            }
        }
        return city;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs after layout, so measured widths are real here; read in onCreate they would be 0.
        // Subtracting the padding leaves the width actually available for tags.
        super.onWindowFocusChanged(hasFocus);
        //根据父容器的宽度来确定item的显示方式
        containerWidth = container_1.getMeasuredWidth() - container_1.getPaddingRight() - container_1.getPaddingLeft();
        containerWidth2 = container_2.getMeasuredWidth() - container_2.getPaddingRight() - container_2.getPaddingLeft();
    }

    /**
     * Runs once, on the first response: a container still 0 wide is skipped, and when both are 0
     * the no-info notice is shown; first_view is cleared either way, so later responses never
     * rebuild the tags.
     */
    private void setContainer() {

        if (first_view) {
            if (containerWidth != 0) {
                personal_ll(container_1, containerWidth, personal_list);
            }
            if (containerWidth2 != 0) {
                personal_ll(container_2, containerWidth2, personal_list2);
            }
            if (containerWidth == 0 && containerWidth2 == 0) {
                no_personl.setVisibility(View.VISIBLE);
                no_personl.setText("您好，此人暂无基本信息！");
            }
            first_view = false;
        }
    }

    //调用该方法实现流式——排版布局
    public void personal_ll(LinearLayout container, int containerWidth, List<Personal_list> personal_list) {

        LayoutInflater inflater = getLayoutInflater();
        //获取item的内边距
        Paint paint = new Paint();
        // A template view that is only read for its padding and text size and never added to the
        // screen.
        TextView textView = (TextView) inflater.inflate(R.layout.textview_item, null);
        int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        //textView最外面的布局，每个textView的对象都应该是一个新的
        LinearLayout.LayoutParams tv_item_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //textView的外边距，相当于listView中Item的分割线
        tv_item_lp.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(textView.getTextSize());
        float itemTextViewWidth;

        //创建第一行的线性布局
        LinearLayout lineLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lineParams;
        lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayout.setLayoutParams(lineParams);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row uses lineParams with no top margin; the rows created later use
        // itemLayoutParams with the lineMargins gap.
        container.addView(lineLayout);

        //新行的布局参数
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置行间距
        itemLayoutParams.setMargins(0, lineMargins, 0, 0);

        //剩余宽度
        int remainWidth = containerWidth;
        float itemWidth;

        for (int i = 0; i < personal_list.size(); i++) {
            String item = personal_list.get(i).getName();
            itemTextViewWidth = paint.measureText(item);
            itemWidth = itemTextViewWidth + itemPadding;
            // A tag stays on the row only if more than 70 px would be left after it. With a 300 px
            // container and a 100 px tag: 300-100=200 > 70, so it is added, leaving 192. A 130 px
            // tag next gives 192-130=62, so it starts a new row.
            if ((remainWidth - itemWidth) > 70.0f) {//剩余宽度足够则放入当前行
                //只考虑当前空间能否放下当前的view，并没有考虑下一个view
                addItemView(inflater, lineLayout, tv_item_lp, item);
            } else {

                // Closes the current row first; if that row is still empty (the very first tag too
                // wide), there is no last child and nothing changes.
                resetTextViewMarginsRight(lineLayout);
                //当前的行，放不下item，就new一个
                lineLayout = new LinearLayout(this);
                lineLayout.setLayoutParams(itemLayoutParams);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);

                addItemView(inflater, lineLayout, tv_item_lp, item);

                // The new row is attached to the container after its first tag is added, below the
                // earlier rows.
                container.addView(lineLayout);

                //每换一行就把剩余宽度还原
                remainWidth = containerWidth;
            }
            //本行剩余宽度 = 本行剩余宽度 - 当前item宽度 - item间距
            remainWidth = (int) (remainWidth - itemWidth + 0.5f) - itemMargins;
        }

        // Removes the trailing margin from the last row, which the loop never closes itself.
        resetTextViewMarginsRight(lineLayout);
    }

    /**
     * 根据TextView的内容添加控件
     */
    private void addItemView(LayoutInflater inflater, ViewGroup lineLayout, ViewGroup.LayoutParams itemParam, final String content) {
        // Each tag needs its own inflated TextView, since a view can have only one parent, while
        // itemParam may be shared between them.
        TextView tvItem = (TextView) inflater.inflate(R.layout.textview_mic_itme, null);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvItem.setText(content);
        lineLayout.addView(tvItem, itemParam);
    }

    //不足一行，把最后一个textView的外边距设为0
    private void resetTextViewMarginsRight(ViewGroup lineLayout) {
        // Last tag of the row, or null when the row is empty, because getChildAt returns null for
        // an index out of range.
        TextView tempTextView = (TextView) lineLayout.getChildAt(lineLayout.getChildCount() - 1);
        if (!((tempTextView == null) || ("".equals(tempTextView)))) {
            // Fresh WRAP_CONTENT params have no margins, so the row's last tag loses the trailing
            // itemMargins gap.
            LinearLayout.LayoutParams matchTvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tempTextView.setLayoutParams(matchTvParam);
        }
    }

    //activity之间的传递值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For result 3, the item at position gets its interactive list rebuilt as myReplyCount
        // empty entries, so that list's size matches the new reply count; its agree count is
        // replaced, and it is marked as liked when void_Praise is true. Position defaults to 0.
        if (requestCode == 15 && resultCode == 3) {//跳到二级列表的回调处理

            // 获取下标以及评论个数
            int position;

            position = data.getIntExtra("position", 0);
            int myReplyCount = data.getIntExtra("myReplyCount", 0);
            Long ss_share = data.getLongExtra("ss_share", 0);
            boolean void_Praise = data.getBooleanExtra("void_Praise", false);
            // Passing the list to its own removeAll empties it.
            mic_shareList.get(position).getInteractiveList().removeAll(mic_shareList.get(position).getInteractiveList());
            for (int i = 0; i < myReplyCount; i++) {
                mic_shareList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
            }
            mic_shareList.get(position).setAgreecount(ss_share);
            if (void_Praise)
                mic_shareList.get(position).setAgreeFlag("已点赞");
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }
        // Result 4 removes the item at the returned position, so the list shrinks by one and later
        // items shift up.
        if (requestCode == 15 && resultCode == 4) {//删除回调处理
            int position;
            position = data.getIntExtra("position", 0);
            mic_shareList.remove(position);
            othersDeail_MicroblogListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the text of one profile tag.
     */
    class Personal_list {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // A retry sends the list request again with the current paging state.
        getMicroblogList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume pass each visit of this screen to Baidu StatService, which is
        // called in both.
        StatService.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }
}
