/*
 * ListView adapter that shows articles in view_item_article rows: summary, title, two count text
 * views and a Glide image. It uses the ViewHolder tag pattern. A recycled row has its four text
 * views cleared by resetViewHolder before this position's values are written.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.ArticleListItemData;

import java.util.List;

/**
 * 文章列表Adapter
 */
public class ArticleListAdapter_ extends BaseListAdapter<ArticleListItemData> {
    private LayoutInflater mInflater;
    private Context context;
    private List<ArticleListItemData> list;

    /**
     * The same list goes to BaseListAdapter, and getView reads rows through getList rather than
     * through the list field.
     */
    public ArticleListAdapter_(Context context, List<ArticleListItemData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Cached child views of one row, kept as the row's tag.
     */
    public final class ViewHolder {
        public boolean isFirst = false;
        public ImageView downImageView;
        public ImageView imageView;
        public TextView summary;
        public TextView title;
        public LinearLayout cTimeLayout;
        public TextView cTime;
        public TextView cClickcount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleListItemData alid = getList().get(position);
        ViewHolder holder;
        // New rows are inflated with a null root, so the layout's root layout_ attributes are
        // ignored.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_item_article, null);
            holder = new ViewHolder();
            holder.summary = (TextView) convertView.findViewById(R.id.article_summary);
            holder.title = (TextView) convertView.findViewById(R.id.article_title);
            holder.cTime = (TextView) convertView.findViewById(R.id.article_cTime);
            holder.cClickcount = (TextView) convertView.findViewById(R.id.article_cClickcount);
            holder.imageView = (ImageView) convertView.findViewById(R.id.article_image);
            holder.cTimeLayout = (LinearLayout) convertView.findViewById(R.id.cTime_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        holder.summary.setText(alid.getcSummary());
        holder.title.setText(alid.getcTitle());
        // Concatenating with an empty string passes text to setText whatever the getter returns; a
        // null object shows as the word null.
        holder.cTime.setText("" + alid.getcTime());
        holder.cClickcount.setText("" + alid.getcClickcount());
        holder.cTime.setText("" + alid.getAgreecount());

        // The URL appends the item's image name to the upload directory. The default 4:3 drawable
        // covers loading and failure, and a new load replaces the request left on a recycled
        // ImageView.
        String imagepath = "http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage();
        Glide.with(context).load(imagepath).placeholder(R.drawable.default_4_3).error(R.drawable.default_4_3).into(holder.imageView);

        return convertView;
    }

    private int measureTextViewHeight(String streamName, int textSize, int width) {
        TextView textView = new TextView(getContext());
        textView.setText(streamName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredWidth();
    }

    /**
     * Protected so a subclass can clear extra views; the image is not cleared here and is replaced
     * by the next Glide load.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.title.setText(null);
        viewHolder.summary.setText(null);
        viewHolder.cTime.setText(null);
        viewHolder.cClickcount.setText(null);
    }

}
