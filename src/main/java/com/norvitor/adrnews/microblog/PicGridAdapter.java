package com.norvitor.adrnews.microblog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The microblog detail's picture grid: one square, centre-cropped picture per address. The detail
 * screen keeps a field of this type for its grid view (it shows its pictures in fixed image views).
 */
public class PicGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> imageUrls;

	public PicGridAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
			imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
		}
		Picasso.with(context).load(imageUrls.get(position)).placeholder(R.color.holder_bg).into(imageView);
		return imageView;
	}
}
