/*
 * Lists commodities from the server, one page at a time, so the user can pick one to send into the
 * current chat. onCreate wires the header, list, request state and pull listeners in that order,
 * and initEvent starts the first load. Every load goes through fetchEaseCommodity, which reuses
 * one request object and either appends to or replaces the list that the adapter reads. Choosing a
 * row opens a confirm dialog whose send button returns the item and the caller's openid with
 * result code 3060. When the search screen returns 3060, its result is passed straight back the
 * same way.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.EaseCommodityListAdapter;
import com.norvitor.adrnews.project.data.EaseBeanList;
import com.norvitor.adrnews.project.data.EaseCommodityListRequestData;
import com.norvitor.adrnews.project.data.EaseCommodityListResponseData;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 选择商品发送到当前聊天的列表页面
 */
public class EaseCommoditySendListActivity extends CommActivity implements AbsListView.OnScrollListener {
    /* 变量定义区 */

    // 请求码
    public static final int REQUEST_COMM_SEND = 1001;
    // 每页个数
    private final static int pageSize = 10;

    // 上下文
    private Context context;
    // 网络请求接口
    private EaseNetInterface easeNetInterface;
    /**
     * A new dialog is built on every row click, and the cancel button dismisses whichever one was
     * built last.
     */
    private Ease_Dialog_Send ease_dialog_send;
    // 网络请求数据体
    private EaseCommodityListRequestData easeRequestData;
    // 列表数据
    private List<EaseBeanList> easeCommodityListResponseDataList;

    // 列表组件
    private PullToRefreshListView easecommodity_listview;
    // 列表适配器
    private EaseCommodityListAdapter easeCommodityListAdapter;

    /**
     * This is the keyword source read by search().
     */
    private EditText contnet;


