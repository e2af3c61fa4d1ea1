/*
 * Lists the stored items that carry one label, passed in by the launching intent, and opens the
 * article or video detail screen for a tapped row. getNewStore fetches the items and appends them
 * to a list that is shared by the adapter, the click handler and onActivityResult. The position
 * field links a click to the result that comes back later: when a detail screen returns, the
 * clicked row's counters are bumped locally. onRestart and retryLastInterface reload with doDelete
 * true, which replaces the rows, while the first load appends to the empty list.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.AllStoreAdapter;
import com.norvitor.adrnews.project.data.AllStoreByLabelRequestData;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.net.StoreNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class StoreSearchResultActivity extends CommActivity {
    private StoreNetInterface storeNetInterface;
    private ListView storeListView;
    /**
     * The list instance handed to the adapter; it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<AllStoreItemData> list;

    private AllStoreAdapter adapter;

    private View noneLayout;
    /**
     * Read from the "labelId" extra, defaulting to 0 when it is missing, and sent as the request's
     * label filter.
     */
    private long labelId;
    private NorviTorProgressDialog progress;
    /**
     * Stays true until the first successful response, so the progress dialog appears on the
     * initial load and on retries after failures, but not on later reloads.
     */
    private boolean isFirst = true;
    /**
     * Row index of the last click; onActivityResult uses it to find which row to update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_storesearchresult);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        ((TextView) findViewById(R.id.head_text)).setText("搜索结果");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSearchResultActivity.this.finish();
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });
    }

    @Override
    public void initView() {
        storeListView = (ListView) findViewById(R.id.storeListView);
        noneLayout = findViewById(R.id.none_layout);
    }

    @Override
    public void initData() {

        labelId = getIntent().getLongExtra("labelId", 0);

        storeNetInterface = new CommRestAdapter<StoreNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class).create();
        list = new ArrayList<AllStoreItemData>();
        adapter = new AllStoreAdapter(this, list);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {
        storeListView.setAdapter(adapter);
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Saved so onActivityResult can find this row after the detail screen closes.
                StoreSearchResultActivity.this.position = position;
                AllStoreItemData data = list.get(position);
                // Type "0" opens an article and type "1" opens a video; any other type does
                // nothing on tap.
                if (data.getType().equals("0")) {
                    Intent intent = new Intent(StoreSearchResultActivity.this,
                            ArticleDetailActivity_2_0.class);
                    // The article screen receives only the id, so it must fetch the rest of the
                    // article itself.
                    ArticleListItemData articleListItemData = new ArticleListItemData();
                    articleListItemData.setcId(data.getId());
                    intent.putExtra("article", articleListItemData);
                    startActivityForResult(intent, 3);
                } else if (data.getType().equals("1")) {
                    Intent intent = new Intent(StoreSearchResultActivity.this,
                            VideoDetailActivity_2_0.class);
                    intent.setFlags(100);
                    SeriesItemData seriesItemData = new SeriesItemData();
                    // The video screen gets a SeriesItemData built from this row's fields, with
                    // the row's series id as its id and the row's own id as cId.
                    seriesItemData.setId(data.getSeriesId());
                    seriesItemData.setAgreeFlag(data.getAgreeFlag());
                    seriesItemData.setFavoritesFlag(1);
                    seriesItemData.setcTitle(data.getTitle());
                    seriesItemData.setcClickcount(data.getClickCount());
                    seriesItemData.setcId(data.getId());
                    seriesItemData.setFlag(data.getFlag());

                    seriesItemData.setcSummary(data.getSummary());
                    seriesItemData.setcDoctorid(data.getcDoctorid());
                    seriesItemData.setcContent(data.getcPreview());
                    seriesItemData.setcImage(data.getImage());

                    intent.putExtra("Data", seriesItemData);
                    startActivityForResult(intent, 4);
                }
            }
        });

        // The first load appends to the empty list, so there is nothing to clear.
        getNewStore(false);

    }

    /**
     * @param doDelete 是否删除原始列表
     */
    private void getNewStore(final boolean doDelete) {

        // With no network the list is hidden and no request is sent; the empty-state view is left
        // as it was.
        if (!NetUtils.getNetState(this)) {
            storeListView.setVisibility(View.GONE);

        } else {
            storeListView.setVisibility(View.VISIBLE);
            if (isFirst) {
                progress.show();
                progress.setCancelable(true);
            }

            // The request combines the first user id from the inherited userIdHelper with the
            // label id.
            AllStoreByLabelRequestData allStoreRequestData = new AllStoreByLabelRequestData(
                    userIdHelper.getFirstUserId(), 0, 0, labelId);

            storeNetInterface.getStoreByLabel(new JsonHttpEntity<AllStoreByLabelRequestData>(
                            this,getString(R.string.id_getSpecialInfo), allStoreRequestData, true),
                    new CommCallback<AllStoreResponseData>(this, AllStoreResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers,
                                              AllStoreResponseData oRet) {
                            isFirst = false;
                            // Only a non-empty response changes the rows. An empty or null
                            // response keeps any existing rows, even on a reload with doDelete
                            // true, and shows the empty-state view only when the list already has
                            // no rows.
                            if (oRet != null && oRet.getList() != null
                                    && !oRet.getList().isEmpty()) {

                                // Clearing happens inside the callback, after the response has
                                // arrived, so the old rows stay visible while the request is in
                                // flight.
                                if (doDelete) {
                                    list.removeAll(list);
                                }
                                list.addAll(oRet.getList());
                                adapter.notifyDataSetChanged();

                                storeListView.setVisibility(View.VISIBLE);
                                noneLayout.setVisibility(View.GONE);

                            } else {
                                // the response carries no items here
                                if (list.isEmpty()) {
                                    list.removeAll(list);
                                    adapter.notifyDataSetChanged();
                                    storeListView.setVisibility(View.GONE);
                                    noneLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // Runs on both success branches; the failure callback dismisses the
                            // dialog separately.
                            progress.dismiss();
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader,
                                              Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                            // 100: no network
                            if (error == 100) {

                                doNoNetwork();
                            }
                        }
                    });
        }
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // The retry reloads with clearing, so rows from an earlier successful load are replaced
        // instead of duplicated.
        getNewStore(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning from a detail screen triggers this reload. When its response arrives with
        // items, it replaces the rows, including the counters onActivityResult just bumped, with
        // the server's values.
        getNewStore(true);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The article screen returns "share_nu", which is added to the agree count, and
        // "replyNum". For example, a row at agree 10, reply 4 and clicks 7 that gets share_nu 2
        // and replyNum 1 becomes 12, 5 and 8.
        if (requestCode == 3) {
            int agreeNum = data.getIntExtra("share_nu", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            list.get(position).setAgreeCount(list.get(position).getAgreeCount() + agreeNum);
            list.get(position).setcReplycount(list.get(position).getcReplycount() + replyNum);
            list.get(position).setClickCount(list.get(position).getClickCount() + 1);
            adapter.notifyDataSetChanged();
        }

        // The video screen returns no counts, so only the click count goes up by one.
        if (requestCode == 4) {

            list.get(position).setClickCount(list.get(position).getClickCount() + 1);
            adapter.notifyDataSetChanged();
        }

    }
}
