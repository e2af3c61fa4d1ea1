/*
 * Turns each store item into a row built from one recycled layout, switching the row between an
 * article style and a video style by the item's type string. A ViewHolder kept in the row's tag
 * avoids repeated view lookups. Because rows are reused, each type branch sets the visibility of
 * every view it toggles. Thumbnails are fetched with Picasso from a fixed image server path plus
 * the item's image name.
 */
package com.norvitor.adrnews.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AllStoreAdapter extends BaseListAdapter<AllStoreItemData> {
	private List<AllStoreItemData> list;
	private LayoutInflater mInflater;
	private Context context;

	public AllStoreAdapter(Context context, List<AllStoreItemData> list) {
		super(context, list);
		this.context=context;
		this.list=list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllStoreItemData alid = getList().get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_item_store_older, null);
			holder = new ViewHolder();
			holder.article_cClickcount = (TextView) convertView.findViewById(R.id.article_cClickcount);
			holder.article_summary = (TextView) convertView.findViewById(R.id.article_summary);
			holder.article_title = (TextView) convertView.findViewById(R.id.article_title);
			holder.article_image = (ImageView) convertView.findViewById(R.id.article_image);
			holder.article_cTime = (TextView) convertView.findViewById(R.id.article_cTime);
			holder.video_btn = (ImageView) convertView.findViewById(R.id.video_btn);
			// setAlpha(int) takes a value from 0 to 255, so 150 draws the play icon at about 59%
			// opacity.
			holder.video_btn.setAlpha(150);
			holder.click_ll = (LinearLayout) convertView.findViewById(R.id.click_ll);
			holder.time_ll = (LinearLayout) convertView.findViewById(R.id.time_ll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.article_summary.setText(alid.getSummary());
		holder.article_title.setText(alid.getTitle());
		holder.article_cClickcount.setText(alid.getClickCount()+"");
		// The agree count goes into the view named cTime; no time is shown.
		holder.article_cTime.setText(alid.getAgreeCount()+"");
		// Type "0" hides the play icon and shows the click, time and summary views with a one-line
		// title ellipsized at the end; type "1" reverses those and lets the title wrap. An item of
		// any other type keeps whatever visibility the recycled row last had.
		if(alid.getType().equals("0")){
			holder.video_btn.setVisibility(View.GONE);
			holder.click_ll.setVisibility(View.VISIBLE);
			holder.time_ll.setVisibility(View.VISIBLE);
			holder.article_summary.setVisibility(View.VISIBLE);
			holder.article_summary.setText(alid.getSummary());
			holder.article_title.setSingleLine(true);
			holder.article_title.setEllipsize(TextUtils.TruncateAt.END);
		}else if(alid.getType().equals("1")){
			holder.video_btn.setVisibility(View.VISIBLE);
			holder.click_ll.setVisibility(View.GONE);
			holder.time_ll.setVisibility(View.GONE);
			holder.article_summary.setVisibility(View.GONE);
			holder.article_title.setSingleLine(false);
		}
		// The same default drawable fills the view while loading and on failure, so a reused row
		// does not keep showing the previous item's picture during the load.
		Picasso.with(context)
		.load("http://203.0.113.10:7030//common-file/upload/image/" + alid.getImage())
		.placeholder(R.drawable.default_4_3)
		.error(R.drawable.default_4_3)
		.into(holder.article_image);

		return convertView;
	}

	public final class ViewHolder {

		public TextView article_cClickcount;
		public TextView article_summary;
		public TextView article_title;
		public TextView article_cTime;
		public ImageView article_image;
		public ImageView video_btn;
		public ViewGroup click_ll;
		public ViewGroup time_ll;
	}
}
