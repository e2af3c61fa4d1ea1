/*
 * Shows the user's points records for plus-minus type "1" as a paged list with pull-to-refresh at
 * both ends, and writes the current total into the host activity's points_nu view. onCreateView
 * builds the view once, then initView, initData and initEvent run in that order: fields must be
 * bound before the adapter and request are set up, and listeners come before the first load. Every
 * load goes through getMypointsList, which fetches 10 rows from an offset. The flags b_loding,
 * isdown and last_number are shared between the refresh listener, the scroll listener and the
 * network callback.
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

/**
 * 我的积分（兑换成功）
 *
 */
public class MypointsSucceededFragment_2_0 extends Fragment {
    private View rootView;
    private ListView list_view;
    private MypointsAdapter_2_0 adapter;
    private MyPointsNetInterface netInterface;private MyPointsRequestData request;
    private List<MypointsData> list;
    /**
     * Lets the "no more content" snackbar show once each time the list reaches its last row; it is
     * reset when the user scrolls away or the list is reloaded.
     */
    private boolean last_number=true;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * b_loding blocks a second bottom load while one is in flight, and isdown stays true until the
     * server reports there are no more pages.
     */
    boolean b_loding=true;private boolean isdown=true;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the first load run only once per fragment
        // instance, even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_my_points_succeeded, container, false);
            initView(rootView);
            initData();
            initEvent();
        }
        return rootView;
    }

    private void initView(View view) {
        list_view=(ListView)view.findViewById(R.id.list1);
        mSwipeRefreshLayout = (SwipyRefreshLayout)view. findViewById(R.id.mSwipeRefreshLayout1);
    }

    private void initData() {
        netInterface =new CommRestAdapter<>
                (getActivity(),HttpHelper.loadBaseHttpUrl(getActivity()), MyPointsNetInterface.class)
                .create();
        list=new ArrayList<>();
        // The adapter holds this same list object, so the later addAll and removeAll calls
        // followed by notifyDataSetChanged are enough to redraw it.
        adapter=new MypointsAdapter_2_0(getActivity(),list,"1");
        request = new MyPointsRequestData();
        request.setPlusminustype("1");
        request.setUserid(UserIdHelper.getInstance(getActivity()).getFirstUserId());
        list_view.setAdapter(adapter);
    }
    private void initEvent() {
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Posted to the view's message queue so the spinner is turned on after the current setup
        // finishes, and it covers the first load started below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // The flag is cleared before the request and set again in both callbacks, so
                    // repeated bottom pulls send at most one request at a time.
                    if(b_loding){b_loding=false;
                        getMypointsList(false, false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A top pull reloads from offset 0, so bottom loading is enabled again even if
                    // an earlier page set it to top only.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getMypointsList(true, false);
                }

            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    //当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //判断滚动到底部
                        if (list_view.getLastVisiblePosition() == list_view.getCount() - 1) {
                            Log.e("myListView", "底----0");
                            // The snackbar appears only when the server has said there is no more
                            // data, and only once until last_number is reset.
                            if(!isdown){if(last_number){last_number=false;
                                showSnackBar(mSwipeRefreshLayout, "没有更多内容了");}}} else {
                            last_number = true;
                        }
                        //判断滚动到顶部
                        if (list_view.getFirstVisiblePosition() == 0) {
                            Log.e("myListView", "顶----0");
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        // The first load starts at offset 0 and clears the list, like a top pull.
        getMypointsList(true, true);

    }
    protected void showSnackBar(View view, String message) {
        // Snackbar 的使用
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        snackbar.show();
    }
    /**
     * doDelete chooses between reloading from the start and appending. For example, with 20 rows
     * already shown, a bottom pull sets startIdx to 20 and asks for rows 20 to 29.
     */
    private void getMypointsList(boolean doDelete, final boolean showNoNetwork) {
        if (!doDelete) {
            if (list.size() < 1) {
                request.setStartIdx(0);
            } else {
                request.setStartIdx(list.size());
            }
        } else {
            request.setStartIdx(0);
        }
        request.setPageSize(10);

        netInterface.getUserScore(new JsonHttpEntity<MyPointsRequestData>(getActivity(),
                getString(R.string.id_getShareList),
                request, true), new CommCallback<MypointsResponseData>(getActivity(), MypointsResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, MypointsResponseData oRet) {
                if (oRet != null) {
                    if (getActivity() != null) {
                        ((TextView) getActivity().findViewById(R.id.points_nu)).setText(oRet.getScorenum() + "");
                    }
                    // The list is cleared only once the reply has arrived, so the old rows stay
                    // visible until the new page replaces them, and the paging flags start over.
                    if (doDelete) {
                        list.removeAll(list);
                        isdown=true;last_number=true;
                    }
                    list.addAll(oRet.getScoreList());
                    adapter.notifyDataSetChanged();
                }
                // When hasMore is false, pull-up is disabled by narrowing the direction to TOP,
                // and isdown turns on the end-of-list snackbar.
                if(oRet != null && !oRet.isHasMore()){
                    isdown=false;mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                // Reached for a null reply too, so the spinner and the load gate are always
                // released after a successful response.
                mSwipeRefreshLayout.setRefreshing(false);
                b_loding=true;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Releasing the gate here lets the user retry a bottom pull after a failed
                // request.
                b_loding=true;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
