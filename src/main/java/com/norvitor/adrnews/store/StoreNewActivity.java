/*
 * Loads the current user's stored items from the server into a single list and opens the matching
 * detail screen when a row is tapped. initView finds the pull-to-refresh list. initData creates
 * the REST interface and an adapter backed by the same ArrayList. initEvent attaches the adapter
 * and triggers the first load. getNewStore replaces the list contents when the response has items,
 * and adds an empty-state footer only when both the response and the current list are empty. After
 * the activity has been stopped, onRestart reloads the list, so returning from a detail screen
 * refreshes it.
 */
package com.norvitor.adrnews.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.store.adapter.AllStoreAdapter;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.AllStoreRequestData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.store.net.StoreNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class StoreNewActivity extends CommActivity {

    private PullToRefreshListView storeListView;
    /**
     * This is the inner ListView of the pull-to-refresh wrapper, used only to add and remove the
     * footer.
     */
    private ListView rListView;
    /**
     * The adapter shares this list and it is changed in place, so notifyDataSetChanged is enough
     * for the rows to update.
     */
    private List<AllStoreItemData> list;
    private AllStoreAdapter adapter;
    private StoreNetInterface storeNetInterface;
    /**
     * The empty-state footer is removed at the start of each load and added back only by the empty
     * branch of the callback.
     */
    private View footView;
    private NorviTorProgressDialog progress;
    /**
     * onStop sets this to false, which lets onRestart trigger a reload.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store_list);
        NorviTorActionBar.genMagnifierActionBar(this, "收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityForResult(new Intent(StoreNewActivity.this, StoreSearchActivity.class), 1);
            }
        });

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        storeListView = (PullToRefreshListView) findViewById(R.id.article_listView);
        rListView = storeListView.getRefreshableView();
        // The footer is inflated with no parent, so it takes its layout params when it is added to
        // the ListView.
        footView = LayoutInflater.from(this).inflate(R.layout.store_foot_view, null);
    }

    @Override
    public void initData() {
        storeNetInterface = new CommRestAdapter<StoreNetInterface>(
                this, HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class).create();
        list = new ArrayList<AllStoreItemData>();
        // The adapter receives the same list instance that getNewStore later fills.
        adapter = new AllStoreAdapter(this, list);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {
        // DISABLED turns off pull gestures, so the list is reloaded only through getNewStore.
        storeListView.setMode(PullToRefreshBase.Mode.DISABLED);
        storeListView.setScrollingWhileRefreshingEnabled(true);
        storeListView.setAdapter(adapter);
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header
                if (position - 1 >= list.size()) {
                    // Taps beyond the data rows, such as on the footer, are ignored.
                    return;
                }
                // For example, with three items, position 1 maps to list.get(0) and position 3
                // maps to list.get(2). The footer, at position 4, fails the check above.
                AllStoreItemData data = list.get(position - 1);

                // Type "0" opens the article screen and type "1" opens the video screen. Any other
                // type does nothing on tap.
                if (data.getType().equals("0")) {
                    Intent intent = new Intent(StoreNewActivity.this, ArticleDetailActivity.class);
                    ArticleListItemData articleListItemData = new ArticleListItemData();
                    // Only the item id is copied into the article data for the detail screen.
                    articleListItemData.setcId(data.getId());
                    intent.putExtra("article", articleListItemData);
                    startActivity(intent);
                }
                else if (data.getType().equals("1")) {
                    Intent intent1 = new Intent(StoreNewActivity.this, VideoDetailActivity.class);
                    intent1.setFlags(100);
                    SeriesItemData seriesItemData = new SeriesItemData();
                    seriesItemData.setId(data.getSeriesId());
                    seriesItemData.setAgreeFlag(data.getAgreeFlag());
                    // The favorites flag is set to 1 for every video opened from this list. The
                    // other fields are copied from the list item.
                    seriesItemData.setFavoritesFlag(1);
                    seriesItemData.setcTitle(data.getTitle());
                    seriesItemData.setcClickcount(data.getClickCount());
                    seriesItemData.setcId(data.getId());
                    seriesItemData.setFlag(data.getFlag());
                    seriesItemData.setcSummary(data.getSummary());
                    seriesItemData.setcDoctorid(data.getcDoctorid());
                    // The item's preview text goes into the content field.
                    seriesItemData.setcContent(data.getcPreview());
                    seriesItemData.setcImage(data.getImage());
                    intent1.putExtra("Data", seriesItemData);
                    startActivity(intent1);
                }

            }
        });
        // The first load runs here, after the adapter and click listener are in place.
        getNewStore();
    }

    private void getNewStore() {
        progress.show();
        // The dialog can be cancelled by the user while the request runs. Both callbacks still
        // call dismiss.
        progress.setCancelable(true);
        // Removing the footer before every load means each load ends with at most the one footer
        // it adds.
        rListView.removeFooterView(footView);
        // The request carries the user's cId followed by two zeros.
        AllStoreRequestData allStoreRequestData = new AllStoreRequestData(AccountHelper.getUserInfo(this).getcId(), 0, 0);
        storeNetInterface.getAllStore(new JsonHttpEntity<AllStoreRequestData>(this, getString(R.string.id_getSpecialInfo), allStoreRequestData, false), new CommCallback<AllStoreResponseData>(this, AllStoreResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, AllStoreResponseData oRet) {
                // A non-empty response replaces everything currently in the list.
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                    list.removeAll(list);
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                } else if (list.isEmpty() && (oRet == null || oRet.getList() == null || oRet.getList().isEmpty())) {
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    rListView.addFooterView(footView);
                }
                // Failure only dismisses the dialog, leaving the current list and footer as they
                // were.
                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart always follows onStop, which has already cleared isFirst. So every return to
        // this screen, for example from a detail screen, reloads the list.
        if (!isFirst) {
            getNewStore();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirst = false;
    }
}
