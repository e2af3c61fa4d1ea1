/*
 * Shows microblog items in a RecyclerView wrapped in a swipe-refresh layout, and is tied to its
 * host activity, which must be a SuperMicroblogActivity. onCreateView builds the views, picks the
 * swipe direction by host type and hands the refresh layout to the host. onActivityCreated then
 * adds a scroll listener built from the host. The host later pushes rows in through setData, and
 * updateListItemData edits one of those rows in place from a result Intent.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.project.adapter.MicroblogAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.listener.BindDataCallback;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of microblog items that can sit inside MainActivity or MicroblogListActivity_2_0. The
 * host passes in data through setData and gets the refresh layout through onCreatedView.
 */
public class TabFragment extends Fragment implements BindDataCallback, RecycleItemClickListener {

    /**
     * List the adapter renders. setData stores the caller's list object itself, so
     * updateListItemData's in-place edits change that same list. Before the first setData it is
     * empty, so updateListItemData does nothing.
     */
    private List<MicroblogItemData> strList = new ArrayList<MicroblogItemData>();
    private RecyclerView recyclerView;
    private SwipyRefreshLayout swipyRefresh;
    private MicroblogAdapter_2_0 mAdapter;
    private RelativeLayout loadingLayout;


    /**
     * Identifies this page to the host. It is passed to onCreatedView and to the scroll listeners
     * built in onActivityCreated, so it must be set before the view is created or they receive
     * null.
     */
    private String fragmentTag;


    public void setArguments(Bundle args){
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.i("Fragment", "onAttach" + fragmentTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Fragment", "onCreate" + fragmentTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Fragment", "onCreateView" + fragmentTag);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_rv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
        swipyRefresh = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Swipe direction follows the host: MainActivity allows only a bottom swipe,
        // MicroblogListActivity_2_0 allows both ends, and any other host keeps the layout's
        // default.
        if (getActivity() instanceof MainActivity) {
            swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        } else if (getActivity() instanceof MicroblogListActivity_2_0) {
            swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }

        // The listener only stops the spinner after a bottom swipe. After it, the layout and tag
        // go to the host; a host that is not a SuperMicroblogActivity makes that cast throw
        // ClassCastException.
        swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    swipyRefresh.setRefreshing(false);
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {

                }

            }
        });

        ((SuperMicroblogActivity) getActivity()).onCreatedView(swipyRefresh, fragmentTag);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("Fragment", "onActivityCreated" + fragmentTag);

        // Runs after the host's onCreate has returned. Both listeners are inner classes of
        // SuperMicroblogActivity, so each is created with the host as its enclosing instance and
        // carries fragmentTag.
        if (getActivity() instanceof MainActivity) {
            recyclerView.addOnScrollListener(((SuperMicroblogActivity) getActivity()).new MyOnScrollListener(fragmentTag));
        } else if (getActivity() instanceof MicroblogListActivity_2_0) {
            recyclerView.addOnScrollListener(((SuperMicroblogActivity) getActivity()).new SwipyAppBarScrollListener(((MicroblogListActivity_2_0) getActivity()).getAppBarLayout(), swipyRefresh, recyclerView,fragmentTag));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Fragment", "onStart" + fragmentTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Fragment", "onPause" + fragmentTag);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Fragment", "onStop" + fragmentTag);
    }

    @Override
    public void setData(List<MicroblogItemData> list, String time) {
        Log.i("Fragment", "setData" + fragmentTag);

        strList = list;


        mAdapter = new MicroblogAdapter_2_0(strList, getActivity(), this);
        mAdapter.setDate_time(time);
        recyclerView.setAdapter(mAdapter);
        if (((MicroblogListActivity_2_0) getActivity()).progress != null) {
            ((MicroblogListActivity_2_0) getActivity()).progress.dismiss();
        }
    }


    /**
     * Applies a result Intent to one row after 500 ms, on a Handler bound to the calling thread's
     * Looper. Missing extras fall back to 0 or false, so an Intent without position edits the
     * first row; otherwise position must be a valid index.
     */
    public void updateListItemData(final Intent data) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = data.getIntExtra("position", 0);
                int myReplyCount = data.getIntExtra("myReplyCount", 0);

                if (!strList.isEmpty()) {
                    strList.get(position).getInteractiveList().clear();
                    boolean void_Praise = data.getBooleanExtra("void_Praise", false);
                    Long ss_share = data.getLongExtra("ss_share", 0);

                    // Only the count matters here: with myReplyCount 3, the row's interactive list
                    // ends up holding three blank MicroblogInteractiveItemData entries.
                    for (int i = 0; i < myReplyCount; i++) {
                        strList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
                    }

                    strList.get(position).setAgreecount(ss_share);
                    // The flag check makes the total rise only once. With void_Praise true and the
                    // flag at 未点赞, allagreecount goes from 7 to 8 and the flag flips, so a second
                    // identical Intent leaves it at 8.
                    if (void_Praise && strList.get(position).getAgreeFlag().equals("未点赞")) {
                        strList.get(position).setAgreeFlag("已点赞");
                        strList.get(position).setAllagreecount(strList.get(position).getAllagreecount() + 1);
                    }

                    // Every row is redrawn, since the changed position is not passed to the
                    // adapter.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    /**
     * Until onCreateView runs the refresh layout is null, and until setData runs the adapter is
     * null and the list is the initial empty one.
     */
    public List<MicroblogItemData> getStrList() {
        return strList;
    }

    public SwipyRefreshLayout getSwipyRefresh() {
        return swipyRefresh;
    }

    public MicroblogAdapter_2_0 getmAdapter() {
        return mAdapter;
    }
    public void setFragmentTag(String fragmentTag){
        Log.i("Fragment",fragmentTag);
        this.fragmentTag = fragmentTag;
    }



    @Override
    public void onItemClick(View view, int position) {
        // Row clicks only show the clicked position as a toast.
        Toast.makeText(getActivity(),position+"",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Fragment", "onDestroy" + fragmentTag);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("Fragment", "onDestroyView" + fragmentTag);
    }
}
