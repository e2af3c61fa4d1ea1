/*
 * Shows the saved items that carry one label and opens the matching detail screen on tap; the
 * label id comes in the "labelId" extra. initEvent sends the first request through
 * getNewStore(false) once the adapter and click listener are set. onRestart and retryLastInterface
 * call getNewStore(true) to reload. Each request fetches the label's items in one call with a new
 * AllStoreByLabelRequestData, with no paging. When a reply leaves the list empty, footView is
 * added below it instead of rows, and it is removed again before every new request.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class StoreSearchResultActivity_2_0 extends CommActivity {

    // ---------------------------------------------------------------------
    // |
    // | 变量
    // |
    // ---------------------------------------------------------------------

    private long                           labelId;
    private ListView                       storeListView;
    private List<AllStoreItemData>         list;
    private AllStoreAdapter                adapter;
    /**
     * Inflated once in initView and reused; it is attached to storeListView only when a reply
     * leaves the list empty.
     */
    private View                           footView;

    // 网络请求
    private StoreNetInterface              storeNetInterface;

    // 用户接口
    private NorviTorProgressDialog        progress;

    // 变量
    private boolean                        isFirst        = true;

    // =====================================================================
    // |
    // | 生命周期
    // |
    // =====================================================================

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_storesearchresult);
        this.initHeadBar();
        this.initView();
        this.initData();
        this.initEvent();
    }

    // =====================================================================
    // |
    // | 初始化
    // |
    // =====================================================================
    private void initHeadBar()
    {
        TextView textViewHead = (TextView) findViewById(R.id.head_text);
        textViewHead.setText("搜索结果");

        ImageView headLogoImageView = (ImageView) this.findViewById(R.id.headLogo);
        headLogoImageView.setVisibility(View.VISIBLE);

        RelativeLayout backLayout = (RelativeLayout) this.findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // finish comes first, then the soft keyboard is hidden using the decor view's
                // window token. If the window has no decor view yet, the keyboard step is skipped.
                finish();
                View localView = getWindow().peekDecorView();
                if (localView != null)
                {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void initView()
    {
        this.storeListView = (ListView) this.findViewById(R.id.storeListView);
        this.footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
    }

    @Override
    public void initData()
    {
        // Defaults to 0 when the caller passes no label id.
        this.labelId = this.getIntent().getLongExtra("labelId", 0L);
        this.storeNetInterface = new CommRestAdapter<StoreNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class).create();
        this.list = new ArrayList<AllStoreItemData>();
        this.adapter = new AllStoreAdapter(this, this.list);
        this.progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent()
    {
        this.storeListView.setAdapter(this.adapter);
        this.storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // the empty-result footer is the only row when nothing was found
                if (position >= list.size()) {
                    return;
                }
                AllStoreItemData data=list.get(position);
                if(data.getType().equals("0")){
                    // Articles open with only the row id and a plain startActivity, so no result
                    // comes back to this screen.
                    Intent intent = new Intent(StoreSearchResultActivity_2_0.this, ArticleDetailActivity_2_0.class);
                    ArticleListItemData articleListItemData=new ArticleListItemData();
                    articleListItemData.setcId(data.getId());
                    intent.putExtra("article", articleListItemData);
                    StoreSearchResultActivity_2_0.this.startActivity(intent);
                } else if(data.getType().equals("1")){
                    Intent intent = new Intent(StoreSearchResultActivity_2_0.this, VideoDetailActivity_2_0.class);
                    // The video screen gets flag 100 and a SeriesItemData copied from the row,
                    // with the favorites flag set to 1; series name and remark are not copied
                    // here.
                    intent.setFlags(100);
                    SeriesItemData seriesItemData=new SeriesItemData();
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
                    StoreSearchResultActivity_2_0.this.startActivity(intent);
                }
            
            }
        });
        // The first load runs last, after the adapter and click listener exist; doDelete is false
        // because list is still empty.
        this.getNewStore(false);
    }

    // =====================================================================
    // |
    // | 网络请求
    // |
    // =====================================================================
    // 按标签获取收藏列表
    private void getNewStore(boolean doDelete)
    {
        // Without a connection the list is hidden and the no-network layout is shown. No request
        // is sent and the progress dialog is not opened, for reloads as well as the first load.
        if (!NetUtils.getNetState(this))
        {
            this.storeListView.setVisibility(View.GONE);
            this.showNoNetworkLayout();
        }
        else
        {
            this.storeListView.setVisibility(View.VISIBLE);
            // Only requests made while isFirst holds show the cancelable dialog. isFirst turns
            // false only on a successful reply, so after a failure the next attempt shows the
            // dialog again.
            if (this.isFirst)
            {
                 this.progress.show();
                 this.progress.setCancelable(true);
            }
            // Removing footView first keeps the empty-result footer from an earlier reply from
            // showing under fresh rows; the call has no effect when the footer is not attached.
            this.storeListView.removeFooterView(this.footView);
            // Built fresh for each request from the first user id, two zero arguments and the
            // current labelId.
            AllStoreByLabelRequestData allStoreRequestData = new AllStoreByLabelRequestData(this.userIdHelper.getFirstUserId(), 0, 0, this.labelId);
            this.storeNetInterface.getStoreByLabel(new JsonHttpEntity<AllStoreByLabelRequestData>(this, this.getString(R.string.id_getSpecialInfo), allStoreRequestData, true), new CommCallback<AllStoreResponseData>(this, AllStoreResponseData.class)
            {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, AllStoreResponseData oRet)
                {
                    StoreSearchResultActivity_2_0.this.isFirst = false;
                    if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty())
                    {
                        // On a reload the old rows are cleared in place before the new ones are
                        // appended; a first load just appends.
                        if (doDelete)
                        {
                            StoreSearchResultActivity_2_0.this.list.removeAll(list);
                        }
                        StoreSearchResultActivity_2_0.this.list.addAll(oRet.getList());
                        StoreSearchResultActivity_2_0.this.adapter.notifyDataSetChanged();
                    }
                    else{
                        // The footer is added only when no rows are held. A reload that returns
                        // nothing while rows are shown leaves those rows as they were.
                        if(list.isEmpty()&&(oRet == null || oRet.getList() == null || oRet.getList().isEmpty())){
                            StoreSearchResultActivity_2_0.this.list.removeAll(list);
                            StoreSearchResultActivity_2_0.this.adapter.notifyDataSetChanged();
                            StoreSearchResultActivity_2_0.this.storeListView.addFooterView(footView);
                        }
                    }
                    StoreSearchResultActivity_2_0.this.progress.dismiss();
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError)
                {
                    // A failure always closes the dialog; only error code 100 also calls
                    // doNoNetwork, and isFirst stays true.
                    StoreSearchResultActivity_2_0.this.progress.dismiss();
                    if (error == 100)
                    {
                        StoreSearchResultActivity_2_0.this.doNoNetwork();
                    }
                }
            });
        }
    }

    // =====================================================================
    // |
    // | 回调
    // |
    // =====================================================================

    @Override
    protected void retryLastInterface()
    {
        super.retryLastInterface();
        this.getNewStore(true);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Coming back from another screen reloads the label's items, and the old rows are cleared
        // only if new ones arrive.
        this.getNewStore(true);

    }

    // =====================================================================
    // |
    // | 统计
    // |
    // =====================================================================

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }
}
