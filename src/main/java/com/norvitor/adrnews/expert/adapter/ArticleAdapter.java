/*
 * Binds article list items to rows that show a cover image, a title, a summary, two counters and
 * at most two labels. getView inflates the row layout only for a new view and caches its child
 * views in a ViewHolder stored as the view's tag. It then rebinds every field from the item at the
 * given position in the base adapter's list. Images load through the shared ImageLoader instance
 * using the options built below.
 */
package com.norvitor.adrnews.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleAdapter extends BaseListAdapter<ArticleListItemData> {
    /**
     * Every row uses these options: a gray color shows while loading, for an empty URI and on
     * failure. Images are cached on disk but not in memory, and EXIF orientation is taken into
     * account.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.gray)
            .showImageForEmptyUri(R.color.gray)
            .showImageOnFail(R.color.gray)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public ArticleAdapter(Context context) {
        super(context);
    }

    public ArticleAdapter(Context context, List<ArticleListItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read from the base adapter's list, so position must be below that list's
        // size.
        final ArticleListItemData item = getList().get(position);
        ViewHolder viewHolder;
        // Row views are built only when a new view is inflated; recycled views keep their holder
        // via the tag. Labels are rebuilt for every bound item.
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_video, null);
            viewHolder = new ViewHolder();
            viewHolder.imageViewImg = (ImageView) convertView.findViewById(R.id.imageViewImg);
            viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            viewHolder.textViewDesc = (TextView) convertView.findViewById(R.id.textViewDesc);
            viewHolder.textViewFavor = (TextView) convertView.findViewById(R.id.textViewFavor);
            viewHolder.textViewClick = (TextView) convertView.findViewById(R.id.textViewClick);
            viewHolder.linearLayoutLabel = (LinearLayout) convertView.findViewById(R.id.linearLayoutLabel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clearing comes first because a recycled row still holds the label views of the item it
        // showed before; without it, labels would pile up on every rebind.
        viewHolder.linearLayoutLabel.removeAllViews();
        // show at most two labels
        for (int i = 0; i < item.getLabelList().size() && i < 2; i++) {
            // Each label inflates a fresh view. With three labels only indexes 0 and 1 are shown,
            // and with none the container stays empty.
            View labelItem = getmInflater().inflate(R.layout.view_label_list, null);
            viewHolder.linearLayoutLabel.addView(labelItem);
            TextView label = (TextView) labelItem.findViewById(R.id.textViewLabelItem);
            label.setText(item.getLabelList().get(i).getLabelName());
        }
        // The image address is a fixed upload path with the item's image name appended, and
        // options supplies the gray placeholders.
        ImageLoader.getInstance().displayImage("http://203.0.113.10:7050/common-file/upload/image/" + item.getcImage(), viewHolder.imageViewImg, options);
        viewHolder.textViewTitle.setText(item.getcTitle());
        viewHolder.textViewDesc.setText(item.getcSummary());
        // textViewFavor shows the reply count and textViewClick shows the click count;
        // String.valueOf turns both into text.
        viewHolder.textViewFavor.setText(String.valueOf(item.getcReplycount()));
        viewHolder.textViewClick.setText(String.valueOf(item.getcClickcount()));
        return convertView;
    }

    /**
     * Holds a row's child views so that a recycled row is rebound without new findViewById
     * lookups.
     */
    protected class ViewHolder {
        ImageView imageViewImg;
        TextView textViewTitle;
        TextView textViewDesc;
        LinearLayout linearLayoutLabel;
        TextView textViewFavor;
        TextView textViewClick;
    }
}
