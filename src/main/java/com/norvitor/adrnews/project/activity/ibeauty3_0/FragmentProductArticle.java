/*
 * Fills a product's article tab. For each article of the given product, it inflates a row with a
 * cover image and title and adds it to the inherited layout; tapping a row opens the article
 * screen. It relies on the none and layout views that the parent class provides.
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
import com.norvitor.adrnews.project.data.CooperationArticleData;
import com.norvitor.adrnews.project.data.CooperationproductListItem;

import java.util.List;

/**
 * 产品 文章
 * 
 */
public class FragmentProductArticle extends FragmentCooperArticle {

	@Override
	public void setData(Object data) {
		CooperationproductListItem dataCache = (CooperationproductListItem) data;
		List<CooperationArticleData> dataList = dataCache.getProductArticleList();
		if (dataList.isEmpty()){
			none.setVisibility(View.VISIBLE);
		}else {
			none.setVisibility(View.GONE);
		}
		for (final CooperationArticleData articleData:dataList){
			// Kept in a final local so the click listener can still read this article's content
			// after the loop moves on.
			final String content = articleData.getContent();
			View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cooperation_video, null);
			ImageView videoImage = (ImageView) view.findViewById(R.id.imageView);
			// The image path is appended to a fixed server address. The holder_bg colour shows
			// while loading and when loading fails, and SOURCE caches the downloaded original on
			// disk.
			Glide.with(getContext())
					.load("http://203.0.113.1:7030//common-file/upload/image" + articleData.getImage())
					.error(R.color.holder_bg)
					.placeholder(R.color.holder_bg)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(videoImage);
			TextView textView = (TextView) view.findViewById(R.id.title);
			textView.setText(articleData.getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),CooperArticleActivity.class);
					intent.putExtra("data", articleData);
					intent.putExtra("content", content);
					startActivity(intent);
				}
			});
			// Rows are only appended, never cleared, so each call adds another set below any
			// earlier ones.
			layout.addView(view);
		}
	}
}
