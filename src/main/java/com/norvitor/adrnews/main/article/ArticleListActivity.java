/*
 * Shows a paged article list under a header of category images, loaded from the server through
 * ArticleListNetInterface. One shared ArticleListRequestData carries every filter. fetchVideo
 * appends the next page to list, using list.size() as the start index, while searchAll, the
 * category images and a search result reset filters and clear list before fetching.
 * getArticleListAgain instead reloads every shown item in one request. Category images get click
 * handlers only after a successful response, since each needs an id from the returned category
 * list.
 */
package com.norvitor.adrnews.main.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.ArticleSearchActivity;
import com.norvitor.adrnews.main.article.adapter.ArticleListAdapter;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.ClassufyEntityItemData;
import com.norvitor.adrnews.main.article.net.ArticleListNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ArticleListActivity extends CommActivity {
	
	private final static int pageSize = 5 ;
	
	private ArticleListNetInterface articleListNetInterface;
	private ArticleListAdapter articleListAdapter;
	private ArticleListRequestData articleListRequestData;
	private PullToRefreshListView articleListView;
	private ListView rListView;
	private TextView back_search;
	
	private View headerView;
	private View footView;
	
	private TextView  classufyEntity1;
	private TextView  classufyEntity2;
	private TextView  classufyEntity3;
	private TextView  classufyEntity4;
	private TextView  classufyEntity5;
	private TextView  classufyEntity6;
	private TextView  classufyEntity7;
	private ImageView image_1;
	private ImageView image_2;
	private ImageView image_3;
	private ImageView image_4;
	private ImageView image_5;
	private ImageView image_6;
	private ImageView image_7;
	private ImageView image_8;
	
	/**
	 * Seven category labels from the header, in layout order.
	 */
	private List<TextView> classufyEntitys = new ArrayList<TextView>();
	/**
	 * Seven category images; index i receives the handler for the i-th category of a response.
	 * image_8 is not added because it acts as the "all" button.
	 */
	private List<ImageView> classufyEntitys_images = new ArrayList<ImageView>();
	
    private ViewGroup none_data;
  	 
	private View mView;
	
	/**
	 * Backing list shared with articleListAdapter. Its size is both the next start index in
	 * fetchVideo and the page size in getArticleListAgain, so it must hold only items already
	 * received.
	 */
	private List<ArticleListItemData> list;

	private int sort;
	private NorviTorProgressDialog progress;
	private Context context;

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setCommContentView(R.layout.activity_article_list);

		// The magnifier button opens the search screen with request code 1; its RESULT_OK answer
		// is handled in onActivityResult.
		NorviTorActionBar.genMagnifierActionBar(this, getString(R.string.fragment_goodarticle), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ArticleListActivity.this, ArticleSearchActivity.class), 1);
			}
		});
		
		// Must be set before initData, which builds the REST interface, the adapter and the user
		// id lookup from it.
		context = this;
		
		initView();
		initData();
		initEvent();

	}

	@Override
	public void initView() {
		articleListView = (PullToRefreshListView) findViewById(R.id.article_listView);
        // Headers and the foot view attach to this inner ListView; the pull-to-refresh wrapper
        // controls only modes and refresh state.
        rListView = articleListView.getRefreshableView();
        none_data = (RelativeLayout) findViewById(R.id.none_data);        
        back_search = (TextView) findViewById(R.id.back_search);    
        
		headerView = LayoutInflater.from(this).inflate(R.layout.view_article_list_header, null);
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
		
		classufyEntity1 = (TextView) headerView.findViewById(R.id.classufyEntity1);
		classufyEntity2 = (TextView) headerView.findViewById(R.id.classufyEntity2);
		classufyEntity3 = (TextView) headerView.findViewById(R.id.classufyEntity3);
		classufyEntity4 = (TextView) headerView.findViewById(R.id.classufyEntity4);
		classufyEntity5 = (TextView) headerView.findViewById(R.id.classufyEntity5);
		classufyEntity6 = (TextView) headerView.findViewById(R.id.classufyEntity6);
		classufyEntity7 = (TextView) headerView.findViewById(R.id.classufyEntity7);
		
		classufyEntitys.add(classufyEntity1);
		classufyEntitys.add(classufyEntity2);
		classufyEntitys.add(classufyEntity3);
		classufyEntitys.add(classufyEntity4);
		classufyEntitys.add(classufyEntity5);
		classufyEntitys.add(classufyEntity6);
		classufyEntitys.add(classufyEntity7);
		
		image_1 = (ImageView) headerView.findViewById(R.id.image_1);
		image_2 = (ImageView) headerView.findViewById(R.id.image_2);
		image_3 = (ImageView) headerView.findViewById(R.id.image_3);
		image_4 = (ImageView) headerView.findViewById(R.id.image_4);
		image_5 = (ImageView) headerView.findViewById(R.id.image_5);
		image_6 = (ImageView) headerView.findViewById(R.id.image_6);
		image_7 = (ImageView) headerView.findViewById(R.id.image_7);
		image_8 = (ImageView) headerView.findViewById(R.id.image_8);
		
		classufyEntitys_images.add(image_1);
		classufyEntitys_images.add(image_2);
		classufyEntitys_images.add(image_3);
		classufyEntitys_images.add(image_4);
		classufyEntitys_images.add(image_5);
		classufyEntitys_images.add(image_6);
		classufyEntitys_images.add(image_7);
		
		// The header is added before initEvent sets the adapter; it sits at list position 1, which
		// is why item clicks subtract 2.
		rListView.addHeaderView(headerView);
		
		// Puts the view into its refreshing state at startup; onRefreshComplete in the callbacks
		// ends it.
		articleListView.setRefreshing();
	}

	@Override
	public void initData() {
		// Builds the REST interface against the configured base URL; every list request goes
		// through its deFetch.
		articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(context, HttpHelper.loadBaseHttpUrl(context),
				ArticleListNetInterface.class).create();

		list = new ArrayList<ArticleListItemData>();
		progress = new NorviTorProgressDialog(this);

		articleListAdapter = new ArticleListAdapter(context, list);
        
  		// Default filters are start 0, five per page, no keyword or sort name, zero ids and the
  		// logged-in user's id; searchAll restores exactly these values.
  		articleListRequestData = new ArticleListRequestData();
        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(5);
        articleListRequestData.setSortName("");
        articleListRequestData.setKeyWord("");
        articleListRequestData.setcDoctorid(0L);
        articleListRequestData.setcSpecialid(0L);
        articleListRequestData.setcId(0L);
        articleListRequestData.setUserId(AccountHelper.getUserInfo(context).getcId());
        articleListRequestData.setLabelkeywordid(0);
        articleListRequestData.setcClassifyid(0L);
	}

	@Override
	public void initEvent() {
		// Only pulling from the end is handled, and it loads the next page; onPullDownToRefresh
		// does nothing.
		articleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		articleListView.setScrollingWhileRefreshingEnabled(true);
		articleListView.setAdapter(articleListAdapter);
		articleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { 
				fetchVideo(articleListRequestData);
			}
		});

		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//处理headerView上的点击事件
				switch (position) {
					case 1://第一行什么也不做
						break;
					default:
						// Clicks map to list index position - 2, so position 2 opens list.get(0);
						// positions past the last article, such as the foot view, are ignored.
						if (position - 2 >= list.size()) {
							break;
						}
						Intent intent = new Intent(context, ArticleDetailActivity.class);
						ArticleListItemData data = list.get(position-2);
						intent.putExtra("article", (Serializable) list.get(position-2));
						// The article goes to the detail screen as a Serializable extra under
						// "article". Results are dispatched by resultCode only, so a result code
						// of 2 from any started screen triggers getArticleListAgain.
						startActivityForResult(intent, 3);
						break;
				}
			}
		});

        // Initial load; list is still empty, so fetchVideo requests from index 0.
        fetchVideo(articleListRequestData);
        
        //点击全部搜索
        image_8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchAll();
			}
		});
	}

    /**
     * Resets the filters to the initData defaults, shows the list again, hides none_data and
     * reloads from an empty list.
     */
    private void searchAll() {
    	articleListView.setVisibility(View.VISIBLE);
        none_data.setVisibility(View.GONE);
        
        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(5);
        articleListRequestData.setSortName("");
        articleListRequestData.setKeyWord("");
        articleListRequestData.setcDoctorid(0L);
        articleListRequestData.setcSpecialid(0L);
        articleListRequestData.setcId(0L);
        articleListRequestData.setUserId(AccountHelper.getUserInfo(context).getcId());
        articleListRequestData.setLabelkeywordid(0);
        articleListRequestData.setcClassifyid(0L);
        
        // removeAll on itself empties list, so fetchVideo sees size 0 and requests from index 0.
        list.removeAll(list);
        fetchVideo(articleListRequestData);  //按分类搜索时，点击全部重新加载
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch is on resultCode alone, not requestCode.
        switch (resultCode) {

            case RESULT_OK:
				// A search result selects a label: cSpecialid takes labelId (0 when absent), the
				// category filter is cleared and paging restarts from an empty list.
				articleListRequestData.setcSpecialid(data.getLongExtra("labelId", 0l));
				articleListRequestData.setcClassifyid(0L);
                articleListRequestData.setStartIdx(0);
                articleListRequestData.setPageSize(5);
                list.removeAll(list);
                articleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                fetchVideo(articleListRequestData);
                break;

            case 2:
            	getArticleListAgain(articleListRequestData);
                break;
        } 
    }
    /**
     * Refreshes all items shown so far in one call. With 15 items loaded it requests start 0 and
     * size 15, then replaces list with the answer. It shows no progress dialog.
     */
    private void getArticleListAgain(ArticleListRequestData articleListRequestData){
        rListView.removeFooterView(footView);
        //将以后请求的idx置为0
        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(list.size());
        
        articleListNetInterface.deFetch(new JsonHttpEntity<ArticleListRequestData>(context, context.getString(R.string.id_getItemInfo),
                articleListRequestData, false), new CommCallback<ArticleListResponseData>(context, ArticleListResponseData.class) {
            
            @Override
            public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {

                // An empty answer keeps the current items; the foot view is added only when list
                // was already empty.
                if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                    if (list.isEmpty()) {
                        list.removeAll(list);  //移除非正常情况下的数据
                        articleListAdapter.notifyDataSetChanged();
                        rListView.addFooterView(footView);
                    }
                    return;
                }
                list.removeAll(list);   //移除原数据
                list.addAll(oRet.getList());  //重新添加数据
                articleListAdapter.notifyDataSetChanged();
                
                //获取分类情况
				List<ClassufyEntityItemData> classufyEntityItemDatas = oRet.getClassufyEntityList();
				// Rebinds image i to the i-th returned category, replacing any earlier handler on
				// that image.
				for (int i = 0; i < classufyEntityItemDatas.size(); i++) {
					final ClassufyEntityItemData data = classufyEntityItemDatas.get(i);
					classufyEntitys_images.get(i).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							articleListView.setVisibility(View.VISIBLE);
							ArticleListActivity.this.articleListRequestData.setStartIdx(0);
							ArticleListActivity.this.articleListRequestData.setPageSize(5);
							ArticleListActivity.this.articleListRequestData.setcSpecialid(0L);
							// Choosing a category clears cSpecialid, so a category and a search
							// label never filter together.
							ArticleListActivity.this.articleListRequestData.setcClassifyid(data.getId());
							list.removeAll(list);
							fetchVideo(ArticleListActivity.this.articleListRequestData);
						}
					});
				}
				
                // Refresh state ends only after the list and handlers are updated; when hasMore is
                // false, further pulls are then disabled.
                articleListView.onRefreshComplete();

                if (!oRet.isHasMore()) {
                    articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                articleListView.onRefreshComplete();
            }
        });
		
	}
    @SuppressWarnings("unchecked")
	private void fetchVideo(ArticleListRequestData articleListRequestData) {
        articleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The foot view is removed before every fetch and added back only when a response is empty
        // and nothing is loaded.
        rListView.removeFooterView(footView);
        if (list.size() < 1) {
            articleListRequestData.setStartIdx(0);
        } else {
            articleListRequestData.setStartIdx(list.size());
        }
 	 
		// Cancelable so the user can dismiss it; both callbacks also dismiss it.
		progress.show();
		progress.setCancelable(true);
        
        articleListNetInterface.deFetch(
                new JsonHttpEntity<ArticleListRequestData>(context, context.getString(R.string.id_getItemInfo), articleListRequestData, false),
                new CommCallback<ArticleListResponseData>(context, ArticleListResponseData.class) {

                @Override
                public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {

                    // Empty or missing page: if nothing is loaded at all, the foot view is shown
                    // and pulling is disabled. Otherwise the existing items stay and pulling stays
                    // enabled.
                    if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                        articleListView.onRefreshComplete();
                        if (list.isEmpty()){
                            list.removeAll(list);  //移除非正常情况下的数据
                            articleListAdapter.notifyDataSetChanged();
                            rListView.addFooterView(footView);
                            articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        // New items go after the existing ones, matching the start index that was
                        // sent.
                        list.addAll(oRet.getList());
                        articleListAdapter.notifyDataSetChanged();
                        
                        //获取分类情况
        				List<ClassufyEntityItemData> classufyEntityItemDatas = oRet.getClassufyEntityList();
        				// Same binding as in getArticleListAgain: image i gets the i-th category's
        				// id, and a click restarts the list from 0 under that category.
        				for (int i = 0; i < classufyEntityItemDatas.size(); i++) {
        					final ClassufyEntityItemData data = classufyEntityItemDatas.get(i);
        					classufyEntitys_images.get(i).setOnClickListener(new View.OnClickListener() {
 
								@Override
								public void onClick(View v) {
									articleListView.setVisibility(View.VISIBLE);
									ArticleListActivity.this.articleListRequestData.setStartIdx(0);
									ArticleListActivity.this.articleListRequestData.setPageSize(5);
									ArticleListActivity.this.articleListRequestData.setcSpecialid(0L);
									ArticleListActivity.this.articleListRequestData.setcClassifyid(data.getId());
									list.removeAll(list);
	            					fetchVideo(ArticleListActivity.this.articleListRequestData);
								}
							});
        				}
        				
                        articleListView.onRefreshComplete();

                        // Pulling stays disabled until the next fetchVideo resets the mode;
                        // searchAll and a search result both go through fetchVideo.
                        if (!oRet.isHasMore()) {
                            articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }

                    progress.dismiss();

                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    // On failure the list is left unchanged; only the refresh state and the dialog
                    // are cleared.
                    articleListView.onRefreshComplete();
                    progress.dismiss();
                }
            });
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics page tracking; the onPause and onResume calls must stay paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
