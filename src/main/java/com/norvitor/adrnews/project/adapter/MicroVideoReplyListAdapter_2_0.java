/*
 * Binds each reply record to a row showing an avatar, nickname, content, time, floor, an optional
 * title and a nested list of sub-replies, and lets the user answer a row through the reply bar
 * owned by the hosting activity. getView builds a reply request for each row and stores it on the
 * row's reply button as a tag, together with the nested list view, the sub-reply list and its
 * adapter. popInput reads those tags back on click. The send and cancel buttons are shared by all
 * rows, so each popInput call replaces their listeners with ones bound to the clicked row. A
 * successful send appends the new sub-reply locally and rebuilds the nested list without reloading
 * from the server.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.EVideoDetailActivity;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveReplyRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveReplyResponseData;
import com.norvitor.adrnews.project.data.ReplyInteractiveListData;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.MicroVideoNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 视频回复列表
 */
public class MicroVideoReplyListAdapter_2_0 extends
		BaseListAdapter<VideoReplyListItem> {
	private LayoutInflater mInflater;
	/**
	 * The hosting activity. It supplies the reply bar views, toasts, login-user helpers and
	 * keyboard hiding used below.
	 */
	private CommReplyActivity context;
	private List<VideoReplyListItem> list;
	/**
	 * Created once in the constructor against the base URL from HttpHelper, and used here only to
	 * post replies.
	 */
	private MicroVideoNetInterface netInterface;

	public MicroVideoReplyListAdapter_2_0(Context context,
			List<VideoReplyListItem> list) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
		// The Context must be a screen with a reply bar (EVideoDetailActivity or
		// MicroVideoDetailActivity_2_0); the reply bar and user helpers come from it.
		this.context = (CommReplyActivity) context;
		this.list = list;
		netInterface = new CommRestAdapter<MicroVideoNetInterface>(context,
				HttpHelper.loadBaseHttpUrl(context),
				MicroVideoNetInterface.class).create();
	}

	/**
	 * A recycled row brings its holder in the view tag and is cleared first. Otherwise values from
	 * the previous item would stay, notably the title, which is only set for some items.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoReplyListItem arli = getList().get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_article_reply_item, parent,
					false);

			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImage);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.floor = (TextView) convertView.findViewById(R.id.floor);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.linearListView = (LinearListView) convertView
					.findViewById(R.id.replyLinearListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			resetViewHolder(holder);
		}
		holder.nickname.setText(arli.getNickname());
		holder.content.setText(arli.getInteractivecontent());
		holder.time.setText(arli.getOperatetimeStr());
		// Concatenating with "" turns the floor value into text before it is set.
		holder.floor.setText("" + arli.getFloor());
		Glide.with(context)
				.load("http://203.0.113.10:7030/common-file/upload/tx/" + arli.getHeadportrait())
				.placeholder(R.drawable.video_head_iamge)
				.into(holder.headImage);
		/* 标题 */
		if (arli.getReplyfloor() != 0) {
			// When replyfloor is 0 the title is not set, so a recycled row shows the empty text
			// left by resetViewHolder.
			holder.title.setText(arli.getInteractivetitle());
		}
		// A fresh nested adapter on every bind, so the nested list always reflects this item's
		// sub-replies and not those of the row's previous item.
		SonReplyAdapter sonAdapter = new SonReplyAdapter(context,
				arli.getReplyInteractiveList());
		holder.linearListView.setAdapter(sonAdapter);
		// The request is prepared at bind time, so a click only has to add the typed content. User
		// id and nickname are read from the login helpers when the row is bound.
		final MicroVideoInteractiveReplyRequestData microblogReplayAddRequestData = new MicroVideoInteractiveReplyRequestData();
		microblogReplayAddRequestData.setUserid(UserIdHelper.getInstance(context)
				.getFirstUserId());
		microblogReplayAddRequestData.setKnowledgetype("3");
		microblogReplayAddRequestData.setReplyfloor(1);
		microblogReplayAddRequestData.setNickname(context.userIdHelper.getLoginUser().getNickName());
		microblogReplayAddRequestData.setKnowledgeid(arli.getId());
		// Falls back to the phone number when the nickname is empty. A null phone becomes "", so
		// the input hint never shows "null".
		microblogReplayAddRequestData
				.setReplyNnickname(nicknameOrPhone(arli.getNickname(), arli.getPhonenumber()==null?"":arli.getPhonenumber()+""));
		/* 设置标记 */
		holder.reply.setTag(R.id.replyAddRequest,
				microblogReplayAddRequestData);
		holder.reply.setTag(R.id.replyContentLayout,
				holder.linearListView);
		holder.reply.setTag(R.id.replyPosition, position);
		holder.reply.setTag(R.id.replyList, arli.getReplyInteractiveList());
		holder.reply.setTag(R.id.replyAdapter, sonAdapter);
		// A final copy of the holder, so the anonymous listener below can reach this row's reply
		// view.
		final ViewHolder holder1 = holder;
		/* 设置回复按钮点击 */
		holder.reply.setOnClickListener(new IBeautyUserTouristOnClickListener(
				context, context.userDao.getFirstUserId()) {
			@Override
			public void doClick(View v) {
				popInput(holder1.reply);
			}
		});
		return convertView;
	}

	/** 打开输入框 */
	private void popInput(TextView replyView) {
		// Opens the reply bar with focus and the soft keyboard, then recovers the row's request,
		// nested view, sub-reply list and adapter from the tags set in getView.
		final EditText replyFloorEditText = context.getReplyFloorEditText();
		final ViewGroup replyFloorLayout = context.getReplyFloorLayout();
		TextView sendTextView = context.getReplyFloorSend();
		TextView cancleTextView = context.getReplyFloorCancle();

		replyFloorLayout.setVisibility(View.VISIBLE);
		/* 设置获得焦点 */
		replyFloorEditText.setFocusable(true);
		replyFloorEditText.setFocusableInTouchMode(true);
		replyFloorEditText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) replyFloorEditText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(replyFloorEditText, 0);
		/* 获取设置的标记 */
		final MicroVideoInteractiveReplyRequestData microblogReplayAddRequestData = (MicroVideoInteractiveReplyRequestData) replyView
				.getTag(R.id.replyAddRequest);
		final LinearListView replyContentLayout = (LinearListView) replyView
				.getTag(R.id.replyContentLayout);
		final List<ReplyInteractiveListData> sonList = (List<ReplyInteractiveListData>) replyView
				.getTag(R.id.replyList);
		final SonReplyAdapter tag = (SonReplyAdapter) replyView
				.getTag(R.id.replyAdapter);
		// For a target named abc the hint reads "回复 abc".
		replyFloorEditText.setHint("回复 "
				+ microblogReplayAddRequestData.getReplyNnickname());
		/* 点击发送按钮 */
		sendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Disabled so a second tap cannot send twice while a request is pending. Every
				// branch below makes it clickable again.
				v.setClickable(false);
				// A user whose check flag is not "1" gets the activity dialog instead of sending,
				// but only when that dialog exists.
				// Only EVideoDetailActivity has the certification dialog.
				Dialog dialog = context instanceof EVideoDetailActivity ? ((EVideoDetailActivity) context).dialog : null;
				if(!context.userDao.getLoginUser().getCheckFlag().equals("1") && dialog != null){
					v.setClickable(true);
					dialog.show();
				}else{
					/* 判断内容是否为空 */
					if (replyFloorEditText.getText().toString().trim().equals("")) {
						// Because of trim(), text such as "   " counts as empty and only triggers
						// the toast.
						context.showToast(R.string.reply_content_null);
						v.setClickable(true);
					} else {
						// The content is sent as typed, untrimmed, on the request object shared
						// with this row's later clicks.
						microblogReplayAddRequestData
								.setInteractivecontent(replyFloorEditText.getText()
										.toString());
						netInterface.doInteractiveReplyAdd(new JsonHttpEntity<>(
								context, "all", microblogReplayAddRequestData, true),
								new CommCallback<MicroVideoInteractiveReplyResponseData>(
										context, MicroVideoInteractiveReplyResponseData.class) {

									@Override
									public void onSuccess(int statusCode,
											List<Header> headers,
											MicroVideoInteractiveReplyResponseData oRet) {
										v.setClickable(true);
										// Only an addFlag of 1 counts as success. Any other value
										// just leaves the button re-enabled, with no message.
										if (oRet.getAddFlag() == 1) {
											Toast.makeText(MicroVideoReplyListAdapter_2_0.this.getContext(),
													R.string.reply_success, Toast.LENGTH_SHORT)
													.show();
											replyFloorLayout
													.setVisibility(View.GONE);
											replyFloorEditText.setText("");
											MicroVideoReplyListAdapter_2_0.this.context.hideInputMethod();
											// Builds a local copy of the reply from the login
											// user's nickname, or the user name when the nickname
											// is empty, so it appears without a refresh.
											ReplyInteractiveListData dataArticleReplyListItem = new ReplyInteractiveListData();
											dataArticleReplyListItem.setNickname(nicknameOrPhone( MicroVideoReplyListAdapter_2_0.this.context.userIdHelper.getLoginUser().getNickName(), MicroVideoReplyListAdapter_2_0.this.context.userIdHelper.getLoginUser().getUserName()));
											dataArticleReplyListItem.setReplyNickname(microblogReplayAddRequestData.getReplyNnickname());
											dataArticleReplyListItem.setInteractivecontent(microblogReplayAddRequestData.getInteractivecontent());
											// Appended to the item's own list, so the reply stays
											// with that item even if the row is later rebound to
											// another one.
											sonList.add(dataArticleReplyListItem);
											// Rows are recycled. If this row now shows a different
											// item, its tag points to another list, and rebuilding
											// would put this reply under the wrong item, so only
											// the stored data is updated.
											if (replyView.getTag(R.id.replyList) == sonList) {
												SonReplyAdapter sonAdapter = new SonReplyAdapter(MicroVideoReplyListAdapter_2_0.this.context, sonList);
												replyContentLayout.setAdapter(sonAdapter);
											}
										}
									}
									@Override
									public void onFailure(int error,
											JsonHttpHeader responseHeader,
											Throwable t,
											RetrofitError retrofitError) {
										v.setClickable(true);
										// Error code 100 goes to the activity's doNoNetwork
										// handler; every other code shows the reply_no_net toast.
										if (error == 100) {
											MicroVideoReplyListAdapter_2_0.this.context.doNoNetwork();
										} else {
											Toast.makeText(MicroVideoReplyListAdapter_2_0.this.getContext(),
													R.string.reply_no_net, Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					}
				}
			}

		});
		/* 点击取消按钮 */
		cancleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the text, hides the bar and the keyboard. The row's request keeps
				// whatever content a failed send left on it.
				replyFloorEditText.setText("");
				replyFloorLayout.setVisibility(View.GONE);
				context.hideInputMethod();
			}
		});
	}

	/**
	 * nicknameOrPhone(null, "p") and ("", "p") return "p"; ("abc", "p") returns "abc". A non-empty
	 * nickname always wins.
	 */
	public String nicknameOrPhone(String nickname, String phone) {
		if (nickname == null || "".equals(nickname)) {
			return phone;
		} else {
			return nickname;
		}
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so findViewById runs only when a
	 * row is first inflated.
	 */
	final public class ViewHolder {
		public ImageView headImage;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView floor;
		public TextView title;
		public TextView reply;
		public LinearListView linearListView;

	}

	/**
	 * Avatar and nested list are not cleared, because every bind reloads the image and sets a new
	 * nested adapter anyway.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.nickname.setText(null);
		viewHolder.content.setText(null);
		viewHolder.time.setText(null);
		viewHolder.floor.setText(null);
		viewHolder.title.setText(null);
	}
}
