/*
 * Binds article list items to rows of a recycled layout, caching the looked-up child views in a
 * ViewHolder stored as the row's tag. Each row shows the summary, title, agree count, click count
 * and a thumbnail loaded by Picasso from a fixed image path plus the item's image name. The class
 * also holds a helper that measures text in an off-screen TextView.
 */
package com.norvitor.adrnews.store.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleListAdapter extends BaseListAdapter<ArticleListItemData> {
	
	private LayoutInflater mInflater;
	private Context context;
	private List<ArticleListItemData> list;

	public ArticleListAdapter(Context context, List<ArticleListItemData> list) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ArticleListItemData fsalid = getList().get(index);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_item_article, null);
			holder = new ViewHolder();
			holder.summary = (TextView) convertView
					.findViewById(R.id.article_summary);
			holder.title = (TextView) convertView.findViewById(R.id.article_title);
			holder.cTime = (TextView) convertView.findViewById(R.id.article_cTime);
			holder.cClickcount = (TextView) convertView.findViewById(R.id.article_cClickcount);
			holder.imageView=(ImageView) convertView.findViewById(R.id.article_image);
			holder.downImageView=(ImageView) convertView.findViewById(R.id.down_imageView);
			holder.cTimeLayout = (LinearLayout) convertView.findViewById(R.id.cTime_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.summary.setText(fsalid.getcSummary());
		holder.title.setText(fsalid.getcTitle());
		// The agree count goes into the cTime view, as it does in AllStoreAdapter.
		holder.cTime.setText(fsalid.getAgreecount()+"");
		holder.cClickcount.setText(fsalid.getcClickcount()+"");
		// A failed load shows the friends_sends_pictures_no drawable; no placeholder is set for
		// the loading period.
		Picasso.with(context)
		.load("http://203.0.113.10:7030//common-file/upload/image/" + fsalid.getcImage())
		.error(R.drawable.friends_sends_pictures_no)
		.into(holder.imageView);
		return convertView;
	}

	/**
	 * Builds a detached TextView with the given text and a text size in pixels, then measures it
	 * with the width capped at `width` and the height unlimited. It returns the measured width, so
	 * the result is at most `width`: for example, text needing 80 px with a width of 300 returns
	 * 80.
	 */
	private int measureTextViewHeight(String msg, int textSize, int width) {
		TextView view = new TextView(getContext());
		view.setText(msg);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		return view.getMeasuredWidth();
	}

	public final class ViewHolder {
		public TextView summary;
		public TextView title;
		public TextView cTime;
		public TextView cClickcount;
		public ImageView imageView;
		public ImageView downImageView;
		public LinearLayout cTimeLayout;
		public boolean isFirst = false;
	}
}
