/*
 * Binds hot video items to rows of a recycled layout, keeping child views in a ViewHolder stored
 * on the row's tag. Images are shown through the shared Universal Image Loader instance with the
 * options below. The title, author, publish time string and source come straight from the item,
 * and rows are inflated through the base class's inflater.
 */
package com.norvitor.adrnews.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.store.data.HotVideoItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<HotVideoItemData>{
	
	/**
	 * Shared by every row: a gray placeholder shows while loading, for an empty URI and on
	 * failure. Images are cached on disk but not in memory, so rows scrolled back into view read
	 * them again from the disk cache. EXIF orientation is applied.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.color.gray)// 设置图片下载期间显示的图片
	.showImageForEmptyUri(R.color.gray)// 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.color.gray)// 设置图片加载或解码过程中发生错误显示的图片
	.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.build();// 构建完成
	
	/**
	 * The two constructors differ only in whether a list is passed to the base class.
	 */
	public VideoAdapter(Context context) {
		super(context);
	}

	public VideoAdapter(Context context, List<HotVideoItemData> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotVideoItemData item = getList().get(position);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getmInflater().inflate(R.layout.view_item_video, null);
			viewHolder = new ViewHolder();
			viewHolder.imageViewImg = (ImageView) convertView.findViewById(R.id.imageViewImg);
			viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
			viewHolder.textViewDesc = (TextView) convertView.findViewById(R.id.textViewDesc);
			viewHolder.textViewFavor = (TextView) convertView.findViewById(R.id.textViewFavor);
			viewHolder.textViewClick = (TextView) convertView.findViewById(R.id.textViewClick);
			viewHolder.textViewAuthor = (TextView) convertView.findViewById(R.id.textViewAuthor);
			viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
			viewHolder.textViewDepartment = (TextView) convertView.findViewById(R.id.textViewDepartment);
			viewHolder.linearLayoutLabel = (LinearLayout) convertView.findViewById(R.id.linearLayoutLabel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null image name is concatenated as the text "null", so this URI is never empty and the
		// empty-URI option does not apply here.
		String image = "http://203.0.113.10:7030/common-file/upload/image/" + item.getcImage();
		ImageLoader.getInstance().displayImage(image, viewHolder.imageViewImg,options);
		viewHolder.textViewTitle.setText(item.getcTitle());
		viewHolder.textViewAuthor.setText(item.getcAuthor());
		viewHolder.textViewTime.setText(item.getcPublishtimeStr());
		viewHolder.textViewDepartment.setText(item.getcSource());
		return convertView;
	}
	
	protected class ViewHolder{
		ImageView imageViewImg;
		TextView textViewTitle;
		TextView textViewDesc;
		TextView textViewFavor;
		TextView textViewClick;
		TextView textViewAuthor;
		TextView textViewTime;
		TextView textViewDepartment;
		LinearLayout linearLayoutLabel;
	}

}
