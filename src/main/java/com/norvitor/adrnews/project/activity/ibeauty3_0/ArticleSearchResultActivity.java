/*
 * Lists the articles for one label, passed in the launching intent, and pages them from the server
 * into a RecyclerView. initData builds a single request object with the label id as its filter;
 * initEvent binds the adapter and a two-way swipe layout and then fires the first load.
 * getArticleList moves the request's start index and merges each response into the shared list.
 * Tapping a row opens the detail screen and remembers that row, so onActivityResult can add the
 * counts the detail screen returns to the same item.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.adapter.ArticleListAdapter;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.ArticleListRequestData;
import com.norvitor.adrnews.project.data.ArticleListResponseData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.ArticleListNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 搜索跳转到的文章列表
 */
public class ArticleSearchResultActivity extends CommActivity {

    private SwipyRefreshLayout swipyRefresh;
    private RecyclerView recyclerView;
    private ArticleListAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; every change is made in place and
     * followed by notifyDataSetChanged.
     */
    private List<ArticleListItemData> list;
    private ArticleListNetInterface articleListNetInterface;
    /**
     * Request reused for every page; after initData only its start index changes.
     */
    private ArticleListRequestData data;
    private View none;
    /**
     * Index of the row last opened, read by onActivityResult to decide which item to update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search_result);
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
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);
        swipyRefresh = (SwipyRefreshLayout) findViewById(R.id.swipyRefresh);
        none = findViewById(R.id.none);
    }

    @Override
    public void initData() {
        articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(
                this, HttpHelper.loadBaseHttpUrl(this),
                ArticleListNetInterface.class).create();
        Intent intent = getIntent();
        // A missing labelId falls back to 0, and that value still goes into the request as the
        // special id.
        long id = intent.getLongExtra("labelId",0l);
        String labelName = intent.getStringExtra("labelName");
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText(labelName);

        // Page size is 10 and every other filter is zero or blank, so the label id set through
        // setcSpecialid is the only active filter; the user id comes from the first stored user.
        data = new ArticleListRequestData();
        data.setStartIdx(0);
        data.setPageSize(10);
        data.setSortName("");
        data.setKeyWord("");
        data.setcDoctorid(0);
        data.setcSpecialid(id);
        data.setcId(0);
        data.setUserId(userDao.getFirstUserId());
        data.setLabelkeywordid(0);
        data.setcClassifyid(0);
    }

    @Override
    public void initEvent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapter = new ArticleListAdapter(this, list, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArticleSearchResultActivity.this.position = position;
                Intent intent = new Intent(ArticleSearchResultActivity.this, ArticleDetailActivity_2_0.class);
                ArticleListItemData data = list.get(position);
                intent.putExtra("article", data);
                intent.putExtra("list_num", position);
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setAdapter(adapter);
        // BOTH lets the user pull from the top to reload and from the bottom to fetch the next
        // page.
        swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getArticleList(false);
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getArticleList(true);
                }
            }
        });

        // setRefreshing is posted so the spinner starts once the layout is attached; the first
        // page is requested right after, with doDelete true.
        swipyRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipyRefresh.setRefreshing(true);
            }
        });
        getArticleList(true);
    }

    /**
     * doDelete true reloads from index 0 and replaces the list; false appends the next page
     * starting at the current list size. For example, 20 loaded rows give a start index of 20, and
     * an empty list falls back to 0.
     */
    protected void getArticleList(final boolean doDelete) {
        if (doDelete) {
            data.setStartIdx(0);
        } else {
            if (list.size() < 1) {
                data.setStartIdx(0);
            } else {
                data.setStartIdx(list.size());
            }
        }


        articleListNetInterface.deFetch(new JsonHttpEntity<>(
                this, getString(R.string.id_getItemInfo), data, true),
                new CommCallback<ArticleListResponseData>(this, ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(
                            int status,
                            List<Header> headers,
                            ArticleListResponseData oRet) {
                        // Made visible on every success, so a later non-empty reload shows the
                        // list again after an empty reload has hidden it.
                        swipyRefresh.setVisibility(View.VISIBLE);
                        // A non-empty page is merged into the list: the list is cleared first on a
                        // reload, and the page is appended otherwise.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        } else if (doDelete) {
                            list.removeAll(list);
                            adapter.notifyDataSetChanged();
                            swipyRefresh.setVisibility(View.GONE);
                        }
                        // The "no more articles" snack bar appears only when paging down, never on
                        // a pull-to-reload.
                        if (oRet != null && !oRet.isHasMore()) {
                            if (!doDelete) {
                                showSnackBar(swipyRefresh,"没有更多文章");
                            }
                        }
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError ex) {
                        // On failure only the spinner stops; the list keeps the rows it already
                        // had.
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1171 carries counts back. The row at position gets share_nu added to
        // its agree count and replyNum added to its reply count, and its click count rises by one.
        // For example, an agree count of 5 with share_nu 2 becomes 7.
        if (resultCode == 1171) {
            int num = data.getIntExtra("share_nu", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            list.get(position).setAgreecount(list.get(position).getAgreecount() + num);
            list.get(position).setcReplycount(list.get(position).getcReplycount() + replyNum);
            list.get(position).setcClickcount(list.get(position).getcClickcount() + 1);
            adapter.notifyDataSetChanged();
        }
    }
}
