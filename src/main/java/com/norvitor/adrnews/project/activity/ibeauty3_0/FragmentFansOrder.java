/*
 * Shows the fans orders for one settlement value in a ListView that pages from the server through
 * FansOrderInterface. Pulling down reloads the list, and pulling up appends the next page. Each
 * time the view is created, a reload from the first page starts. Each successful response also
 * pushes the reward text and sale introduction into the host FansOrderActivity. searchOrder adds
 * an order-number filter that stays on every later request.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.FansOrderListAdapter;
import com.norvitor.adrnews.project.data.FansOrderBean;
import com.norvitor.adrnews.project.data.FansOrderRequestData;
import com.norvitor.adrnews.project.data.FansOrderResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.FansOrderInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class FragmentFansOrder extends Fragment {
    private UserDao userDao;
    private boolean isFirstIn = true;
    private View rootView;
    private FansOrderInterface fansOrderInterface;
    private FansOrderRequestData requestData;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ListView orderList;
    private List<FansOrderBean> list;
    private FansOrderListAdapter adpater;

    /**
     * onCreate reads "settlement" from these arguments and calls toString on it, so the fragment
     * must be created here with a non-null value.
     */
    public static FragmentFansOrder newInstance(String settlement) {
        FragmentFansOrder orderFragment = new FragmentFansOrder();
        Bundle bundle = new Bundle();
        bundle.putString("settlement", settlement);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fansOrderInterface = new CommRestAdapter<FansOrderInterface>(getActivity(),
                HttpHelper.loadBaseHttpUrl(getActivity()), FansOrderInterface.class).create();
        userDao = new UserDao(getActivity());
        // Shared request reused by every fetch: startIdx changes per page, and orderSn is set by
        // searchOrder. The page size is 10 and the doctor id is the first stored user.
        requestData = new FansOrderRequestData();
        requestData.setStartIdx(0);
        requestData.setPageSize(10);
        requestData.setDoctorId(userDao.getFirstUserId());
        requestData.setOrderSn("");
        requestData.setSettlement(getArguments().get("settlement").toString());
        // The list and adapter are created in onCreate, so they outlive view recreation and keep
        // their rows between views.
        list = new ArrayList<>();
        adpater = new FansOrderListAdapter(getActivity(), list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // The layout is inflated with no parent, so the root's layout params from the XML are
            // not applied.
            rootView = inflater.inflate(R.layout.fragment_fans_order, null);
            mSwipeRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
            orderList = (ListView) rootView.findViewById(R.id.orderList);
            orderList.setAdapter(adpater);
            orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), FansOrderDetailActivity.class);
                    // The clicked order is passed as a Serializable extra, so FansOrderBean must
                    // be Serializable or the cast fails.
                    intent.putExtra("data",(Serializable)list.get(position));
                    startActivity(intent);
                }
            });
            // Posted so the spinner shows after attachment while the first load runs.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            // The pull direction is not set here. onSuccess sets it to BOTH or TOP based on
            // hasMore, so until the first response the layout's default applies.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        getFansOrderList(true);
                    } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        getFansOrderList(false);
                    }
                }
            });
        }
            // This runs on every view creation, including reuse of the cached view, so returning
            // to the fragment always reloads from index 0.
            getFansOrderList(true);
            return rootView;
    }

    /**
     * The list is made visible again before each request, undoing an earlier empty-result hide.
     * startIdx is 0 on refresh and the current size on load-more: with 10 rows, the next request
     * starts at 10.
     */
    private void getFansOrderList(final boolean doDelete) {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }
        fansOrderInterface.getFansOrderList(new JsonHttpEntity<FansOrderRequestData>(getActivity(),
                        getString(R.string.id_getShareList), requestData, true),
                new CommCallback<FansOrderResponseData>(getActivity(), FansOrderResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, FansOrderResponseData oRet) {
                        // A response that arrives after the fragment is detached is ignored, and
                        // then the spinner is not stopped. The host activity must be a
                        // FansOrderActivity.
                        if (oRet != null && getActivity() != null) {
                            ((FansOrderActivity) getActivity()).setRewardText(oRet.getReward(), oRet.getSaleAmountStr());
                            ((FansOrderActivity) getActivity()).textStr = oRet.getSaleIntroduction();
                            if (doDelete) {
                                list.clear();
                            }
                            // While the server reports more data, both pulls are allowed.
                            // Otherwise only pull-to-refresh remains, so no empty load-more can be
                            // requested.
                            if (oRet.isHasMore()) {
                                mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            } else {
                                mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            }
                            list.addAll(oRet.getBeanList());
                            adpater.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // An empty first page hides the list entirely. An empty appended page
                            // leaves the list unchanged.
                            if (doDelete && oRet.getBeanList().isEmpty()) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // On failure only the spinner stops; the rows and the paging direction
                        // stay as they were.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * The order-number filter is stored in the shared request, so later refreshes and load-mores
     * keep it. The spinner is shown, then the list reloads from index 0.
     */
    public void searchOrder(String orderNum) {
        mSwipeRefreshLayout.setRefreshing(true);
        requestData.setOrderSn(orderNum);
        getFansOrderList(true);
    }

}