    /* 方法定义区 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_commodity_send_list);
        context = this;

        // 初始化头部
        initHead();
        // 初始化界面
        initView();
        // 初始化数据
        initData();
        // 初始化事件
        initEvent();
    }

    /**
     * Back closes the screen. The search button hands the caller's openid on to
     * EaseCommodityListActivity, and whatever that screen returns arrives in onActivityResult.
     */
    private void initHead() {

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("发送商品");

        ImageButton storeSearch = (ImageButton) findViewById(R.id.storeSearch);
        storeSearch.setVisibility(View.VISIBLE);
        storeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EaseCommoditySendListActivity.this, EaseCommodityListActivity.class);
                intent.putExtra("openid", getIntent().getStringExtra("openid"));
                // REQUEST_COMM_SEND tags this launch, but onActivityResult checks only the result
                // code, not the request code.
                startActivityForResult(intent, REQUEST_COMM_SEND);
            }
        });

    }

    @Override
    public void initView() {

        easecommodity_listview = (PullToRefreshListView) findViewById(R.id.easecommodity_listview);

        // The adapter holds this same list instance, so fetchEaseCommodity mutates it in place and
        // then calls notifyDataSetChanged rather than building a new adapter.
        easeCommodityListResponseDataList = new ArrayList<EaseBeanList>();
        easeCommodityListAdapter = new EaseCommodityListAdapter(getApplicationContext(), easeCommodityListResponseDataList);
        easecommodity_listview.setAdapter(easeCommodityListAdapter);

    }

    @Override
    public void initData() {

        easeRequestData = new EaseCommodityListRequestData();
        // The REST interface is built once against the interrogation base URL and is reused for
        // every page request.
        easeNetInterface = new CommRestAdapter<EaseNetInterface>(context, HttpHelper.loadBaseHttpUrlInterrogation(context), EaseNetInterface.class).create();
        easeRequestData.setStartIdx(0);
        // fetchEaseCommodity overwrites these values before each request, and it always sends
        // pageSize (10).
        easeRequestData.setPageSize(6);
    }

    @Override
    public void initEvent() {

        // BOTH enables pull-down, which reloads from index 0, and pull-up, which appends the next
        // page.
        easecommodity_listview.setMode(PullToRefreshBase.Mode.BOTH);
        easecommodity_listview.setScrollingWhileRefreshingEnabled(true);
        easecommodity_listview.setOnScrollListener(this);
        easecommodity_listview.setAdapter(easeCommodityListAdapter);
        easecommodity_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                easecommodity_listview.setMode(PullToRefreshBase.Mode.BOTH);
                fetchEaseCommodity(true, false);
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchEaseCommodity(false, false);
            }
        });

        // An empty keyword together with doDelete set to true makes the first request an
        // unfiltered load of the first page.
        easeRequestData.setKeyword("");
        fetchEaseCommodity(true, true);

        easecommodity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Click positions count the pull-to-refresh header row, so the data index is
                    // position - 1. A click on the header gives -1, the get throws, and the catch
                    // only logs it.
                    initDialog(easeCommodityListResponseDataList.get(position - 1));
                } catch (Exception e) {
                    Log.e("dialog", e.toString());
                }
            }
        });
    }

    protected void initDialog(final EaseBeanList list_data) {
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Send returns the chosen bean and the caller's openid, then closes this
                    // screen.
                    case R.id.go:
                        Intent intent=new Intent();
                        intent.putExtra("easeBean",list_data);
                        intent.putExtra("openid",getIntent().getStringExtra("openid"));
                        // 3060 is the same code onActivityResult forwards from the search screen,
                        // so either path produces a result with the same extras.
                        setResult(3060, intent);
                        finish();
                        break;
                    case R.id.finsh:

                        ease_dialog_send.dismiss();
                        break;
                }
            }
        }, "确定发送该产品到当前聊天？", "取消", "发送");
        ease_dialog_send.show();
    }

    /**
     * 获取微聊商品列表数据
     *
     * @param doDelete       是否清空原数据
     */
    private void fetchEaseCommodity(boolean doDelete, boolean showNoNetwork) {
        // Appending starts at the current list size. For example, with 20 rows loaded a pull-up
        // sends startIdx 20 and pageSize 10. A refresh, or an empty list, starts at 0.
        if (!doDelete) {
            if (easeCommodityListResponseDataList.size() < 1) {
                easeRequestData.setStartIdx(0);
            } else {
                easeRequestData.setStartIdx(easeCommodityListResponseDataList.size());
            }
        } else {
            easeRequestData.setStartIdx(0);
        }
        easeRequestData.setPageSize(pageSize);
        easeNetInterface.getCommodityList(new JsonHttpEntity<EaseCommodityListRequestData>(this, getString(R.string.id_getShareList), easeRequestData, true), new CommCallback<EaseCommodityListResponseData>(this, EaseCommodityListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, EaseCommodityListResponseData oRet) {
                // The list is cleared only once the response arrives, so old rows stay visible
                // while a refresh is in flight. If the request fails, they are kept.
                if (doDelete) {
                    easeCommodityListResponseDataList.removeAll(easeCommodityListResponseDataList);
                }
                // New items are appended after any rows already present. Two loads that overlap
                // could therefore add the same page twice.
                easeCommodityListResponseDataList.addAll(oRet.getBeanList());
                easeCommodityListAdapter.notifyDataSetChanged();
                // Both callbacks end the refresh so that the pull indicator stops whether or not
                // the request succeeded.
                easecommodity_listview.onRefreshComplete();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                easecommodity_listview.onRefreshComplete();

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不使用
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 不使用
    }

    private void search() {
        // The keyword is trimmed and stays on the shared request, so later pull-ups keep filtering
        // by it. doDelete restarts the search from index 0.
        easeRequestData.setKeyword(contnet.getText().toString().trim());
        fetchEaseCommodity(true, false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 3060 is forwarded as this screen's result, with the search screen's intent
        // passed through unchanged.
        if (resultCode == 3060) {
            setResult(3060, data);
            EaseBeanList easeBean = (EaseBeanList) data.getSerializableExtra("easeBean");
            String openid = data.getStringExtra("openid");
        }
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes after any return from the search screen, including a cancel.
        finish();

    }
}
