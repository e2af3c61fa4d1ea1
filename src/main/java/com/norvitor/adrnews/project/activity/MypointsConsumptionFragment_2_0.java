/*
 * Fragment that lists the user's points-consumption records, with pull-down refresh and pull-up
 * paging through SwipyRefreshLayout. The request is built once in initData with plusminustype "0"
 * and the user id. getMypointsList sets the start index and a page size of 10 on each call.
 * onSuccess either replaces or appends rows, writes the total score into the host activity's
 * points_nu view, and turns off pull-up once the response reports no more pages. b_loding blocks
 * overlapping load-more requests, isdown records whether more pages exist, and last_number keeps
 * the "no more content" snackbar from repeating while the list rests at the bottom.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MypointsAdapter_2_0;
import com.norvitor.adrnews.project.data.MyPointsRequestData;
import com.norvitor.adrnews.project.data.MypointsData;
import com.norvitor.adrnews.project.data.MypointsResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.MyPointsNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MypointsConsumptionFragment_2_0 extends Fragment {

    /**
     * Cached across onCreateView calls, so a recreated fragment view reuses the same root, and
     * initView, initData and initEvent run only once per fragment instance.
     */
    private View rootView;



    private MypointsAdapter_2_0 adapter;
    private ListView list_view;
    private List<MypointsData> list_data;
    private MyPointsNetInterface netInterface;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private MyPointsRequestData request;
    /**
     * True means the "no more content" snackbar may be shown at the next idle stop at the bottom.
     * It is cleared after showing and set again when the list rests away from the bottom or is
     * refreshed.
     */
    private boolean last_number = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.view_my_points_consumption, container, false);
            initView(rootView);
            initData();
            initEvent();
        }
        return rootView;
    }

    private void initView(View rootView) {
        list_view = (ListView) rootView.findViewById(R.id.list);
        mSwipeRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
    }

    private void initData() {
        netInterface = new CommRestAdapter<>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), MyPointsNetInterface.class).create();
        list_data = new ArrayList<MypointsData>();
        // The adapter wraps list_data itself; later loads change that list in place, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new MypointsAdapter_2_0(getActivity(), list_data, "0");
        request = new MyPointsRequestData();
        request.setPlusminustype("0");
        request.setUserid(UserIdHelper.getInstance(getActivity()).getFirstUserId());
        list_view.setAdapter(adapter);
    }

    private void initEvent() {
        // BOTH lets the user pull down to refresh and pull up to load more; onSuccess narrows this
        // to TOP when the last page arrives.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Posted to the view's message queue so the spinner is switched on after the layout is
        // attached; the first load starts at the end of initEvent.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull-up starts a new page only when no load-more request is in flight; both
                // callbacks set b_loding back to true.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (b_loding) {
                        b_loding = false;
                        getMypointsList(false, false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A top refresh restores BOTH, because reaching the last page may have
                    // narrowed the direction to TOP.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getMypointsList(true, false);
                }
            }
        });

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    // When scrolling stops on the last row and no more pages exist, the snackbar
                    // appears once. It can appear again only after the list has rested away from
                    // the bottom.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 当不滚动时
                        if (list_view.getLastVisiblePosition() == list_view.getCount() - 1) {
                            //底
                            Log.e("myListView", "底----" + "0");
                            if (!isdown & last_number) {
                                last_number = false;
                                showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                            }
                        } else {
                            last_number = true;
                        }
                        if (list_view.getFirstVisiblePosition() == 0) {
                            //顶
                            Log.e("myListView", "顶----" + "0");
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        getMypointsList(true, true);
    }
    protected void showSnackBar(View v, String text) {
        // The action has an empty label and a click listener that does nothing.
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.show();
    }

    /**
     * Set to false when a pull-up load starts and back to true in onSuccess and onFailure, so a
     * second pull-up during a load is ignored.
     */
    boolean b_loding = true;

    private void getMypointsList(final boolean doDelete, final boolean showNoNetwork) {
        // Paging continues from the number of rows already held. For example, with 23 rows a
        // pull-up asks for startIdx 23 with page size 10, while a refresh always asks for startIdx
        // 0.
        if (!doDelete) {
            if (list_data.size() < 1) {
                request.setStartIdx(0);
            } else {
                request.setStartIdx(list_data.size());
            }
        } else {
            request.setStartIdx(0);
        }
        request.setPageSize(10);

        // The entity is built from the id_getShareList string resource and the shared request
        // object, which carries the start index set above.
        netInterface.getUserScore(new JsonHttpEntity<MyPointsRequestData>(getActivity(), getString(R.string.id_getShareList), request, true), new CommCallback<MypointsResponseData>(getActivity(), MypointsResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MypointsResponseData response) {
                // The total score is written into the host's header, MyPointsActivity's or
                // MyPointsActivity_2_0's (both use activity_my_points).
                if (null != response) {
                    if (null != getActivity()) {
                        ((TextView) getActivity().findViewById(R.id.points_nu)).setText(response.getScorenum() + "");
                    }
                    // On a refresh the old rows are cleared only when the response arrives, so
                    // they stay visible while the request is pending; the paging flags are also
                    // reset for the new first page.
                    if (doDelete) {
                        list_data.removeAll(list_data);
                        isdown = true;
                        last_number = true;
                    }
                    list_data.addAll(response.getScoreList());
                    adapter.notifyDataSetChanged();
                }
                // When hasMore is false, pull-up is turned off by narrowing the direction to TOP
                // until the next top refresh restores BOTH.
                if (null != response && !response.isHasMore()) {
                    isdown = false;
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                b_loding = true;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable throwable, RetrofitError retrofitError) {
                // On failure the rows are left unchanged and the spinner and load flag are reset,
                // so the user can pull again to retry.
                b_loding = true;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //判断是否有下一页内容
    private boolean isdown = true;

}
