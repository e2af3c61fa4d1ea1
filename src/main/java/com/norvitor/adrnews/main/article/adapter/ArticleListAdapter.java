/*
 * Binds article summaries to list rows for an adapter built on BaseListAdapter. getView takes the
 * item at the given position from getList(). On first use it inflates the article row layout and
 * caches its child views in a ViewHolder stored as the row's tag; otherwise it reuses a recycled
 * row after clearing its texts with resetViewHolder. It then writes the title, summary and counts
 * as text and asks Picasso to fetch the article image, showing a default drawable while loading
 * and on failure.
 */
package com.norvitor.adrnews.main.article.adapter;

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

	/**
	 * Created once in the constructor and reused for every newly inflated row.
	 */
	private LayoutInflater mInflater;
	/**
	 * Passed to Picasso on each image load.
	 */
	private Context context;
	private List<ArticleListItemData> list;

	public ArticleListAdapter(Context context, List<ArticleListItemData> list) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	/**
	 * Each call rebinds all texts and starts a fresh image load, so a row never keeps values from
	 * the item it showed before recycling.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ArticleListItemData alid = getList().get(position);

		ViewHolder holder = null;
		// Only a null convertView means there is no row to recycle. Inflating with a null root
		// means the layout's own root layout parameters are not applied, and all child lookups
		// happen once here instead of on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_item_article, null);
			holder = new ViewHolder();

			holder.summary = (TextView) convertView.findViewById(R.id.article_summary);
			holder.title = (TextView) convertView.findViewById(R.id.article_title);
			holder.cTime = (TextView) convertView.findViewById(R.id.article_cTime);
			holder.cClickcount = (TextView) convertView.findViewById(R.id.article_cClickcount);
			holder.imageView = (ImageView) convertView.findViewById(R.id.article_image);
			holder.downImageView = (ImageView) convertView.findViewById(R.id.down_imageView);
			holder.cTimeLayout = (LinearLayout) convertView.findViewById(R.id.cTime_ll);

			// Storing the holder as the tag lets the else branch recover the same cached views
			// when this row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the four text views before new values are written, so no text from the
			// previous item survives a setter that is skipped.
			resetViewHolder(holder);
		}
		holder.summary.setText(alid.getcSummary());
		holder.title.setText(alid.getcTitle());
		// Integers are turned into strings by appending "" because TextView.setText(int) would
		// treat the number as a string resource id; for example, 5 becomes "5".
		holder.cTime.setText(alid.getcTime()+"");
        holder.cClickcount.setText(alid.getcClickcount()+"");
        holder.cTime.setText(alid.getAgreecount()+"");

		//加载图片
		Picasso.with(context)
				.load("http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage())
				.placeholder(R.drawable.default_4_3)
				.error(R.drawable.default_4_3)
				.into(holder.imageView);

		// The row returns before the image arrives, since Picasso loads into the ImageView
		// asynchronously.
		return convertView;
	}

	private int measureTextViewHeight(String text, int textSize, int deviceWidth) {
		int textViewHeight = 0;
		TextView textViewTemp = new TextView(getContext());
		textViewTemp.setText(text);
		textViewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textViewTemp.measure(widthMeasureSpec, heightMeasureSpec);
		textViewHeight = textViewTemp.getMeasuredWidth();
		return textViewHeight;
	}

	/**
	 * Image views are not cleared here; every getView call starts a new Picasso load into
	 * imageView, which shows the placeholder until it completes.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.title.setText(null);
		viewHolder.summary.setText(null);
		viewHolder.cTime.setText(null);
		viewHolder.cClickcount.setText(null);
	}

	/**
	 * 视图容器
	*/
	public final class ViewHolder {

		/** 标题 */
		public TextView title;

		/** 摘要 */
		public TextView summary;

        /** 时间 */
        public TextView cTime;

        /** 点击量 */
        public TextView cClickcount;

		/** 图片 */
		public ImageView imageView;

		public boolean isFirst = false;
        
        public ImageView downImageView;
        
        /** 时间布局 */
        public LinearLayout cTimeLayout;
        
	}

}
