/*
 * Shows a paged list of micro-video categories that reloads on a top pull, appends on a bottom
 * pull and can be filtered by a search keyword, and opens the videos of a category on tap.
 * onCreate runs the init steps in a fixed order: views are looked up first so initData can bind
 * the adapter to listView, and initEvent installs the listeners before it fires the first load.
 * getMicroVideoClassify rewrites the start index on the one shared request object and merges each
 * reply into list, which the adapter shows directly, so every change is followed by
 * notifyDataSetChanged. A keyword from the search screen comes back through onActivityResult and
 * reloads from index 0.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MicroVideoClassifyAdapter;
import com.norvitor.adrnews.project.data.MicroVideoClassifyItemData;
import com.norvitor.adrnews.project.data.MicroVideoClassifyRequestData;
import com.norvitor.adrnews.project.data.MicroVideoClassifyResponseData;
import com.norvitor.adrnews.project.net.MicroVideoListNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroVideoClassifyActivity extends CommActivity {
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private ListView listView;
    private MicroVideoListNetInterface microVideoListNetInterface;
    /**
     * One request object is reused for every page; only its start index and title are rewritten
     * between calls.
     */
    private MicroVideoClassifyRequestData requestData;
    /**
     * Backing store of the adapter; its size is also the offset of the next page to append.
     */
    private List<MicroVideoClassifyItemData> list;
    private MicroVideoClassifyAdapter adapter;
    private LinearLayout go_search;
    /**
     * Empty-state label, shown only when no categories are loaded and the server reports none
     * left.
     */
    private TextView none_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setCommContentView(R.layout.activity_microvideo_classify);
        initHeadBar();
        initView();
        initData();
        initEvent();

    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("爱美e频道");
        ImageView headLogo = (ImageView) findViewById(R.id.headLogo);
        headLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipyRefreshLayout);
        listView = (ListView) findViewById(R.id.cooperationList);
        go_search = (LinearLayout) findViewById(R.id.go_search);
        none_text =(TextView)findViewById(R.id.none_text);
    }

    @Override
    public void initData() {
        microVideoListNetInterface = new CommRestAdapter<>(MicroVideoClassifyActivity.this, HttpHelper.loadBaseHttpUrl(this), MicroVideoListNetInterface.class).create();
        requestData = new MicroVideoClassifyRequestData();
        // The first load asks for 10 items from index 0 with an empty title; later calls change
        // only the start index and title.
        requestData.setPageSize(10);
        requestData.setStartIdx(0);
        requestData.setTitle("");
        list = new ArrayList<>();
        adapter = new MicroVideoClassifyAdapter(this, list);
        // Needs listView from initView, which onCreate calls first.
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom pull appends the next page; a top pull reloads from the start and
                // replaces the list.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getMicroVideoClassify(false);
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getMicroVideoClassify(true);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Hands the tapped category's id to the by-category screen, which reads it back
                // under the same key with getLongExtra and a default of 0.
                intent.putExtra("classifyId", list.get(position).getId());
                turnTo(MicroVideoListByClassifyActivity.class, intent);
            }
        });

        go_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MicroVideoClassifyActivity.this, MicroVideoSearchActivity.class);
                // onActivityResult does not check request code 100; any RESULT_OK reply triggers a
                // reload with the returned keyword.
                startActivityForResult(intent, 100);
            }
        });
        // The first page is requested as a replacing load once all listeners are in place.
        getMicroVideoClassify(true);
    }

    /**
     * doDelete true reloads from index 0 and replaces the list; false appends the page that starts
     * at the current list size. Example: with 20 categories shown, a bottom pull sends start index
     * 20 with page size 10, and the reply is added after them.
     */
    protected void getMicroVideoClassify(final boolean doDelete) {

        if (doDelete) {
            requestData.setStartIdx(0);
        } else {
            if (list.size() < 1)
                requestData.setStartIdx(0);
            else
                requestData.setStartIdx(list.size());
        }

        microVideoListNetInterface.getMicroVideoClassifyList(new JsonHttpEntity<MicroVideoClassifyRequestData>(MicroVideoClassifyActivity.this, getString(R.string.id_getShareList), requestData, true), new CommCallback<MicroVideoClassifyResponseData>(MicroVideoClassifyActivity.this, MicroVideoClassifyResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoClassifyResponseData oRet) {
                if (oRet!=null) {
                    // Old items are cleared only after the reply arrives, so a failed reload
                    // leaves the previous list on screen.
                    if (doDelete) {
                        list.clear();
                    }
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                    // Example: a keyword with no matches returns an empty page with hasMore false,
                    // so the label appears; any loaded item hides it again.
                    if (list.isEmpty() && !oRet.isHasMore()) {
                        none_text.setVisibility(View.VISIBLE);
                    } else {
                        none_text.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not a body came back, so the spinner stops after every
                // successful call.
                mSwipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // A failed call only stops the spinner; the list, the offset and the empty label
                // keep their previous state.
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The search screen returns its keyword under "keyWord"; it becomes the title filter
            // and the list is rebuilt from index 0.
            requestData.setTitle(data.getStringExtra("keyWord"));
            getMicroVideoClassify(true);

        }

    }
}
