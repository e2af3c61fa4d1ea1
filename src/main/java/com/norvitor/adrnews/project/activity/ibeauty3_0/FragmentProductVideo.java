/*
 * Fills a product's video tab with one row per video, each with a cover image and title, added to
 * the inherited layout. Tapping a row opens the related-video screen and passes it the whole video
 * list together with the tapped index. The none view is shown only when the product has no videos.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.CooperationIbdMallProductvideoData;
import com.norvitor.adrnews.project.data.CooperationproductListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 产品 视频
 * 
 */
public class FragmentProductVideo extends FragmentCooperVideo {

	@Override
	public void setData(Object data) {
		CooperationproductListItem dataCache = (CooperationproductListItem) data;
		final List<CooperationIbdMallProductvideoData> dataList = dataCache.getProductVideoList();
		if (dataList.isEmpty()){
			none.setVisibility(View.VISIBLE);
		}else {
			none.setVisibility(View.GONE);
		}
		// The whole list is passed rather than the single item, so the opened screen gets every
		// video plus the index. The cast assumes the returned list is serializable.
		final Serializable serList = (Serializable)dataList;
		for(int i = 0; i < dataList.size(); i ++) {
			//要布局的对象
			final int ii=i;
			// Uses the context field from the parent class, so the fragment must be attached when
			// this runs.
			final View view = LayoutInflater.from(context).inflate(R.layout.view_cooperation_video, null);
			ImageView videoImage = (ImageView) view.findViewById(R.id.imageView);
			Glide.with(context)
					.load("http://203.0.113.1:7030//common-file/upload/image" + dataList.get(i).getImage())
					.error(R.color.holder_bg)
					.placeholder(R.color.holder_bg)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(videoImage);
			TextView textView = (TextView) view.findViewById(R.id.title);
			textView.setText(dataList.get(i).getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CooperationRelevantActivity.class);
					intent.putExtra("data", serList);
					intent.putExtra("position", ii);
					startActivity(intent);
				}
			});
			// As with articles, rows are appended without clearing any earlier ones.
			layout.addView(view);
		}
	}
}
