/*
 * Shows a list of articles fetched once when the screen is created. onCreate sets the layout and
 * initView finds the list. initData then builds the REST client and the request before calling
 * getArticleList. The success callback builds the adapter, resizes the list and wires item clicks
 * to open the article detail screen. Because that callback writes to articleListView, initView has
 * to run before initData.
 */
package com.norvitor.adrnews.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.ListViewUtil;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.adapter.ArticleListAdapter;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.article.net.ArticleListNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class SubjectArticleListActivity extends CommActivity {
    private ListView articleListView;
    private View mView;
    private ArticleListAdapter articleListAdapter;
    private ArticleListNetInterface articleListNetInterface;
    private ArticleListRequestData articleListRequestData;

    /**
     * Sends articleListRequestData as it stands when called, so initData must fill the request
     * first; the response is handled only inside the callback.
     */
    protected void getArticleList() {
        articleListNetInterface.deFetch(
                new JsonHttpEntity<>(this, getString(R.string.id_getItemInfo), articleListRequestData, false),
                new CommCallback<ArticleListResponseData>(this, ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final ArticleListResponseData oRet) {
                        // Each success builds a new adapter from the response list rather than
                        // updating an existing one.
                        articleListAdapter = new ArticleListAdapter(SubjectArticleListActivity.this, oRet.getList());
                        articleListView.setAdapter(articleListAdapter);
                        // Called after setAdapter so the helper works with the rows of the new
                        // adapter.
                        ListViewUtil.setListViewHeightBasedOnChildren(articleListView);
                        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
                            {
                                Intent i = new Intent(SubjectArticleListActivity.this, ArticleDetailActivity.class);
                                // The click position indexes straight into oRet's list, which
                                // holds because the adapter was built from that same list in the
                                // same order.
                                i.putExtra("cId", oRet.getList().get(position).getcId());
                                i.putExtra("cContent", oRet.getList().get(position).getcContent());
                                startActivity(i);
                            }
                        });
                    }

                    // Failures are ignored: the list keeps no adapter and no click listener.
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                }
        );

    }
    @Override
    public void initView() {
        articleListView = (ListView) findViewById(R.id.article_listView);
    }

    @Override
    public void initData() {
        articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ArticleListNetInterface.class).create();
        // Every id in the request is 0, the keyword is empty and results are sorted by the column
        // name c_clickcount. No extras are read, so the list is the same whichever screen opened
        // this one.
        articleListRequestData = new ArticleListRequestData();
        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(0);
        articleListRequestData.setSortName("c_clickcount");
        articleListRequestData.setKeyWord("");
        articleListRequestData.setcDoctorid(0L);
        articleListRequestData.setcSpecialid(0L);
        articleListRequestData.setcId(0L);
        articleListRequestData.setUserId(0L);
        getArticleList();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView looks the list up in this layout, so the layout must be set first.
        setCommContentView(R.layout.activity_subject_articlelist);

        initView();
        initData();
        initEvent();
    }
}
