/*
 * Binds reply items to microbllog_detail_reply_item rows showing a display name, content, time,
 * avatar and a title. The display name is the nickname, or a masked phone number when there is no
 * nickname. Recycled rows are cleared with resetViewHolder before binding, so fields this method
 * leaves unset show empty.
 */
package com.norvitor.adrnews.microblog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MicroblogReplyListAdapter extends BaseListAdapter<MicroblogInteractiveItemData>{

	private LayoutInflater mInflater;
	private Context context;
	private List<MicroblogInteractiveItemData> list;

	public MicroblogReplyListAdapter(Context context, List<MicroblogInteractiveItemData> li) {
		super(context, li);
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = li;
	}
	
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MicroblogInteractiveItemData arli = getList().get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.microbllog_detail_reply_item, null);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.floor = (TextView) convertView.findViewById(R.id.floor);
			holder.reply =(TextView) convertView.findViewById(R.id.reply); 
			holder.back_texv =(TextView) convertView.findViewById(R.id.back_texv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing the text here is needed because some fields below are set only
			// conditionally and would otherwise keep an earlier row's text.
			resetViewHolder(holder);
		}
		
		// An empty or null nickname falls back to the phone number; if that is also empty or null,
		// the name stays cleared.
		if("".equals(arli.getNickname()) || arli.getNickname() == null) {
			// No nickname: show the phone number with the middle digits masked
			String str = arli.getPhonenumber();
			if(!"".equals(str) && str!=null) {
				// The first part keeps the first three characters. For example, 13812345678
				// becomes 138****5678. The number needs at least seven characters for
				// substring(7).
				String  ss = str.substring(0, str.length()-str.substring(3).length())+
				"****" + str.substring(7);
				holder.nickname.setText(ss);
			}
		} else {
			holder.nickname.setText(arli.getNickname() != null ? arli.getNickname() : "");
		}
		
		
		holder.content.setText(arli.getInteractivecontent());
		holder.time.setText(arli.getOperatetimeStr());
		// An avatar name loads from the upload path; otherwise the pending request for this view
		// is cancelled so an earlier row's load cannot replace the default drawable.
		if(arli.getHeadportrait()!=null && !"".equals(arli.getHeadportrait())) {
			Picasso.with(context).load("http://203.0.113.10:7050/common-file/upload/tx/"+arli.getHeadportrait())
			.into(holder.headImage);
		}  else {
			Picasso.with(context).cancelRequest(holder.headImage);
			holder.headImage.setImageResource(R.drawable.video_head_iamge);
		}
		// The title is set only when the reply floor is non-zero; otherwise it stays cleared.
		if(arli.getReplyfloor() != 0) {
			holder.title.setText(arli.getInteractivetitle());
		}
		return convertView;
		
	}
	/**
	 * 清空复用View中各文本组件的内容
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		// The reply text and the avatar are not reset here; getView sets the avatar on every call.
		viewHolder.nickname.setText(null);
		viewHolder.content.setText(null);
		viewHolder.time.setText(null);
		viewHolder.floor.setText(null);
		viewHolder.title.setText(null);
		viewHolder.back_texv.setText(null);
	}
	

	public final class ViewHolder{
		public ImageView headImage;
		public TextView nickname,content,time,title,floor,reply,back_texv;
	}
}
