/*
 * Lets the user pick one person to mention, by name search, and returns the picked people to the
 * caller. The list passed in under "listAllPersonal" is copied into list_personal. Until the first
 * search, the list shows the stored recent picks. Pressing Enter starts a fresh search. Scrolling
 * to the last row loads the next page, gated by the loding_db, isdown, b_loding and last_number
 * flags. Tapping a row stores it as a recent pick, adds it to list_personal unless its cId is
 * already there, and returns the list with result code 3.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MicroblogSendAllPersonAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalList;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalRequestData;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 根据输入的名字搜索用户的名字
 */
public class MicroblogSendAllPersonActivity_2_0 extends CommActivity {
    private EditText et_name;
    private View delect;
    private ListView listview;

    private List<MicroblogSendAllPersonalList> list;
    private MicroblogNetInterface netInterface;
    private MicroblogSendAllPersonalRequestData requestData;
    private MicroblogSendAllPersonAdapter_2_0 adapter;

    /**
     * False until the first Enter search. Before that, reaching the bottom only re-arms
     * last_number and never sends a request.
     */
    private boolean loding_db = false;//是否可以请求数据
    /**
     * True while the server may have more pages. Set back to true on every fresh search. Cleared
     * only when a non-empty page reports isHasMore false.
     */
    private boolean isdown = true;
    /**
     * Cleared just before a paging request is sent and set back in both callbacks. The Enter
     * search does not check it.
     */
    private boolean b_loding = true;//防止重复请求
    /**
     * Lets the "no more content" snackbar show once per exhausted search. A fresh search, or
     * scrolling to the end before any search, re-arms it.
     */
    private boolean last_number = true;//最下面是否显示没有更多内容
    /**
     * Holds the caller's list plus anything picked here. It is sent back under the same extra key
     * it arrived with.
     */
    private List<MicroblogSendAllPersonalList> list_personal;//返回前一个页面的@列表

