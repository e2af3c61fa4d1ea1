/*
 * Shows the user's saved articles and videos in a list with pull-to-refresh at both ends, and
 * opens the matching detail screen on tap. Each onResume shows the progress dialog and calls
 * getNewStore(true), which reloads from index 0; a pull from the top does the same. A pull from
 * the bottom calls getNewStore(false) to append the next page. Paging state lives in
 * allStoreRequestData and in the size of list, which the callbacks clear or extend before
 * notifying the adapter. The set_data flag keeps a second bottom load from starting until the
 * current request has answered.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.AnimationUtil;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.AllStoreAdapter;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.AllStoreRequestData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.net.StoreNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class StoreActivity_2_0 extends CommActivity implements AbsListView.OnScrollListener
{

    // ---------------------------------------------------------------------
    // |
    // | 常量
    // |
    // ---------------------------------------------------------------------
    public static final int                 FROM_STORE             = 0x234;

    /**
     * True until the first reply or failure arrives; only that first load turns on the swipe
     * spinner from code.
     */
    private boolean                         isFirst                = true;
    private boolean                         toShow                 = true;
    private boolean                         toHidden               = false;

    private boolean                         isdown                 = true;
    private boolean                         last_number            = true;


    private SwipyRefreshLayout              mSwipeRefreshLayout;

    private NorviTorProgressDialog         progress;
    private ListView                        storeListView;
    private AllStoreAdapter                 adapter;
    private List<AllStoreItemData>          list;
    private StoreNetInterface               storeNetInterface;

    private AllStoreRequestData allStoreRequestData;
    private TextView none_text;
    
    /**
     * Guard for bottom loads. It is cleared when one starts and set again in both onSuccess and
     * onFailure, so repeated bottom pulls while a page is in flight send no extra request.
     */
    private boolean set_data=true;
    
    // =====================================================================
    // |
    // | 生命周期
    // |
    // =====================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_store_list_2_0);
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
        RelativeLayout mLayout = (RelativeLayout) this.findViewById(R.id.back);
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StoreActivity_2_0.this.finish();
            }
        });
        TextView textViewHead = (TextView) this.findViewById(R.id.head_text);
        textViewHead.setText("我的收藏");

        ImageButton searchBtn = (ImageButton) this.findViewById(R.id.storeSearch);
        // Made visible here. On tap it opens SearchActivity_2_0 with FROM_STORE as the Intent
        // flags.
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setFlags(StoreActivity_2_0.FROM_STORE);
                StoreActivity_2_0.this.turnTo(SearchActivity_2_0.class, intent);
            }
        });
    }

    @Override
    public void initView()
    {
        this.storeListView = (ListView) this.findViewById(R.id.article_listView);
        this.mSwipeRefreshLayout = (SwipyRefreshLayout) this.findViewById(R.id.mSwipeRefreshLayout);
        none_text=(TextView) this.findViewById(R.id.none_text);
        
    }

    @Override
    public void initData()
    {
        // Service built on the base URL from HttpHelper; every list request in this screen goes
        // through it.
        this.storeNetInterface = new CommRestAdapter<StoreNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class).create();
        this.list = new ArrayList<AllStoreItemData>();
        this.adapter = new AllStoreAdapter(this, this.list);
        // One request object is reused for every load; getNewStore rewrites its start index, and
        // sometimes its page size, before each call.
        this.allStoreRequestData = new AllStoreRequestData(this.userIdHelper.getFirstUserId(), 0, 10);
        this.progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent()
    {
        this.storeListView.setAdapter(this.adapter);
        this.mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener()
        {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction)
            {
                // A bottom pull appends only when no other bottom load is pending; otherwise the
                // gesture sends nothing and the running request's callback stops the spinner.
                if(direction == SwipyRefreshLayoutDirection.BOTTOM){
                    if(set_data){
                        set_data=false;
                        getNewStore(false);
                    }
                } else if(direction == SwipyRefreshLayoutDirection.TOP){
                    // A top pull restores both directions and reloads the whole list from the
                    // start.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getNewStore(true);
                }
            }
        });
        
        this.storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // No headers or footers are added to this list, so the click position indexes list
                // directly.
                AllStoreItemData data=list.get(position);
                // Rows of type "0" open the article screen and rows of type "1" open the video
                // screen; any other type does nothing.
                if(data.getType().equals("0")){
                    // 启动文章详情
                    Intent intent = new Intent(StoreActivity_2_0.this, ArticleDetailActivity_2_0.class);
                    ArticleListItemData articleListItemData=new ArticleListItemData();
                    articleListItemData.setcId(data.getId());
                    articleListItemData.setcClickcount(data.getClickCount());
                    articleListItemData.setAgreecount(data.getAgreeCount());
                    
                    intent.putExtra("article", articleListItemData);
                    intent.putExtra("list_num",position);
                    // The article carries only id, click count and agree count, and goes with the
                    // row position under "list_num" and request code 3.
                    StoreActivity_2_0.this.startActivityForResult(intent, 3);
                } else if(data.getType().equals("1")){
                    // 启动视频
                    Intent intent = new Intent(StoreActivity_2_0.this, VideoDetailActivity_2_0.class);
                    // The video screen gets flag 100 and a SeriesItemData copied field by field
                    // from the row, with the favorites flag set to 1.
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
                    seriesItemData.setSeriesname(data.getSeriesname());
                    seriesItemData.setRemark(data.getRemark());
                    intent.putExtra("Data", seriesItemData);
                    intent.putExtra("list_num",position);
                    // Opened with request code 4, with the row position under "list_num".
                    StoreActivity_2_0.this.startActivityForResult(intent, 4);
                }
            }
        });
    }

    // =====================================================================
    // |
    // | 网络请求
    // |
    // =====================================================================
    // 获取收藏列表
    private void getNewStore(boolean doDelete)
    {
        // Only a full reload checks the connection first. With no network it hides the list, shows
        // the no-network layout and stops both the spinner and the dialog without sending a
        // request. A bottom load always sends its request.
        if (doDelete && !NetUtils.getNetState(this))
        {
            this.storeListView.setVisibility(View.GONE);
            this.showNoNetworkLayout();
            this.mSwipeRefreshLayout.setRefreshing(false);
            this.progress.dismiss();
        }
        else
        {
            this.storeListView.setVisibility(View.VISIBLE);
            // The spinner is switched on from code only for the first load.
            if(isFirst){
                this.mSwipeRefreshLayout.setRefreshing(true);
            }
            // Both full-reload branches start at index 0, and the non-empty one also resets the
            // page size to 10. A bottom load starts after the rows already held: with 23 rows it
            // asks from index 23 with page size 10.
            if (doDelete) {
                if(list.size()<1) {
                    this.allStoreRequestData.setStartIdx(0);
                } else {
                    this.allStoreRequestData.setStartIdx(0);
                    this.allStoreRequestData.setPageSize(10);
                }
            } else {
                this.allStoreRequestData.setStartIdx(this.list.size());
                this.allStoreRequestData.setPageSize(10);
            }
            this.storeNetInterface.getAllStore(new JsonHttpEntity<AllStoreRequestData>(this, 
                    this.getString(R.string.id_getSpecialInfo), this.allStoreRequestData,true), new CommCallback<AllStoreResponseData>(this, AllStoreResponseData.class)
            {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, AllStoreResponseData oRet)
                {
                    // Bottom loads are re-enabled as soon as any reply arrives, whatever it
                    // contains.
                    set_data=true;
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty())
                    {
                        // A full reload that returns rows clears the old ones first, so the new
                        // page replaces the list instead of extending it.
                        if (doDelete)
                        {
                            // removeAll with the list itself empties it in place, keeping the same
                            // list object that was given to the adapter in initData.
                            StoreActivity_2_0.this.list.removeAll(list);
                            isdown=true;
                        }
                        none_text.setVisibility(View.GONE);
                        StoreActivity_2_0.this.list.addAll(oRet.getList());
                        StoreActivity_2_0.this.adapter.notifyDataSetChanged();
                        if (doDelete) {
                            // After a full reload the view jumps back to the first row.
                            storeListView.setSelection(0);
                        }
                    }
                    else{
                        // An empty load-more reply clears nothing while rows are already shown. A
                        // full reload that comes back empty clears the rows and shows the
                        // empty-state text.
                        if(oRet!=null&&oRet.getList()!=null&&(doDelete||list.isEmpty())){
                            StoreActivity_2_0.this.list.removeAll(list);
                            none_text.setVisibility(View.VISIBLE);
                            isdown=true;
                            StoreActivity_2_0.this.adapter.notifyDataSetChanged();
                        }
                    }

                    if (isFirst) {
                        isFirst = false;
                    }
                    // Checked separately from the branches above: whenever the reply says there is
                    // nothing more, the snackbar is shown, even after a full reload.
                    if(oRet != null && !oRet.isHasMore()){
                        showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                        isdown=false;
                    }
                    StoreActivity_2_0.this.progress.dismiss();
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError)
                {
                    StoreActivity_2_0.this.mSwipeRefreshLayout.setRefreshing(false);
                    if (isFirst) {
                        isFirst = false;
                    }
                    // Only error code 100 calls doNoNetwork; other failures just stop the spinner
                    // and the dialog and re-enable bottom loads.
                    if (error == 100)
                    {
                        StoreActivity_2_0.this.doNoNetwork();
                    }
                    set_data=true;
                    StoreActivity_2_0.this.progress.dismiss();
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
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        if (firstVisibleItem > 5)
        {
            if (this.toShow)
            {
                this.toShow = false;
                AlphaAnimation fade = AnimationUtil.getShowAlphaAnimation();
                fade.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        StoreActivity_2_0.this.toHidden = true;
                    }
                });
            }
        }
        else
        {
            if (this.toHidden)
            {
                this.toHidden = false;
                AlphaAnimation fade = AnimationUtil.getHiddenAlphaAnimation();
                fade.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        StoreActivity_2_0.this.toShow = true;
                    }
                });
            }
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void retryLastInterface()
    {
        super.retryLastInterface();
        // After the base retry handling, the list is reloaded from the start.
        this.getNewStore(true);
    }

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
      // Every return to this screen shows a cancelable progress dialog and reloads the full list.
      // Either callback, or the no-network branch, dismisses the dialog.
      progress.show();
      progress.setCancelable(true);
      getNewStore(true);
        StatService.onResume(this);
    }
}
