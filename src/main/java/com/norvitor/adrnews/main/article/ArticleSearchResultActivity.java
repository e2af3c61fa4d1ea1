/*
 * Shows a list of articles that match a search keyword and an optional special id, both taken from
 * the launching intent. onCreate runs initView, initData and initEvent in that order. initView
 * must come first because initData sends the request, and its success callback writes into
 * listView. The request is sent once. On success the response list backs both the adapter and the
 * row-click handler, which opens ArticleDetailActivity. onPause and onResume pair the Umeng
 * analytics session with the activity's lifecycle.
 */
package com.norvitor.adrnews.main.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.adapter.ArticleListAdapter;
import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.article.net.ArticleListNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 文章搜索结果
 */
public class ArticleSearchResultActivity extends CommActivity {

	/**
	 * Bound in initView; the success callback of getArticleList sets its adapter and click
	 * listener.
	 */
	private ListView listView;
	/**
	 * Retrofit-backed service proxy created in initData; getArticleList calls it, so it must
	 * already exist.
	 */
	private ArticleListNetInterface articleListNetInterface;
	private ArticleListAdapter articleListAdapter;
	/**
	 * Request body filled in initData and sent as-is by getArticleList.
	 */
	private ArticleListRequestData articleListRequestData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_article_search_result_older);
		NorviTorActionBar.genMiddleIconActionBar(this);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.search_list);
	}

	@Override
	public void initData() {

		Intent intent = this.getIntent();
		// A missing "searchStr" extra gives null; a missing "cSpecialId" extra falls back to 0.
		String searchStr = intent.getStringExtra("searchStr");
		long cSpecialId = intent.getLongExtra("cSpecialId", 0);

		// Builds the service against the base URL that HttpHelper loads for this context.
		articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				ArticleListNetInterface.class).create();

		articleListRequestData = new ArticleListRequestData();

		articleListRequestData = new ArticleListRequestData();

		// Asks for a start index of 0 and sorts by the c_clickcount column.
		articleListRequestData.setStartIdx(0);
		articleListRequestData.setPageSize(0);
		articleListRequestData.setSortName("c_clickcount");
		// Null and empty search strings both become keyword "", so the request never carries null;
		// for example, an intent without "searchStr" sends "".
		if (searchStr == null || searchStr.equals("") || searchStr.isEmpty()) {
			articleListRequestData.setKeyWord("");
		} else
			articleListRequestData.setKeyWord(searchStr);
		articleListRequestData.setcDoctorid(0);
		// A nonzero id passes through unchanged; 0, including the default for an absent extra, is
		// sent as 0.
		if (cSpecialId != 0) {
			articleListRequestData.setcSpecialid(cSpecialId);
		} else
			articleListRequestData.setcSpecialid(0);
		articleListRequestData.setcId(0);
		articleListRequestData.setUserId(0);
		// The only fetch; nothing else on this screen loads another page.
		getArticleList();
	}

	@Override
	public void initEvent() {

	}

	protected void getArticleList() {
		// Wraps the request body together with the operation name from string resource
		// id_getItemInfo; CommCallback parses the reply into ArticleListResponseData.
		articleListNetInterface.deFetch(new JsonHttpEntity<>(this,
				getString(R.string.id_getItemInfo), articleListRequestData,
				false),
				new CommCallback<ArticleListResponseData>(this,
						ArticleListResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							final ArticleListResponseData oRet) {
						// Builds a new adapter over the response list on every success.
						articleListAdapter = new ArticleListAdapter(
								ArticleSearchResultActivity.this,
								oRet.getList());

						listView.setAdapter(articleListAdapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(
										ArticleSearchResultActivity.this,
										ArticleDetailActivity.class);
								// position indexes oRet.getList(), the same list the adapter was
								// built from, so the tapped row and the item sent match; the cast
								// is needed because the extra must be Serializable.
								intent.putExtra("article",
										(Serializable) oRet.getList().get(position));
								startActivity(intent);
							}
						});
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {

					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics page session that onResume opened.
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