    private Context context;
    NorviTorProgressDialog progress;
    UserIdHelper userIdHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_sendall_personal);

        context = this;
        progress = new NorviTorProgressDialog(this);
        Intent intent = getIntent();
        list_personal = new ArrayList<MicroblogSendAllPersonalList>();
        // The caller must supply this extra. addAll of a null list throws NullPointerException, so
        // a missing extra stops onCreate here.
        list_personal.addAll((List<MicroblogSendAllPersonalList>)intent.getSerializableExtra("listAllPersonal"));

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
                // A non-empty list is returned with code 3. Otherwise the activity calls
                // ifInputAliveThenHide and finishes without setting a result.
                if(!list_personal.isEmpty()){
                    Intent intent =new Intent();
                    intent.putExtra("listAllPersonal", (Serializable) list_personal);
                    setResult(3, intent);
                    finish();
                }else{
                    ifInputAliveThenHide();

                    finish();
                }
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("提醒谁看");
    }

    @Override
    public void initView() {
        et_name = (EditText) this.findViewById(R.id.name);
        delect = this.findViewById(R.id.delect);

        listview = (ListView) this.findViewById(R.id.listview);

    }

    @Override
    public void initData() {
        list = new ArrayList<MicroblogSendAllPersonalList>();
        adapter = new MicroblogSendAllPersonAdapter_2_0(this ,list);
        netInterface = new CommRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this),
                MicroblogNetInterface.class).create();
        requestData = new MicroblogSendAllPersonalRequestData();
        // Only the page size is fixed here. getUserListByName sets startIdx before each request,
        // and the Enter handler sets sortName.
        requestData.setPageSize(10);

        listview.setAdapter(adapter);

        userIdHelper = UserIdHelper.getInstance(this);
    }

    @Override
    public void initEvent() {
        // Recent picks are shown before any search, in the reverse of the order getmic_list
        // returns. A successful search with doDelete clears them.
        if(userIdHelper.getmic_list().size() > 0){
            List<MicroblogSendAllPersonalList> list1 = userIdHelper.getmic_list();
            Collections.reverse(list1);
            list.addAll(list1);
            adapter.notifyDataSetChanged();
        }

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 当不滚动的时候
                        //滚动到最后一条时加载数据
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            if (loding_db) {//判断现在是否可能请求数据
                                if (isdown) {//上拉有没有更多
                                    if (b_loding) {//防止重复请求
                                        // Reset in onSuccess and in onFailure, so a second
                                        // request can't start while one is pending.
                                        b_loding = false;
                                        getUserListByName(requestData, false);
                                    }

                                } else {
                                    if (last_number) {
                                        last_number = false;
                                        showSnackBar(listview, "没有更多内容了");
                                    }
                                }

                            } else {//刷新后上拉影藏没有更多

                                // Before any search has run, reaching the end just re-arms the
                                // end-of-list snackbar.
                                last_number = true;
                            }

                        }

                        if (listview.getFirstVisiblePosition() == 0) {

                        }
                        break;
                    default:
                        break;
                }
            }



            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        et_name.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter hides the keyboard, turns on paging and stores the trimmed text as the
                // sort name. It then queries with doDelete true, so the results replace the list
                // from index 0. Returning false leaves the key to the EditText as well.
                if(keyCode ==  KeyEvent.KEYCODE_ENTER){//回车事件

                    InputMethodManager imm = (InputMethodManager )getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);


                            String name = et_name.getText().toString();
                            loding_db = true;
                            requestData.setSortName(name.trim());
                            getUserListByName(requestData, true);

                }
                return false;
            }
        });


        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only clears the text. The shown results stay until the next search.
                et_name.setText("");
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                progress.show();
                progress.setCancelable(true);

                // insertfist records the pick in the recent store that initEvent reads the next
                // time this screen opens.
                userIdHelper.insertfist(list.get(position));
                boolean isisList = false;
                // Matches by cId. A user already mentioned is not added twice, but the activity
                // still returns the list and finishes.
                for (MicroblogSendAllPersonalList microblogSendAllPersonalList : list_personal) {
                    if(microblogSendAllPersonalList.getcId() == list.get(position).getcId()){
                        isisList = true;
                    }
                }
                if(!isisList){
                    list_personal.add(list.get(position));
                }
                Intent intent =new Intent();
                intent.putExtra("listAllPersonal", (Serializable) list_personal);
                progress.dismiss();
                // Uses the same result code 3 as the back button, so the caller receives the list
                // either way.
                setResult(3, intent);
                finish();
                progress.dismiss();
            }
        });



    }


    /**
     *
     * @param requestData 查询条件
     * @param doDelete 是否清空列表重新查询
     */
    private void getUserListByName(final MicroblogSendAllPersonalRequestData requestData,final boolean doDelete) {
        // A fresh search starts at 0. A page request starts at the number of rows already shown.
        // For example, with 10 rows loaded the next request asks for startIdx 10 with pageSize 10.
        // An empty list also gives 0.
        if (doDelete) {
            requestData.setStartIdx(0);
        } else {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }

        }
        // The request id comes from the id_getItemInfo string resource. The last JsonHttpEntity
        // argument is true here, unlike the false used in MyCodeActivity.
        netInterface.getUserListByName(
                new JsonHttpEntity(context,
                                context.getString(R.string.id_getItemInfo),
                                requestData, true),
                new CommCallback<MicroblogSendAllPersonalResponseData>(context, MicroblogSendAllPersonalResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogSendAllPersonalResponseData oRet) {
                        // Old rows are cleared only when the response arrives, so after a failed
                        // search the previous rows, or the recent picks, remain on screen.
                        if (doDelete) {
                            isdown = true;
                            last_number = true;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (oRet != null && !(oRet.getUserList() == null) && !oRet.getUserList().isEmpty()) {
                            // isdown is cleared only by a non-empty page that reports no more. An
                            // empty page shows the "not found" snackbar only for a new search.
                            if (!oRet.isHasMore()) {
                                isdown = false;
                            }
                            list.addAll(oRet.getUserList());
                            b_loding = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null page re-arms paging but leaves isdown unchanged.
                            b_loding = true;
                            if (doDelete) {
                                showSnackBar(listview, "对不起没有您要查找的用户");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        b_loding = true;
                        // Only error code 100 leads to doNoNetwork. Other failures just re-arm
                        // paging without any message.
                        if (error == 100) {
                            doNoNetwork();
                        }

                    }
                }
        );
    }
}
