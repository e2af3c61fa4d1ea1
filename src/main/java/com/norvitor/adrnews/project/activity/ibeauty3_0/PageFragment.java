/*
 * Shows one page of a pager as either an article list (page 0) or a video list (page 1), loaded
 * from the server ten items at a time with pull-down refresh and pull-up load-more. onCreate reads
 * the page index and builds the REST interface and user DAO. onCreateView builds the view only
 * once, then wires the adapter and refresh listener for that page and starts the first load.
 * getArticleList and getVideoList work out a start index from the current list size, then in their
 * callbacks append (or clear and append), toggle the empty-state image and stop the spinner.
 * Tapping an item records its position in selectNum, which onActivityResult later uses to reload
 * the list or remove that entry.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.GlideCircleTransform;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty4_0.PhyArticleDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.PhyVideoDetailActivity;
import com.norvitor.adrnews.project.adapter.PhyArticleRecyclerAdapter;
import com.norvitor.adrnews.project.adapter.PhyVideoRecyclerAdapter;
import com.norvitor.adrnews.project.data.GetNotesListRequestData;
import com.norvitor.adrnews.project.data.PhyArticleListItem;
import com.norvitor.adrnews.project.data.PhyArticleListResponseData;
import com.norvitor.adrnews.project.data.PhyVideoListItem;
import com.norvitor.adrnews.project.data.PhyVideoListResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.PhyNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PageFragment extends Fragment {
    /**
     * Argument key for the page index: 0 builds the article list, 1 the video list, and any other
     * value leaves the RecyclerView without an adapter and loads nothing.
     */
    public static final String ARG_PAGE = "PAGE_NUM";
    private int mPage;
    private PhyNetInterface phyNetInterface;
	private RecyclerView recyclerView;
    private ImageView none_msg;
    private PhyArticleRecyclerAdapter adapter;
    private PhyVideoRecyclerAdapter vAdapter;
    /**
     * The same list instances are handed to the adapters, so the fetch callbacks and
     * onActivityResult change them in place and then call notifyDataSetChanged.
     */
    private List<PhyArticleListItem> list;
    private List<PhyVideoListItem> vList;

    private SwipyRefreshLayout swipyRefresh;
    private UserDao userDao;
    /**
     * Result codes that onActivityResult compares against the resultCode returned for request code
     * 1 by the detail screens.
     */
    public static final int PHY_ART_ADD_RESULT = 1;
    public static final int PHY_VIDEO_ADD_RESULT = 2;
    public static final int PHY_ART_DEL_RESULT = 3;
    public static final int PHY_VIDEO_DEL_RESULT = 4;
    /**
     * Kept across onCreateView calls so a recreated view keeps its adapter, lists and scroll data
     * instead of being rebuilt and fetched again.
     */
    private View rootView;

    private View footView;

    /**
     * Stores the page index in the argument bundle, which onCreate and onCreateView read back with
     * getArguments(); creating the fragment any other way leaves getArguments() null there.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment pageFragment = new PageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        phyNetInterface = new CommRestAdapter<PhyNetInterface>(getActivity(),
                HttpHelper.loadBaseHttpUrl(getActivity()), PhyNetInterface.class)
                .create();
        userDao = new UserDao(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Builds the hierarchy only on the first call; later calls reuse rootView and do not issue
        // a new request.
        if(rootView==null){
        rootView = inflater.inflate(R.layout.fragment_page, null);
        none_msg = (ImageView) rootView.findViewById(R.id.none_msg);
        //上拉加载的footView
        footView = inflater.inflate(R.layout.footerview_of_pagef, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        swipyRefresh = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyRefresh);
        ButterKnife.bind(this, rootView);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        list = new ArrayList<PhyArticleListItem>();
            vList = new ArrayList<PhyVideoListItem>();
        // Page 0 gets the article adapter, list, detail screen and fetch method; page 1 below
        // mirrors it for videos.
        if (getArguments().getInt(ARG_PAGE) == 0) {
            //文章
            adapter = new PhyArticleRecyclerAdapter(getActivity(), list,
                    new RecycleItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Remembers the tapped index so a delete result from the detail screen
                            // can remove the same row.
                            selectNum = position;
                            Intent intent = new Intent(getActivity(), PhyArticleDetailActivity.class);
                            intent.putExtra("data", (Serializable) list.get(position));
                            // Request code 1 is the only code onActivityResult acts on.
                            startActivityForResult(intent, 1);
                        }
                    });
            swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    // BOTTOM (pull up) appends the next page, and TOP (pull down) restarts from
                    // index 0 and replaces the list.
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        getArticleList(false); //上拉加载更多
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        getArticleList(true); //下拉刷新
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // The initial load is a refresh, so it starts at index 0.
            getArticleList(true);
        } else if (getArguments().getInt(ARG_PAGE) == 1) {
            //视频
            vAdapter = new PhyVideoRecyclerAdapter(getActivity(), vList,
                    new RecycleItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            selectNum = position;
                            Intent intent = new Intent(getActivity(), PhyVideoDetailActivity.class);
                            intent.putExtra("data", (Serializable) vList.get(position));
                            startActivityForResult(intent, 1);
                        }
                    });
            swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        getVideoList(false); //上拉加载更多
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        getVideoList(true); //下拉刷新
                    }
                }
            });
            recyclerView.setAdapter(vAdapter);
            getVideoList(true);
        }
        }

        // A reused rootView can still be attached to the container of a previous view; it is
        // detached here because a view may have only one parent, and adding it again would throw.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    /**
     * 发表病例一览
     */
    protected void getArticleList(final boolean ifDelete) {
        // The start index is the number of items already held: with 23 articles loaded, load-more
        // sends startIdx 23 and pageSize 10, while a refresh (ifDelete true) always sends 0.
        GetNotesListRequestData data = new GetNotesListRequestData();
        // userDao is normally created in onCreate and is only rebuilt here if it is missing.
        if (userDao == null) {
            userDao = new UserDao(getActivity());
        }
        data.setUserId(userDao.getFirstUserId());
        if (!ifDelete) {
            if (list.size() < 1) {
                data.setStartIdx(0);
            } else {
                data.setStartIdx(list.size());
            }
        } else {
            data.setStartIdx(0);
        }
        data.setPageSize(10);

        phyNetInterface.getNotesList(new JsonHttpEntity<GetNotesListRequestData>(getActivity(),
                        "发表病例", data, true),
                new CommCallback<PhyArticleListResponseData>(getActivity(),
                        PhyArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          PhyArticleListResponseData oRet) {
                        // A null response leaves the list untouched, but the spinner is still
                        // stopped below.
                        if (oRet != null) {
                            if (ifDelete) {
                                // The list is cleared only once the refresh response arrives, so
                                // the old rows stay visible while the request is running.
                                list.clear();
                            }

                            //如果头像为空加载原本的图片
                            if (getActivity() != null && getParentFragment() != null) {
                            Glide.with(getActivity()).load("http://203.0.113.10:7030/common-file/upload/tx/"+ oRet
                                    .getDoctorInfo().getcHeadportrait()).error(R.drawable.video_head_iamge).placeholder(R.drawable.video_head_iamge)
                                    .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(((FragmentHomePhysician)getParentFragment()).portraitImage);
                            ((FragmentHomePhysician)getParentFragment()).name.setText(oRet.getDoctorInfo()
                                    .getcNickname());
                            }

                            list.addAll(oRet.getList());
                                // The empty-state image is decided from the merged list, so a
                                // load-more that returns nothing keeps the earlier rows and leaves
                                // the image hidden.
                                if(list.isEmpty()){
                                    none_msg.setVisibility(View.VISIBLE);
                                }else{
                                    none_msg.setVisibility(View.GONE);
                                }
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on every success, including a null response, so the refresh
                        // indicator never stays spinning.
                        swipyRefresh.setRefreshing(false);
                    }


                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }

    protected void getVideoList(final boolean ifDelete){
        // Clears the adapter's footer before each request; vAdapter exists only on page 1, so this
        // method must not be called on the article page.
        vAdapter.removeFooterView();
        GetNotesListRequestData data = new GetNotesListRequestData();
        if(userDao==null){
            userDao = new UserDao(getActivity());
        }
        data.setUserId(userDao.getFirstUserId());
        // Same paging rule as the article list: load-more starts at vList.size(), and a refresh
        // starts at 0.
        if(!ifDelete){
        if(vList.size()<1){
            data.setStartIdx(0);
        }else{
            data.setStartIdx(vList.size());
        }
        }else{
            data.setStartIdx(0);
        }
        data.setPageSize(10);

        phyNetInterface.getVideoList(new JsonHttpEntity<GetNotesListRequestData>(getActivity(),
                        "发表病例", data, true),
                new CommCallback<PhyVideoListResponseData>(getActivity(),
                        PhyVideoListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          PhyVideoListResponseData oRet) {
                        // A null response skips the list update, and the spinner is stopped either
                        // way.
                        if (oRet != null) {
                            if(ifDelete){
                                vList.clear();
                            }
                            vList.addAll(oRet.getList());
                            if(vList.isEmpty()){
                                none_msg.setVisibility(View.VISIBLE);
                            }else{
                                none_msg.setVisibility(View.GONE);
                            }
                            vAdapter.notifyDataSetChanged();
                        }
                        swipyRefresh.setRefreshing(false);
                    }


                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Static, so it is shared by every PageFragment instance; the article and video pages both
     * write the last tapped position into it.
     */
    public static int selectNum;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result of PHY_ART_ADD_RESULT reloads the article list from index 0 rather than
        // patching it.
        if(requestCode == 1 && resultCode == PHY_ART_ADD_RESULT){
            getArticleList(true);
        }
        if(requestCode == 1 && resultCode == PHY_ART_DEL_RESULT){
            // remove(int) removes by index, relying on the list still holding the tapped row at
            // selectNum; the empty-state image is shown if that was the last item.
            list.remove(selectNum);
            if(list.size()==0){
                none_msg.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        if(requestCode == 1 && resultCode == PHY_VIDEO_DEL_RESULT){
            // Removes the row at the last tapped position from the video list, in the same way as
            // the article delete above.
            vList.remove(selectNum);
            if(vList.size()==0){
                none_msg.setVisibility(View.VISIBLE);
            }
            vAdapter.notifyDataSetChanged();
        }
    }
}
