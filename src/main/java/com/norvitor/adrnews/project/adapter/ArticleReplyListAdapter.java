/*
 * Shows the first-level replies to an article, each row with an avatar, a nickname, content, a
 * time, an optional title and a nested LinearListView of second-level replies fed by
 * SonReplyAdapter. For every row, getView builds a MicroblogReplayAddRequestData and stores it on
 * the row's reply button as a view tag, along with the nested list view, the position, the nested
 * list and its adapter. A tap on that button calls popInput, which opens the reply panel owned by
 * ArticleDetailActivity_2_0, reads those tags back and wires the activity's send and cancel
 * buttons. Because the panel is shared, each tap replaces the send and cancel listeners, so only
 * the row tapped last can post. A successful send appends the new reply to that row's nested list
 * and rebuilds its nested view.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.data.ArticleReplyListItem;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;
import com.norvitor.adrnews.project.data.ReplyInteractiveListData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.ArticleVideoReplyInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ArticleReplyListAdapter extends BaseListAdapter<ArticleReplyListItem> {

    private LayoutInflater mInflater;
    private List<ArticleReplyListItem> list;
    /**
     * Built once per adapter from the app's base URL and reused for every reply sent from any row.
     */
    private ArticleVideoReplyInterface articleVideoReplyInterface;
    /**
     * Typed as the activity rather than a plain Context, because getView and popInput read its
     * user helpers, its dialog and its reply panel views.
     */
    private ArticleDetailActivity_2_0 context;

    public ArticleReplyListAdapter(ArticleDetailActivity_2_0 context, List<ArticleReplyListItem> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        articleVideoReplyInterface = new CommRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context),
                ArticleVideoReplyInterface.class).create();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;

        // A null convertView means a fresh row: it is inflated, its views are looked up and the
        // holder is stored as its tag. Otherwise the holder is fetched from the tag and its text
        // is cleared.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_article_reply_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.floor = (TextView) convertView.findViewById(R.id.floor);
            /* 回复视图按钮 */
            viewHolder.reply = (TextView) convertView.findViewById(R.id.reply);
            /* 二级回复视图 */
            viewHolder.replyContentLayout = (LinearLayout) convertView.findViewById(R.id.replyContentLayout);
            viewHolder.linearListView = (LinearListView) convertView.findViewById(R.id.replyLinearListView);
            viewHolder.linearListView.setTag(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clearing is needed because the title is set only for some items. Without it, a
            // recycled row could keep the previous item's title.
            resetViewHolder(viewHolder);
        }

        viewHolder.nickname.setText(getList().get(position).getNickname());
        viewHolder.content.setText(getList().get(position).getInteractivecontent());
        viewHolder.time.setText(getList().get(position).getOperatetimeStr());
        // A null or empty avatar name falls back to the default head image.
        if(getList().get(position).getHeadportrait() != null && !"".equals(getList().get(position).getHeadportrait())){
            Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/tx/" +
                    getList().get(position).getHeadportrait())
                    .into(viewHolder.headImage);
        }else{
            // Cancels any Glide load still pending for this recycled ImageView, so an earlier
            // row's avatar cannot arrive later and replace the default.
            Glide.clear(viewHolder.headImage);
            viewHolder.headImage.setImageResource(R.drawable.video_head_iamge);
        }
        /* 判断是否有回复,没有不显示回复标题 */
        if(getList().get(position).getReplyfloor() != 0){
            viewHolder.title.setText(getList().get(position).getInteractivetitle());
        }

        // A new SonReplyAdapter is made on every bind, over the item's own nested reply list.
        final SonReplyAdapter sonAdapter =
                new SonReplyAdapter(context, getList().get(position).getReplyInteractiveList());
        viewHolder.linearListView.setAdapter(sonAdapter);

		/* 回复信息设置 */
        MicroblogReplayAddRequestData microblogReplayAddRequestData = new MicroblogReplayAddRequestData();
        // Every reply posted from a row targets that row's id, with knowledge type 0 and reply
        // floor 1.
        microblogReplayAddRequestData.setKnowledgeid(getList().get(position).getId());
        microblogReplayAddRequestData.setKnowledgetype(0);
        microblogReplayAddRequestData.setUserid(context.userIdHelper.getFirstUserId());
        microblogReplayAddRequestData.setReplyfloor(1);
        // A null phone becomes "", so a user with no nickname and no phone is addressed by an
        // empty name.
        microblogReplayAddRequestData.setReplyNnickname(nicknameOrPhone(getList().get(position).getNickname(),
                getList().get(position).getPhonenumber() == null ? "" : getList().get(position).getPhonenumber() + ""));
        microblogReplayAddRequestData.setNickname(context.userIdHelper.getLoginUser().getNickName());
        // Keyed tags let popInput recover all of the row's data from the button alone. They are
        // overwritten on every bind, so a recycled button always carries the row it currently
        // shows.
        viewHolder.reply.setTag(R.id.replyAddRequest, microblogReplayAddRequestData);
        viewHolder.reply.setTag(R.id.replyContentLayout, viewHolder.linearListView);
        viewHolder.reply.setTag(R.id.replyPosition, position);
        viewHolder.reply.setTag(R.id.replyList, getList().get(position).getReplyInteractiveList());
        viewHolder.reply.setTag(R.id.replyAdapter, sonAdapter);
        viewHolder.reply.setOnClickListener(new IBeautyUserTouristOnClickListener(context,
                context.userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
            	// Passes the holder's reply button, so the row data is read from its tags only
            	// when the tap happens.
            	popInput(viewHolder.reply);
            }
        });
        return convertView;
    }
    
    /* 弹出回复框 */
    private void popInput(final TextView replyView) {
    	// These panel views belong to the activity and are shared by every row.
    	final EditText replyFloorEditText = context.getReplyFloorEditText();
    	final ViewGroup replyFloorLayout =  context.getReplyFloorLayout();
		final TextView sendTextView = context.getReplyFloorSend();
		final TextView cancleTextView = context.getReplyFloorCancle();
		replyFloorLayout.setVisibility(View.VISIBLE);
		replyFloorEditText.setFocusable(true);
		replyFloorEditText.setFocusableInTouchMode(true);
		replyFloorEditText.requestFocus();
		//弹出软键盘
		InputMethodManager inputManager = (InputMethodManager)context.floorContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(replyFloorEditText, 0);
		context.pop = true; 
		//数据设置
		final MicroblogReplayAddRequestData microblogReplayAddRequestData = (MicroblogReplayAddRequestData) replyView.getTag(R.id.replyAddRequest);
		final LinearListView replyContentLayout = (LinearListView) replyView.getTag(R.id.replyContentLayout);
		final List<ReplyInteractiveListData> sonList = (List<ReplyInteractiveListData>) replyView.getTag(R.id.replyList);
		final SonReplyAdapter sonReplyAdapter = (SonReplyAdapter) replyView.getTag(R.id.replyAdapter);
		// The hint names the user being replied to, taken from the request built in getView.
		replyFloorEditText.setHint("回复 " + microblogReplayAddRequestData.getReplyNnickname());
		//回复内容发送按钮事件
		sendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				/* 未审核用户显示提示框，不能回复 */
				if(context.userDao.getLoginUser().getCheckFlag().equals("1") || context.dialog == null){
				}else{
					context.dialog.show();
					return;
				}

				/* 点击之后按钮暂时为不可点击状态 */
				v.setClickable(false);
				/* 判断是否未输入 */
				if(replyFloorEditText.getText().toString().trim().equals("")){
					context.showToast(R.string.reply_content_null);
					v.setClickable(true);
					return;
				}
				microblogReplayAddRequestData.setInteractivecontent(replyFloorEditText.getText().toString());
				articleVideoReplyInterface.articleVideoReplyAdd(new JsonHttpEntity<>(context, "all",
								microblogReplayAddRequestData, true),
                        new CommCallback<MicroblogReplayAddResponseData>(context, MicroblogReplayAddResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogReplayAddResponseData oRet) {
                        /* 成功设置按钮为可点击状态 */
                        v.setClickable(true);
                        int addFlag = oRet.getAddFlag();
                        // Only an add flag of 1 closes the panel and appends the reply locally.
                        // Any other value just re-enables the button, leaving the panel and the
                        // typed text in place.
                        if (addFlag == 1) {
                            Toast.makeText(getContext(), R.string.reply_success,
                                    Toast.LENGTH_SHORT).show();
                            replyFloorLayout.setVisibility(View.GONE);
                            replyFloorEditText.setText("");
                            context.hideInputMethod();
                            ReplyInteractiveListData replyInteractiveListData = new ReplyInteractiveListData();
                            // The local entry takes the user's nickname, or the user name when the
                            // nickname is empty, matching the name rule used in getView.
                            replyInteractiveListData.setNickname(nicknameOrPhone(context.userIdHelper.getLoginUser().getNickName(),
                            									context.userIdHelper.getLoginUser().getUserName()));
                            replyInteractiveListData.setReplyNickname(microblogReplayAddRequestData.getReplyNnickname());
                            replyInteractiveListData.setInteractivecontent(microblogReplayAddRequestData.getInteractivecontent());
                            sonList.add(replyInteractiveListData);
                            // The rebuild happens only if the button still carries this same list
                            // object. If the row was recycled for another item while the request
                            // ran, the reply is still added to the list but the other item's
                            // nested view is left alone.
                            if (replyView.getTag(R.id.replyList) == sonList) {
                                SonReplyAdapter sonAdapter = new SonReplyAdapter(context, sonList);
                                replyContentLayout.setAdapter(sonAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        /*"回复失败"*/
                        v.setClickable(true);
                        // Error code 100 goes to the activity's no-network handling, and every
                        // other failure shows a toast.
                        if (error == 100) {
                            context.doNoNetwork();
                        } else {
                            Toast.makeText(getContext(), R.string.reply_no_net, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
			}
		});
		//回复取消按钮事件
		cancleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Cancel clears the text, hides the panel and closes the keyboard without
					// sending anything.
					replyFloorEditText.setText("");
					replyFloorLayout.setVisibility(View.GONE);
					context.hideInputMethod();
			}
		});
    }

    /**
     * 昵称为空时返回手机号
     */
    public String nicknameOrPhone(String nickname, String phone) {
        // The phone is returned unchanged, so if it is null or empty too, that is what comes back.
        if (nickname == null || "".equals(nickname)) {
            nickname = phone;
        }
        return nickname;
    }

    /**
     * Only the text views are cleared. The avatar and the nested list are always set again in
     * getView, so they need no reset.
     */
    protected void resetViewHolder(ViewHolder holder) {
    	// 清空
    	holder.nickname.setText(null);
		holder.content.setText(null);
    	holder.time.setText(null);
    	holder.floor.setText(null);
    	holder.title.setText(null);

	}
	/**
	 * Stored as the row view's tag, so a recycled row's child views are reached without calling
	 * findViewById again.
	 */
	public final class ViewHolder {
        public TextView nickname;
        public TextView content;
        public ImageView headImage;
        public TextView time;
        public TextView title;
        public TextView floor;
        public TextView reply;
        public LinearLayout replyContentLayout;
        public LinearListView linearListView;
    }
}
