/*
 * Binds SeriesItemData entries to list rows showing a cover image, the series name and a remark,
 * caching each row's views in a ViewHolder stored as the view's tag.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.SeriesItemData;

import java.util.List;

public class SeriesListAdapter extends BaseListAdapter<SeriesItemData> {
	private Context context;
	/**
	 * Takes no list, yet getView reads rows through getList(), so the base adapter must hold one
	 * by the time rows are drawn.
	 */
	public SeriesListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	public SeriesListAdapter(Context context, List<SeriesItemData> list) {
		super(context, list);
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesItemData item = getList().get(position);
		ViewHolder viewHolder;
		// Inflate only when nothing is recycled; reused rows just read their holder back from the
		// tag.
		if(convertView==null){
			convertView = getmInflater().inflate(R.layout.view_new_video_item, null);
			viewHolder = new ViewHolder();
			viewHolder.seriesImageView = (ImageView) convertView.findViewById(R.id.seriesImageView);
			viewHolder.seriesTitle = (TextView) convertView.findViewById(R.id.seriesTitle);
			viewHolder.seriesRemark = (TextView) convertView.findViewById(R.id.seriesRemark);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item's image name is appended to a fixed upload-path prefix; the holder_bg colour
		// shows until the image arrives, and centerCrop fills the view.
		Glide.with(context)
				.load("http://203.0.113.1:7030//common-file/upload/image/"+item.getImage())
				.placeholder(R.color.holder_bg)
				.centerCrop()
				.into(viewHolder.seriesImageView);
		viewHolder.seriesTitle.setText(item.getSeriesname());
		viewHolder.seriesRemark.setText(item.getRemark());
		return convertView;
	}
	protected class ViewHolder{
		ImageView seriesImageView;
		TextView seriesTitle;
		TextView seriesRemark;
	}
}
