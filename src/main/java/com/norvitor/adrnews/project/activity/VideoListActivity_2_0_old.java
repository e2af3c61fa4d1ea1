/*
 * Shows a paged two-column grid of video series loaded through HotNetInterface, along with
 * category image buttons, a search entry and paging when the user scrolls to the bottom. Every
 * load goes through getVideo_list, which rewrites the start index of the shared newRequest, shows
 * the progress dialog and, on success, either replaces or appends to seriesList and then resizes
 * the grid. Category taps, the "all" image and a search result each change newRequest and reload
 * from index 0, while a bottom swipe or the scroll listener appends the next page. isdown records
 * whether more pages may remain, and height_n stops the scroll listener from requesting twice for
 * the same content height. onCreate must run initView and initData before initEvent, because
 * initEvent uses the views, adapter and request they create.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.VideoListAdapter_2_0;
import com.norvitor.adrnews.project.data.ClassufyEntityItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.net.HotNetInterface;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoListActivity_2_0_old extends CommActivity {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private GridView gridViewVideo;
    VideoListAdapter_2_0 videoListAdapter_2_0;
    HotNetInterface hotNetInterface;
    private RelativeLayout none_foot_view;
    private ScrollView myScrollView;
    private LinearLayout search_ll;
    SeriesRequestData newRequest;
    private ImageView image_1;
    private ImageView image_2;
    private ImageView image_3;
    private ImageView image_4;
    private ImageView image_5;
    private ImageView image_6;
    private ImageView image_7;
    private ImageView image_8;
    private ImageView image_9;

    /**
     * Holds image_1 through image_8 in order; index 0 is the "all" button, and indexes 1 to 7
     * receive category listeners after the first successful load.
     */
    private List<ImageView> classufyEntitys_image = new ArrayList();

    /**
     * Backing list shared with the adapter and the item click handler; its size is the start index
     * for the next page.
     */
    List<SeriesItemData> seriesList = new ArrayList();
    NorviTorProgressDialog progress;

    /**
     * Stays true until the first non-empty response binds the category listeners, so they are
     * bound only once.
     */
    private boolean isFirstGet = true;
    /**
     * Measured height of the scroll content at the last scroll-triggered page request; a new
     * request fires only after that height changes.
     */
    int height_n = 0;
    /**
     * Whether another page may exist; it is cleared when an appended page comes back empty or
     * without more, and set again by a refresh that returns items.
     */
    boolean isdown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_video_list_2_0);
        initHeadBar();
        initView();
        initData();
        // initEvent starts the first load, so it comes last, after the views, request, adapter and
        // dialog exist.
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity_2_0_old.this.finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setText("精品大师课");

        ImageView head_img = (ImageView) findViewById(R.id.headLogo);
        head_img.setVisibility(View.VISIBLE);

    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        gridViewVideo = (GridView) findViewById(R.id.gridViewVideo);
        none_foot_view = (RelativeLayout) findViewById(R.id.none_foot_view);
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        image_4 = (ImageView) findViewById(R.id.image_4);
        image_5 = (ImageView) findViewById(R.id.image_5);
        image_6 = (ImageView) findViewById(R.id.image_6);
        image_7 = (ImageView) findViewById(R.id.image_7);
        image_8 = (ImageView) findViewById(R.id.image_8);
        classufyEntitys_image.add(image_1);
        classufyEntitys_image.add(image_2);
        classufyEntitys_image.add(image_3);
        classufyEntitys_image.add(image_4);
        classufyEntitys_image.add(image_5);
        classufyEntitys_image.add(image_6);
        classufyEntitys_image.add(image_7);
        classufyEntitys_image.add(image_8);
    }

    @Override
    public void initData() {
        // Same starting values that the image_1 handler uses to reset the query.
        newRequest = new SeriesRequestData(userIdHelper.getFirstUserId(), 0, 0, "", 0, 6);
        //        加载接口
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();

        videoListAdapter_2_0 = new VideoListAdapter_2_0(this, seriesList);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {
        //刷新
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view's queue so the refresh indicator is turned on once the layout
                // has been attached.
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        gridViewVideo.setAdapter(videoListAdapter_2_0);

        // The first page replaces the list (doDelete true) and skips the connectivity check.
        getVideo_list(newRequest, true, false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the bottom appends the next page; other directions start no
                // request.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {                    //向底部
                    getVideo_list(newRequest, false, false);
                }
            }
        });
        gridViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {       //跳转视频
                Intent intent = new Intent();
                // The position indexes seriesList, the same list the adapter was built on.
                intent.putExtra("Data", seriesList.get(position));
                intent.setClass(getApplicationContext(), VideoDetailActivity_2_0.class);
                startActivity(intent);
            }
        });
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //搜索
                Intent intent = new Intent(getApplicationContext(), SearchActivity_2_0.class);
                // Request code 0; onActivityResult ignores the request code and reacts only to
                // RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });
        image_1.setOnClickListener(new View.OnClickListener() { //查询全部
            @Override
            public void onClick(View v) {
                none_foot_view.setVisibility(View.GONE);
                gridViewVideo.setVisibility(View.VISIBLE);
                // Builds a fresh request, dropping any category or special id set earlier, then
                // reloads from index 0; the category listeners read the newRequest field, so they
                // pick up this new object.
                newRequest = new SeriesRequestData(userIdHelper.getFirstUserId(), 0, 0, "", 0, 6);
                getVideo_list(newRequest, true, false);
            }
        });
        // Paging on scroll is driven by raw touch moves rather than by a scroll callback.
        myScrollView.setOnTouchListener(new TouchListenerImpl());
    }

    /**
     * doDelete true restarts from index 0 and replaces seriesList on success; false appends the
     * page that starts at the current list size. showNoNetwork only turns on an up-front
     * connectivity check; when it is true and the device is offline, the method shows the
     * no-network layout and sends nothing.
     */
    private void getVideo_list(final SeriesRequestData request, final boolean doDelete, boolean showNoNetwork) {
        if (showNoNetwork && !NetUtils.getNetState(this)) {
            showNoNetworkLayout();
        } else {

            //判断是否从底部加载或者是刷新数据
            if (!doDelete) {                                        //向底部获取数据
                // An empty list restarts paging from 0; for example, 12 loaded items give a start
                // index of 12 for the next page. Every caller passes newRequest as request, so
                // these setters change the object that is sent.
                if (seriesList.size() < 1) {                           //如果总数小于一个   从头开始加载报错之前listz起点
                    newRequest.setStartIdx(0);
                } else {                                            //如果总数大于1  从最后数据的开始获取数据
                    newRequest.setStartIdx(seriesList.size());
                }
            } else {                                                   //向顶部刷新获取数据  无论如何都是从头开始获取数据
                newRequest.setStartIdx(0);
            }

            progress.show();
            // Cancelable, so the user can dismiss the dialog; nothing cancels the call, and its
            // callback still updates the list.
            progress.setCancelable(true);

            hotNetInterface.getSeriesList(new JsonHttpEntity(this, getString(R.string.id_getSpecialInfo), request, true), new CommCallback<SeriesResponseData>(this, SeriesResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, SeriesResponseData oRet) {
                    // A null response or null list matches no branch and only stops the spinner
                    // and dialog.
                    if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {      //有内容的情况
                        if (doDelete) {                                                                //从头刷新需清除list
                            seriesList.clear();
                            // A refresh that returns items turns paging back on, even if the
                            // server reports no more.
                            isdown = true;
                        }
                        seriesList.addAll(oRet.getList());
                        videoListAdapter_2_0.notifyDataSetChanged();
                        none_foot_view.setVisibility(View.GONE);
                        gridViewVideo.setVisibility(View.VISIBLE);
                        if (seriesList.size() > 0) {

                            // Row height is a 16:9 image at half the screen width plus a fixed
                            // 65dp block; for example, a 1080-pixel screen gives 540*9/16 = 303
                            // pixels plus that dimension.
                            int h = getItemWidth() * 9 / 16 + getResources().getDimensionPixelSize(R.dimen.dimen65dp);
                            // The row count is the item count rounded up over two columns: 5 items
                            // give (5+1)/2 = 3 rows.
                            h = h * ((seriesList.size() + 1) / 2);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridViewVideo.getLayoutParams();
                            lp.height = h;//具体数值int类型
                            lp.width = getScreenWidth();//具体数值int类型
                            // The explicit height lays out every row of the grid inside the
                            // ScrollView, whose child height the scroll listener then measures.
                            gridViewVideo.setLayoutParams(lp);
                            List<ClassufyEntityItemData> classufyEntityItemDatas = oRet.getClassufyEntityList();
                            if (isFirstGet) {
                                // i starts at 1 and the loop stops before 8, so at most seven
                                // categories are bound: category i-1 goes to image i, which leaves
                                // image_1 as the "all" button. For example, three categories give
                                // listeners to images 2, 3 and 4.
                                for (int i = 1; i <= classufyEntityItemDatas.size(); i++) {
                                    if (i >= 8) {   //限定条目
                                        break;
                                    }
                                    final ClassufyEntityItemData data = classufyEntityItemDatas.get(i - 1);
                                    classufyEntitys_image.get(i).setOnClickListener(new View.OnClickListener() {   //各项分类
                                        @Override
                                        public void onClick(View v) {
                                            none_foot_view.setVisibility(View.GONE);
                                            gridViewVideo.setVisibility(View.VISIBLE);
                                            // A category tap sets the category, clears the special
                                            // id, starts at 0 with 6 per page and replaces the
                                            // list, checking connectivity first.
                                            newRequest.setcClassifyid(data.getId());
                                            newRequest.setcSpecialid(0);
                                            newRequest.setStartIdx(0);
                                            newRequest.setPageSize(6);
                                            getVideo_list(newRequest, true, true);
                                        }
                                    });

                                }
                                isFirstGet = false;
                            }
                        }
                        // isdown stays unchanged when the server has more or when this was a
                        // refresh; otherwise paging stops.
                        if (oRet.isHasMore() || doDelete) {   //刷新出值或者从底部有更多数据没取完
                        } else {
                            isdown = false;//判断是否有jia载更多
                        }
                    } else if (oRet != null && oRet.getList() != null && oRet.getList().isEmpty() && doDelete) { //没有更多数据  数据为空
                        seriesList.clear();
                        videoListAdapter_2_0.notifyDataSetChanged();
                        none_foot_view.setVisibility(View.VISIBLE);
                    } else if (oRet != null && oRet.getList() != null && oRet.getList().isEmpty() && !doDelete) {
                        isdown = false;//判断是否有jia载更多
                    }
                    // Every success path ends here, stopping the spinner and the dialog.
                    mSwipeRefreshLayout.setRefreshing(false);
                    progress.dismiss();
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    progress.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Only error code 100 goes to doNoNetwork; other failures just stop the
                    // indicators.
                    if (error == 100) {
                        doNoNetwork();
                    }
                }
            });
        }
    }

    /**
     * Half the default display width in pixels, which is the width of one of the grid's two
     * columns.
     */
    private int getItemWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        return width / 2;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode, not requestCode, so any child activity that returns RESULT_OK
        // triggers a reload.
        switch (resultCode) {

            case RESULT_OK:
                newRequest.setcClassifyid(0);
                // The search result supplies labelId as the special id, defaulting to 0, and the
                // category is cleared before reloading from index 0 with the connectivity check.
                newRequest.setcSpecialid(data.getLongExtra("labelId", 0));
                getVideo_list(newRequest, true, true);
                break;
        }
    }

    /**
     * scrollview  滑动监听
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_MOVE is examined; the listener returns false, so the ScrollView still
            // receives the event and scrolls.
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_MOVE:
                    //当ScroOView滑动到底部时
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int scrollViewMeasuredHeight = myScrollView.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    }
                    // Fires within 300 pixels of the end: with content 3000 high, a view 1800 high
                    // and scrollY 900, the sum is 900+1800+300 = 3000, so a page loads.
                    if ((scrollY + height + 300) >= scrollViewMeasuredHeight) {

                        Log.e("滑动到了底部", "滑动到了底部");
                        System.out.println("滑动到了底部 scrollY=" + scrollY);
                        System.out.println("滑动到了底部 height=" + height);
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);


                        if (isdown) {
                            // Move events keep arriving while the view is near the bottom;
                            // comparing with height_n sends one request per content height, and
                            // the height changes once the new page enlarges the grid.
                            if (height_n != scrollViewMeasuredHeight) {
                                getVideo_list(newRequest, false, false);
                                height_n = scrollViewMeasuredHeight;
                            }
                        } else {
                            // When no more pages remain, every qualifying move event shows this
                            // snackbar.
                            showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                        }
                        Log.e("滑动到了底部", "滑动scrollY=" + scrollY);
                        Log.e("滑动到了底部", "height=" + height);
                        Log.e("滑动到了底部", "滑动scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                    }

                    break;

                default:
                    break;
            }

            return false;
        }
    }
}
