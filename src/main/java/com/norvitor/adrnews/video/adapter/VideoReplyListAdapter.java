/*
 * Binds each reply to a recycled row view. getView inflates the row layout once, keeps its child
 * views in a ViewHolder stored as the view's tag, and on reuse clears the old text through
 * resetViewHolder before filling in the current item. The shown name falls back to a masked phone
 * number. The avatar is loaded with Picasso or set to a default drawable. The reply button passes
 * the item's floor and user id to the hosting VideoDetailActivity.
 */
package com.norvitor.adrnews.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoReplyListAdapter extends BaseListAdapter<VideoReplyListItem> {
	private LayoutInflater mInflater;
	/**
	 * The adapter must be built with a VideoDetailActivity as its context, because the reply click
	 * listener casts this field to that class.
	 */
	private Context context;
	private List<VideoReplyListItem> list;

	public VideoReplyListAdapter(Context context,
			List<VideoReplyListItem> datas) {
		super(context, datas);
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list=datas;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoReplyListItem arli=getList().get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_article_reply_item,
					null);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImage);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.floor = (TextView) convertView
					.findViewById(R.id.floor);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The reset is needed because title is only written when replyfloor is non-zero, so
			// without it a reused row would keep the previous reply's title.
			resetViewHolder(holder);
		}

		// No nickname: show the phone number with its middle digits masked
		if((arli.getNickname() == null || "".equals(arli.getNickname())) && arli.getPhonenumber() != null && arli.getPhonenumber().length() >= 7){
			String str =arli.getPhonenumber();
			// Keeps the first three characters and everything from index 7 on, so "12345678901"
			// becomes "123****8901" and a 7-character number ends at the stars.
			holder.nickname.setText(str.substring(0, str.length()-str.substring(3).length()) +"****"+ str.substring(7));
		}else{
			// For example, an empty nickname with a six-character phone number reaches this branch
			// and shows an empty name.
			holder.nickname.setText(arli.getNickname() != null ? arli.getNickname() : "");
		}
		holder.content.setText(arli.getInteractivecontent());
		holder.time.setText(arli.getOperatetimeStr());
		// Appending an empty string hands setText text rather than a number.
		holder.floor.setText(arli.getFloor() + "");
		if(arli.getHeadportrait() != null && !"".equals(arli.getHeadportrait())){
			Picasso.with(context)
		    .load("http://203.0.113.10:7050/common-file/upload/tx/"+arli.getHeadportrait())
		    .into(holder.headImage);
		}else{
			// Cancelling stops a load still running for the row's previous item from later
			// replacing the default avatar.
			Picasso.with(context).cancelRequest(holder.headImage);
			holder.headImage.setImageResource(R.drawable.video_head_iamge);
		}
		if(arli.getReplyfloor() != 0){
			holder.title.setText(arli.getInteractivetitle());
		}
		// A new listener is set on every bind, so the item it captures always matches the row's
		// current position.
		holder.reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((VideoDetailActivity)context).getVideoReplyLayout().setVisibility(View.VISIBLE);
				((VideoDetailActivity)context).setWhichFloor(arli.getFloor());
				((VideoDetailActivity)context).setReplyName(arli.getUserid() +  "");
			}
		});
		return convertView;
	}

	/**
	 * Only the text views are cleared, because getView always reassigns the avatar and always
	 * replaces the reply listener.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.nickname.setText(null);
		viewHolder.content.setText(null);
		viewHolder.time.setText(null);
		viewHolder.floor.setText(null);
		viewHolder.title.setText(null);
	}

	public final class ViewHolder {
		public ImageView headImage;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView floor;
		public TextView title;
		public TextView reply;
	}
}
