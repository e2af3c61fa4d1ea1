/*
 * Shows a searchable, pageable list of products that the user picks one of to hand back to the
 * calling screen. initView builds a list header with eight category tiles, initData creates the
 * adapter, the shared request object and the network interface, and initEvent wires the refresh,
 * search and click listeners and starts the first loads. fetchEaseCommodity is the single loading
 * path: it sets the offset in easeRequestData, and on success either replaces or extends the list
 * behind the adapter. getCategoryList fills the header tiles, and tapping a tile turns its
 * category name into the search keyword. Tapping a product opens a confirm dialog whose confirm
 * button returns the product as the activity result.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.EaseCommodityListAdapter;
import com.norvitor.adrnews.project.data.CategoryData;
import com.norvitor.adrnews.project.data.EaseBeanList;
import com.norvitor.adrnews.project.data.EaseCommodityListRequestData;
import com.norvitor.adrnews.project.data.EaseCommodityListResponseData;
import com.norvitor.adrnews.project.data.GetCategoryListResponseData;
import com.norvitor.adrnews.project.data.NullRequestData;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

//发送商品
public class EaseCommodityListActivity extends CommActivity implements AbsListView.OnScrollListener {

    /**
     * Matched by exact equality against the launching intent's whole flags value, so any extra
     * flag bit selects the other dialog wording.
     */
    public static final int FROM_TREATPLAN = 291;
    private Ease_Dialog_Send ease_dialog_send;
    private Context context;
    /**
     * Rows behind the adapter; cleared or extended only inside fetchEaseCommodity's success
     * callback, and its size is the offset for the next appended page.
     */
    private List<EaseBeanList> easeCommodityListResponseDataList;
    private EaseCommodityListAdapter easeCommodityListAdapter;
    private EaseNetInterface easeNetInterface;
    /**
     * imageList, textList and clickList are filled in the same order, so one index refers to the
     * same header tile in all three; index 0 is the all-products tile and 1 to 7 hold categories.
     */
    private List<ImageView> imageList = new ArrayList<>();
    private List<TextView> textList = new ArrayList<>();
    private List<ViewGroup> clickList = new ArrayList<>();
    private ListView listView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * Single request object reused by every fetch, so the keyword set by search, a category tile
     * or the all tile stays in effect for later pulls until it is replaced.
     */
    private EaseCommodityListRequestData easeRequestData;
    private View headerView;


    private NorviTorProgressDialog progress;
    /**
     * Sent with every commodity request, replacing the 6 set in initData before any request goes
     * out.
     */
    private static final int pageSize = 10;
    private ViewGroup image_1, image_2, image_3, image_4, image_5, image_6, image_7, image_8;
    private ImageView image1, image2, image3, image4, image5, image6, image7, image8;
    private TextView classufyEntity1, classufyEntity2, classufyEntity3, classufyEntity4, classufyEntity5, classufyEntity6, classufyEntity7, classufyEntity8;
    private EditText contnet, searchEdit;
    private ImageView deleteSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_commodity_list);
        context = this;
        // Order matters: initData uses listView from initView, and initEvent uses the adapter,
        // request object and network interface created in initData.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen, then calls the inherited ifInputAliveThenHide.
                finish();

                ifInputAliveThenHide();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("发送商品");
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        // Inflated without a parent and added as a list header, so it scrolls with the rows and
        // shifts item positions by the header count.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_category_list_header_2_0, null);
        listView.addHeaderView(headerView);

        image_1 = (RelativeLayout) headerView.findViewById(R.id.image_1);
        image_2 = (RelativeLayout) headerView.findViewById(R.id.image_2);
        image_3 = (RelativeLayout) headerView.findViewById(R.id.image_3);
        image_4 = (RelativeLayout) headerView.findViewById(R.id.image_4);
        image_5 = (RelativeLayout) headerView.findViewById(R.id.image_5);
        image_6 = (RelativeLayout) headerView.findViewById(R.id.image_6);
        image_7 = (RelativeLayout) headerView.findViewById(R.id.image_7);
        image_8 = (RelativeLayout) headerView.findViewById(R.id.image_8);


        clickList.add(image_1);
        clickList.add(image_2);
        clickList.add(image_3);
        clickList.add(image_4);
        clickList.add(image_5);
        clickList.add(image_6);
        clickList.add(image_7);
        clickList.add(image_8);
        image1 = (ImageView) headerView.findViewById(R.id.image1);
        image2 = (ImageView) headerView.findViewById(R.id.image2);
        image3 = (ImageView) headerView.findViewById(R.id.image3);
        image4 = (ImageView) headerView.findViewById(R.id.image4);
        image5 = (ImageView) headerView.findViewById(R.id.image5);
        image6 = (ImageView) headerView.findViewById(R.id.image6);
        image7 = (ImageView) headerView.findViewById(R.id.image7);
        image8 = (ImageView) headerView.findViewById(R.id.image8);
        imageList.add(image1);
        imageList.add(image2);
        imageList.add(image3);
        imageList.add(image4);
        imageList.add(image5);
        imageList.add(image6);
        imageList.add(image7);
        imageList.add(image8);
        classufyEntity1 = (TextView) headerView.findViewById(R.id.classufyEntity1);
        classufyEntity2 = (TextView) headerView.findViewById(R.id.classufyEntity2);
        classufyEntity3 = (TextView) headerView.findViewById(R.id.classufyEntity3);
        classufyEntity4 = (TextView) headerView.findViewById(R.id.classufyEntity4);
        classufyEntity5 = (TextView) headerView.findViewById(R.id.classufyEntity5);
        classufyEntity6 = (TextView) headerView.findViewById(R.id.classufyEntity6);
        classufyEntity7 = (TextView) headerView.findViewById(R.id.classufyEntity7);
        classufyEntity8 = (TextView) headerView.findViewById(R.id.classufyEntity8);
        textList.add(classufyEntity1);
        textList.add(classufyEntity2);
        textList.add(classufyEntity3);
        textList.add(classufyEntity4);
        textList.add(classufyEntity5);
        textList.add(classufyEntity6);
        textList.add(classufyEntity7);
        textList.add(classufyEntity8);

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        deleteSearch = (ImageView) findViewById(R.id.delete_search);
    }

    @Override
    public void initData() {
        progress = new NorviTorProgressDialog(this);
        easeCommodityListResponseDataList = new ArrayList<EaseBeanList>();
        easeCommodityListAdapter = new EaseCommodityListAdapter(getApplicationContext(), easeCommodityListResponseDataList);
        listView.setAdapter(easeCommodityListAdapter);

        easeRequestData = new EaseCommodityListRequestData();

        easeNetInterface = new CommRestAdapter<>(context,
                HttpHelper.loadBaseHttpUrlInterrogation(context), EaseNetInterface.class).create();
        // Starting offset before any load; fetchEaseCommodity overwrites both values on each call.
        easeRequestData.setStartIdx(0);
        easeRequestData.setPageSize(6);
    }

    @Override
    public void initEvent() {
        // BOTH lets a pull from the top reload and a pull from the bottom append the next page.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Bottom pull appends: with 20 rows loaded the request asks for startIdx 20
                    // and 10 items.
                    fetchEaseCommodity(false, false);
                } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    // Top pull restarts at offset 0 and replaces the rows once the response
                    // arrives.
                    fetchEaseCommodity(true, false);
                }
            }
        });

        // Posted so the spinner is switched on after the layout is attached; the success and
        // failure callbacks of the fetch turn it off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Categories and the first product page are requested together, with the keyword reset to
        // empty so the first page is unfiltered.
        getCategoryList();
        easeRequestData.setKeyword("");
        fetchEaseCommodity(true, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//position is the index of the list, 0 based.
                try {
                    // position, less the header rows, indexes into the data list. A bad index is
                    // caught and logged rather than crashing the click.
                    EaseBeanList list_data = easeCommodityListResponseDataList.get(position - listView.getHeaderViewsCount());
                    initDialog(list_data);
                } catch (Exception e) {
                    Log.e("dialog", e.toString());
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed; other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ifInputAliveThenHide();
                    flag = true;
                    // The raw text, untrimmed, becomes the keyword and the list reloads from
                    // offset 0.
                    easeRequestData.setKeyword(v.getText().toString());
                    fetchEaseCommodity(true, true);
                }
                return flag;
            }

        });

        deleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the field; the keyword already in easeRequestData stays until the
                // next search or tile tap.
                searchEdit.setText("");
            }
        });

    }

    protected void initDialog(final EaseBeanList list_data) {
        // Both branches build the same dialog behaviour and differ only in the prompt and
        // confirm-button texts.
        if (getIntent().getFlags() == FROM_TREATPLAN) {
            ease_dialog_send = new Ease_Dialog_Send(EaseCommodityListActivity.this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.go:
                            Intent intent = new Intent();
                            // Caller receives result code 3060 with the chosen product and the
                            // openid extra passed through from the launching intent, then this
                            // screen closes.
                            intent.putExtra("easeBean", list_data);
                            intent.putExtra("openid", getIntent().getStringExtra("openid"));
                            setResult(3060, intent);
                            finish();
                            break;
                        case R.id.finsh:
                            // Cancel only dismisses the dialog, leaving the list and search state
                            // as they were.
                            ease_dialog_send.dismiss();
                            break;
                    }
                }
            }, "确定添加该商品", "取消", "确定");
        } else {
            ease_dialog_send = new Ease_Dialog_Send(EaseCommodityListActivity.this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.go:
                            Intent intent = new Intent();
                            intent.putExtra("easeBean", list_data);
                            intent.putExtra("openid", getIntent().getStringExtra("openid"));
                            setResult(3060, intent);
                            finish();
                            break;
                        case R.id.finsh:
                            ease_dialog_send.dismiss();
                            break;
                    }
                }
            }, "确定把它们推荐您的粉丝吗？", "取消", "发送");
        }
        ease_dialog_send.show();
    }

    private void getCategoryList() {
        // Categories are fetched with an empty request body, and only the success path changes the
        // header.
        NullRequestData obj = new NullRequestData("");
        easeNetInterface.getCategoryList(new JsonHttpEntity<NullRequestData>(this, getString(R.string.id_getShareList), obj, true), new CommCallback<GetCategoryListResponseData>(this, GetCategoryListResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, final GetCategoryListResponseData oRet) {
                // A null response leaves the header tiles as the layout defines them.
                if (oRet == null) {
                    return;
                }
                final List<CategoryData> list = oRet.getList();

                // The first tile always shows a fixed all-categories image, with a placeholder
                // while it loads.
                Glide.with(context).load("http://www.shop.example:80/bussiness-platform/shop/images/allCat.png")
                        .placeholder(R.drawable.default_1_1).into(imageList.get(0));
                // The all tile clears both the search field and the keyword, then reloads from
                // offset 0 without the no-network flag.
                clickList.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchEdit.setText("");
                        easeRequestData.setKeyword("");
                        fetchEaseCommodity(true, false);
                    }
                });

                // Each pass copies the counter into the final local i so that the click listener
                // below captures that pass's category index.
                for (final int ii[] = {0}; ii[0] < list.size(); ii[0]++) {
                    final int i = ii[0];
                    // Only categories 0 to 6 fit, into tiles 1 to 7; with ten categories the loop
                    // fills seven tiles and returns out of onSuccess at i equal to 7.
                    if (i > 6) {
                        return;
                    }
                    // Tile image path is the category's catPic value appended to a fixed upload
                    // location.
                    Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/shopImg/" + list.get(i).getCatPic())
                            .placeholder(R.drawable.default_1_1).into(imageList.get(i+1));
                    textList.get(i+1).setText(list.get(i).getCatName());
                    clickList.get(i+1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchEdit.setText("");
                            // A category tap filters by sending the category name as the search
                            // keyword, after clearing the visible search text.
                            easeRequestData.setKeyword(list.get(i).getCatName());
                            fetchEaseCommodity(true, false);
                        }
                    });

                }
            }

            @Override
            public void onFailure(int errorType, JsonHttpHeader responseHeader, Throwable t, RetrofitError error) {

            }
        });
    }

    /**
     * doDelete chooses between reloading from the start and appending after the rows already held;
     * showProgress is not read here, the progress dialog is shown on every call.
     */
    private void fetchEaseCommodity(final boolean doDelete, boolean showNoNetwork) {
        progress.show();
        if (!doDelete) {
            // An empty list also starts at 0, so a bottom pull before any data arrives behaves
            // like a first load.
            if (easeCommodityListResponseDataList.size() < 1) {
                easeRequestData.setStartIdx(0);
            } else {
                easeRequestData.setStartIdx(easeCommodityListResponseDataList.size());
            }
        } else {
            easeRequestData.setStartIdx(0);
        }
        easeRequestData.setPageSize(pageSize);
        easeNetInterface.getCommodityList(new JsonHttpEntity<EaseCommodityListRequestData>(this, getString(R.string.id_getShareList), easeRequestData, true),
                new CommCallback<EaseCommodityListResponseData>(this, EaseCommodityListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, EaseCommodityListResponseData oRet) {
                        // Both callbacks dismiss the progress dialog and stop the spinner, so
                        // neither stays visible after a request ends.
                        progress.dismiss();
                        if (doDelete) {
                            // Passing the list to its own removeAll empties it; doing this only on
                            // success keeps the old rows visible while the request runs and if it
                            // fails.
                            easeCommodityListResponseDataList.removeAll(easeCommodityListResponseDataList);
                        }

                        // The adapter was built with this list and is notified right after the
                        // rows change.
                        easeCommodityListResponseDataList.addAll(oRet.getBeanList());
                        easeCommodityListAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // An empty page shows a no-more-products message; a fresh search that
                        // matches nothing also reaches this.
                        if (oRet.getBeanList().isEmpty()) {
                            showSnackBar(mSwipeRefreshLayout, "没有更多商品");
                        }

                    }

                    @Override
                    public void onFailure(int errorType, JsonHttpHeader responseHeader, Throwable t, RetrofitError error) {
                        progress.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Trims the text of contnet, makes it the keyword and reloads from offset 0.
     */
    private void search() {
        easeRequestData.setKeyword(contnet.getText().toString().trim());
        fetchEaseCommodity(true, false);
    }

}
