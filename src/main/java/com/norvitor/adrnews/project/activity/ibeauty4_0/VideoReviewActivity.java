/*
 * Loads and shows the comments for the video passed in the intent extra "data", and lets the user
 * post a new comment. onCreate runs initHeadBar, initView, initData and initEvent in that order.
 * The order matters because initEvent's first fetch reads the request objects, the adapter list
 * and data, which initData sets up. The list field is shared with the adapter and refilled by each
 * getReplyList response. A successful post clears that list and fetches it again from the first
 * item.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.VideoReplyListAdapter_2_0;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.project.data.VideoReplyListRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.project.data.VideoReplyRequestData;
import com.norvitor.adrnews.project.data.VideoReplyResponseData;
import com.norvitor.adrnews.project.net.VideoReplyNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * desc  视频评论页面
 */

public class VideoReviewActivity extends CommReplyActivity {

    /**
     * Main input box; its trimmed text becomes the body of each posted comment.
     */
    private EditText replyEditText;
    /**
     * Send button; it is made unclickable while a post is in flight and made clickable again in
     * both callbacks.
     */
    private RelativeLayout replySend;
    private ListView replyLinearListView;

    /**
     * Backing list shared by reference with the adapter, so in-place changes appear after
     * notifyDataSetChanged; its size also serves as the next start index.
     */
    private List<VideoReplyListItem> list;
    private VideoReplyListAdapter_2_0 adapter;

    private VideoReplyNetInterface videoReplyInterface;
    /**
     * Paging request reused across fetches; only the knowledge id and start index are changed
     * before each call.
     */
    private VideoReplyListRequestData videoReplyListRequestData;
    /**
     * Reusable post request; replyAction overwrites its content, reply nickname and knowledge id
     * on every send.
     */
    private VideoReplyRequestData requestData;
    /**数据*/
    private HotVideoItemData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_video_review);
        // Header, views, data, then events: each step depends on fields assigned by the step
        // before.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化头布局
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // peekDecorView returns null when the window has no decor view yet, so the check
                // avoids calling getWindowToken on null.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("评论");
    }

    @Override
    public void initView() {
        replyLinearListView = (ListView) findViewById(R.id.replyLinearListView);
        replySend = (RelativeLayout) findViewById(R.id.replySend);
        replyLinearListView = (ListView) findViewById(R.id.replyLinearListView);
        // These reply-floor fields are assigned but not declared in this class, so they belong to
        // CommReplyActivity.
        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        replyFloorEditText = (EditText) findViewById(R.id.replyFloorEditText);
        replyFloorSend = (TextView) findViewById(R.id.replyFloorSend);
        replyFloorCancle = (TextView) findViewById(R.id.replyFloorCancle);
        replyEditText = (EditText) findViewById(R.id.replyEditText);
    }

    @Override
    public void initData() {

        // The list must exist before the adapter is built, since the adapter keeps this same
        // instance.
        list = new ArrayList<>();
        adapter = new VideoReplyListAdapter_2_0(this, list);
        replyLinearListView.setAdapter(adapter);
        videoReplyInterface = new CommRestAdapter<VideoReplyNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), VideoReplyNetInterface.class).create();
        // The request starts at index 0 for the current user; getReplyList fills in the video id
        // before each fetch.
        videoReplyListRequestData = new VideoReplyListRequestData(0L,
                "1", userDao.getFirstUserId(), "", 0, 0);

        videoReplyListRequestData.setKnowledgetype("1");
        videoReplyListRequestData.setUserid(userDao.getFirstUserId());
        videoReplyListRequestData.setSortName("");
        videoReplyListRequestData.setPageSize(0);
        // getLoginUser() must return a user here, or reading the nickname throws a
        // NullPointerException.
        requestData = new VideoReplyRequestData(0L,
                "1", userDao.getFirstUserId(), 0, "", userDao.getLoginUser().getNickName(), "");
        // getReplyList calls data.getcId(), so a missing "data" extra leaves data null and makes
        // the first fetch throw.
        data = (HotVideoItemData) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initEvent() {
        getReplyList();
        replySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyAction();
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getReplyList() {

        videoReplyListRequestData.setKnowledgeid(data.getcId());
        // An empty list gives start index 0; with 20 items loaded the next request starts at 20.
        if (list.size() < 1) {
            videoReplyListRequestData.setStartIdx(0);
        } else {
            videoReplyListRequestData.setStartIdx(list.size());
        }
        videoReplyInterface.getInteractiveList(new JsonHttpEntity<VideoReplyListRequestData>(
                        VideoReviewActivity.this, getString(R.string.id_getInteractiveList), videoReplyListRequestData, true),
                new CommCallback<VideoReplyListResponseData>(VideoReviewActivity.this,
                        VideoReplyListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoReplyListResponseData oRet) {
                        // The list is emptied and then refilled, so it holds only the items of the
                        // latest response.
                        list.removeAll(list);
                        list.addAll(oRet.getList());
                        adapter.notifyDataSetChanged();
                        if (!oRet.isHasMore()) {
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {

                        // Only error code 100 is routed to doNoNetwork; other failure codes
                        // produce no feedback here.
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * 回复
     */
    public void replyAction() {
        // Trimming makes whitespace-only input count as empty, which shows a toast and sends
        // nothing.
        String content = replyEditText.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(VideoReviewActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        replySend.setClickable(false);
        requestData.setInteractivecontent(content);
        // The reply nickname is the video's author and the knowledge id is the video's id, taken
        // from data.
        requestData.setReplyNnickname(data.getcAuthor());
        requestData.setKnowledgeid(data.getcId());
        videoReplyInterface
                .doInteractiveAdd(
                        new JsonHttpEntity<VideoReplyRequestData>(VideoReviewActivity.this,
                                getString(R.string.id_doInteractiveAdd), requestData, true),
                        new CommCallback<VideoReplyResponseData>(VideoReviewActivity.this, VideoReplyResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, VideoReplyResponseData oRet) {
                                // The button is re-enabled before the flag is checked, so the user
                                // can retry after either outcome.
                                replySend.setClickable(true);
                                // An add flag of 1 takes the success path; any other value shows
                                // the reply_no_net message.
                                if (oRet.getAddFlag() == 1) {
                                    hideInputMethod();
                                    Toast.makeText(VideoReviewActivity.this, "恭喜您，评论成功", Toast.LENGTH_SHORT).show();
                                    replyEditText.setText("");
                                    // Clearing the list first makes getReplyList compute start
                                    // index 0 and reload from the first comment.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    getReplyList();
                                } else {
                                    Toast.makeText(VideoReviewActivity.this, R.string.reply_no_net, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                                // Re-enabled on failure too, so a failed request does not leave
                                // the button unusable.
                                replySend.setClickable(true);
                                if (error == 100) {
                                    doNoNetwork();
                                }
                            }
                        });
    }

}
