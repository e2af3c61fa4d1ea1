/*
 * Shows a paged list of microblog items with pull-down reload and pull-up append, fetched from
 * MicroblogListNetInterface using a flag given at creation. The first fetch waits until the view
 * exists and the fragment is visible. isPrepare, isVisible and isFirstIn coordinate this so that
 * whichever of onCreateView or setUserVisibleHint comes last triggers the fetch once.
 * initShareList mutates one shared request object and fills dataList, which the adapter reads
 * directly. Results from the detail screen patch one item in place, remove it, or reload the list,
 * and refreshes also ask the parent FragmentHomeMicroblog to update user state.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MicroblogAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MicroblogListNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class FragmentMicroblog extends Fragment {

    private View rootView;
    private MicroblogListNetInterface microblogListNetInterface;
    private MicroblogListRequestData microblogListRequestData;
    private SwipyRefreshLayout swipyRefresh;
    private RecyclerView recyclerView;
    private MicroblogAdapter_2_0 mAdapter;
    private Context context;
    private RelativeLayout loadingLayout;
    /**
     * Backing list shared with the adapter and exposed by getStrList. Any change to it must be
     * followed by a notify call on mAdapter.
     */
    private List<MicroblogItemData> dataList = new ArrayList<>();
    /**
     * Each path that starts the first load sets this to false beforehand, so with isPrepare and
     * isVisible the first load runs exactly once.
     */
    private boolean isFirstIn = true;
    private boolean isPrepare = false;
    private boolean isVisible = false;
    private String fragmentTag;
    private static final String MICROBLOG_FLAG = "microblog_flag";
    private String flag;

    /**
     * The flag is kept in the arguments bundle so it survives fragment recreation. Without a flag,
     * initShareList sends "0".
     */
    public static FragmentMicroblog newInstance(String flag) {
        FragmentMicroblog fragment = new FragmentMicroblog();
        Bundle bundle = new Bundle();
        bundle.putString(MICROBLOG_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDao userDao = new UserDao(getActivity());
        microblogListNetInterface = new CommRestAdapter<MicroblogListNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), MicroblogListNetInterface.class).create();
        // The request object is created once here; initShareList changes its flag and start index
        // before each fetch.
        microblogListRequestData = new MicroblogListRequestData(0, 10, 0l, Long.valueOf(userDao.getFirstUserId()));
        if (getArguments() != null) {
            flag = getArguments().getString(MICROBLOG_FLAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent and reused; only the first call builds it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list_rv);
            loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
            swipyRefresh = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyRefresh);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
            // context is set in onAttach, which runs before onCreateView, and must be an Activity
            // for this cast to succeed.
            mAdapter = new MicroblogAdapter_2_0(dataList, (Activity) context, new RecycleItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, MicroblogDetailActivity.class);
                    intent.putExtra("microblogItemData", (Serializable) dataList.get(position));
                    intent.putExtra("position", position);
                    intent.putExtra("flag", "");
                    // onActivityResult looks only at the result code, so results returned for this
                    // request are handled the same way as any other.
                    startActivityForResult(intent, Activity.RESULT_FIRST_USER + 2);
                }
            });
            recyclerView.setAdapter(mAdapter);
            swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    ((FragmentHomeMicroblog) getParentFragment()).getUserReferState();
                    // Pulling up appends the next page, and pulling down reloads from the start.
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        initShareList(false);
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        initShareList(true);
                    }

                }
            });

            swipyRefresh.post(new Runnable() {
                @Override
                public void run() {
                    // Posting the call shows the spinner after the layout is attached. It keeps
                    // spinning until initShareList's callback stops it.
                    swipyRefresh.setRefreshing(true);
                }
            });
            // Covers the case where visibility was reported before the view existed.
            if (isVisible) {
                isFirstIn = false;
                initShareList(true);
            }
            isPrepare = true;
        }
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only if the view is already built and no load has happened yet. This class never
        // sets isVisible back to false.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isPrepare && isFirstIn) {
                isFirstIn = false;
                initShareList(true);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the Fragment's own isVisible() method, not the isVisible field.
        if (isVisible()) {
            switch (resultCode) {
                // RESULT_FIRST_USER + 1 reloads the list, + 2 patches one item, and + 3 removes
                // the item at the returned position.
                case (Activity.RESULT_FIRST_USER + 1):
                    ((FragmentHomeMicroblog) getParentFragment()).getUserReferState();
                    initShareList(true);
                    break;
                case (Activity.RESULT_FIRST_USER + 2):
                    updateListItemData(data);
                    break;
                case (Activity.RESULT_FIRST_USER + 3):
                    // If the position extra is missing, the item at position 0 is removed.
                    int position = data.getIntExtra("position", 0);
                    getmAdapter().removeData(position);
                    break;
            }
        }

    }


    public void updateListItemData(final Intent myData) {
        // Waits 500 ms before patching the item. The Handler is bound to the looper of the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent data = myData;
                int position = data.getIntExtra("position", 0);
                int myReplyCount = data.getIntExtra("myReplyCount", 0);
                if (!dataList.isEmpty()) {
                    // Replaces the interactive list with myReplyCount empty placeholders, so its
                    // size equals the reply count; a count of 3 gives three blank items.
                    dataList.get(position).getInteractiveList().clear();
                    boolean void_Praise = data.getBooleanExtra("void_Praise", false);
                    Long ss_share = data.getLongExtra("ss_share", 0l);
                    for (int i = 0; i < myReplyCount; i++) {
                        dataList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
                    }
                    dataList.get(position).setAgreecount(ss_share);
                    // A like reported by the detail screen switches the item from "未点赞" (not
                    // liked) to "已点赞" (liked) and adds one to allagreecount. An item that is
                    // already liked is left as it is, so the count never grows twice.
                    if (void_Praise && dataList.get(position).getAgreeFlag().equals("未点赞")) {
                        dataList.get(position).setAgreeFlag("已点赞");
                        dataList.get(position).setAllagreecount(dataList.get(position).getAllagreecount() + 1);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 500);

    }


    /**
     * With isDelete true the list reloads from index 0 and is replaced. With false, the request
     * asks for items after those already held; for example, with 20 items held the start index is
     * 20 and the results are appended.
     */
    public void initShareList(final boolean isDelete) {
        if (flag != null) {
            microblogListRequestData.setFlag(flag);
        } else {
            microblogListRequestData.setFlag("0");
        }
        if (isDelete) {
            microblogListRequestData.setStartIdx(0);
        } else {
            // An empty list and its size both give 0, so the start index always equals the list
            // size here.
            if (dataList.size() < 1) {
                microblogListRequestData.setStartIdx(0);
            } else {
                microblogListRequestData.setStartIdx(dataList.size());
            }
        }
        // This is another reference to the shared request object, not a copy.
        MicroblogListRequestData myMicroblogListRequestData = microblogListRequestData;
        microblogListNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogListRequestData>(getActivity(), getString(R.string.id_getItemInfo), myMicroblogListRequestData, true), new CommCallback<MicroblogListResponseData>(getActivity(), MicroblogListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogListResponseData oRet) {
                // Old items are cleared only when the reply arrives, so they stay on screen during
                // a reload.
                if (isDelete) {
                    dataList.clear();
                }
                dataList.addAll(oRet.getList());
                mAdapter.setDate_time(oRet.getTime());
                mAdapter.notifyDataSetChanged();
                // When the server reports no further items, a snackbar says there is no more
                // content.
                if (!oRet.isHasMore()) {
                    Snackbar.make(recyclerView, "没有更多内容了", Snackbar.LENGTH_SHORT)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                swipyRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // On failure only the spinner stops; dataList keeps its contents.
                swipyRefresh.setRefreshing(false);
            }
        });
    }


    public void onItemClick(View view, int position) {
        Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in the adapter.
     */
    public List<MicroblogItemData> getStrList() {
        return dataList;
    }

    public SwipyRefreshLayout getSwipyRefresh() {
        return swipyRefresh;
    }

    public MicroblogAdapter_2_0 getmAdapter() {
        return mAdapter;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. The item click handler and the adapter's Activity cast depend on it
        // being set.
        context = null;
    }
}
