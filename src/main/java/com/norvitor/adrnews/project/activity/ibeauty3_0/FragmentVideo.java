/*
 * Shows a paged list of video series for one category. The list loads from the server the first
 * time the tab becomes visible, and swiping at either edge refreshes it or loads more. It must be
 * created through newInstance, because onCreate reads the category from the arguments and builds
 * the request from its id. Three flags make loading wait until the view exists and the tab is
 * visible. Every load goes through getVideoList, which sets the start index on the shared request,
 * sends it, and merges the result into the list the adapter shows.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.adapter.ChargedClassAdapter;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 视频列表
 * 
 */
public class FragmentVideo extends Fragment{
	private RecyclerView recyclerView;
	private SwipyRefreshLayout swipyRefresh;
	private View rootView;
	/**
	 * isFirstIn makes the first load happen once, isPrepare records that the view is built, and
	 * isVisible records that the tab has been shown. Whichever of onCreateView or
	 * setUserVisibleHint sees both conditions first starts the load.
	 */
	private boolean isFirstIn = true;
	private boolean isPrepare = false;
	private boolean isVisible = false;
	public static String TABLAYOUT_FRAGMENT = "tab_fragment";
	private CalssifyBean calssify;
	protected UserDao dao;
	private ChargedClassAdapter adapter;
	private List<SeriesItemData> list ;
	private HotNetInterface hotNetInterface;
	private SeriesRequestData requestData;
	public static FragmentVideo newInstance(CalssifyBean calssify){
		FragmentVideo fragment = new FragmentVideo();
		Bundle bundle = new Bundle();
		bundle.putSerializable(TABLAYOUT_FRAGMENT, calssify);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null){
			calssify = (CalssifyBean) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
		}
		dao = new UserDao(getActivity());
		hotNetInterface = new CommRestAdapter<HotNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), HotNetInterface.class).create();

		// The request object is built once and reused; each load changes only its start index.
		requestData = new SeriesRequestData(dao.getFirstUserId(),calssify.getId(),0L,"",0,6);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The built view is reused and only detached from its previous parent, so the list,
		// adapter and listeners survive when the view is created again.
		if (rootView != null){
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null){
				parent.removeView(rootView);
			}
		}else {
			rootView = inflater.inflate(R.layout.fragment_main,container,false);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list_rv);
			swipyRefresh = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyRefresh);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setHasFixedSize(true);
			recyclerView.setItemAnimator(new DefaultItemAnimator());

			list = new ArrayList<SeriesItemData>();
			adapter = new ChargedClassAdapter(getActivity(), list, new RecycleItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					Intent intent = new Intent(getActivity(),VideoDetailActivity_2_0.class);
					intent.putExtra("Data",(Serializable)list.get(position));
					startActivity(intent);
				}
			});
			recyclerView.setAdapter(adapter);

			// Pulling at the top reloads from the start, and pulling at the bottom asks for the
			// next page.
			swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
			swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh(SwipyRefreshLayoutDirection direction) {
					if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
						getVideoList(false);
					} else if (direction == SwipyRefreshLayoutDirection.TOP) {
						getVideoList(true);
					}
				}
			});
			// Posted so the spinner is turned on after the layout is attached, showing progress
			// for the first load.
			swipyRefresh.post(new Runnable() {
				@Override
				public void run() {
					swipyRefresh.setRefreshing(true);//执行第一次下拉
				}
			});
			// Covers a tab made visible before its view existed; in that case setUserVisibleHint
			// only recorded the visibility.
			if (isVisible){
				isFirstIn = false;
				getVideoList(true);
			}
			isPrepare = true;
		}

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// If the view is already built, this starts the first load the first time the tab is
		// shown; later visits do not reload.
		if (getUserVisibleHint()){
            isVisible = true;
            if (isPrepare && isFirstIn){
                isFirstIn = false;
                getVideoList(true);
            }
		}
	}

	/**
	 * 视频列表
	 */
	private void getVideoList(final boolean doDelete) {

		// Loading more starts at the current item count, so with 12 items shown the request asks
		// from index 12; an empty list gives 0.
		if(!doDelete)
			//如果不刷新则加载更多
			if(this.list.size()<1){
				requestData.setStartIdx(0);
			}else{
				requestData.setStartIdx(list.size());
			};
		if(doDelete){
			//如果要刷新，设置start为0，
			requestData.setStartIdx(0);
		}
		hotNetInterface.getSeriesList(new JsonHttpEntity<SeriesRequestData>(getActivity(), getString(R.string.id_getSpecialInfo), requestData, true), new CommCallback<SeriesResponseData>(getActivity(), SeriesResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headers, SeriesResponseData oRet) {
				if(oRet!=null&&oRet.getList()!=null&&!oRet.getList().isEmpty()){
					// A refresh clears the old items only once a non-empty response arrives, so
					// the list stays filled until new data replaces it.
					if(doDelete){
						list.clear();
					}
					list.addAll(oRet.getList());
					adapter.notifyDataSetChanged();
					if(list.size()>0){
					}
					if((!oRet.isHasMore())&&!doDelete){
					}
				}else if(oRet!=null&&(oRet.getList()==null||oRet.getList().isEmpty())&&doDelete){
					list.clear();
					adapter.notifyDataSetChanged();
					swipyRefresh.setVisibility(View.VISIBLE);
				}else if(oRet!=null&&(!oRet.isHasMore())&&!doDelete){
					showSnackBar(swipyRefresh,"没有更多相关视频");
				}
				// Every successful response stops the spinner, whichever branch ran, including a
				// null response.
				swipyRefresh.setRefreshing(false);
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				// A failed request only stops the spinner and leaves the list as it was, so the
				// user can pull again.
				swipyRefresh.setRefreshing(false);
			}
		});

	}

	/**
	 * Shows a short snackbar on the given view. Its action has empty text and a click handler that
	 * does nothing.
	 */
	protected void showSnackBar(View view,String text){
		Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
				.setAction("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						return;
					}
				}).show();
	}
}
