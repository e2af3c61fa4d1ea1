/*
 * Binds each ReceiveListItemData to a list row showing a title, a summary and a remote image
 * loaded with Picasso. A ViewHolder kept in the row's tag means findViewById runs only when a row
 * is first inflated, and recycled rows reuse it.
 */
package com.norvitor.adrnews.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HallTopListAdapter extends BaseListAdapter<ReceiveListItemData> {
    private LayoutInflater mInflater;
    private Context context;
    private List<ReceiveListItemData> list;

    public HallTopListAdapter(Context context, List<ReceiveListItemData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads the item from the base class's getList(), not from the list field stored in this
        // class.
        final ReceiveListItemData alid = getList().get(position);

        ViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // three views are looked up once and kept in the tag. Otherwise the stored holder is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_item_hall_toplist, null);

            holder = new ViewHolder();

            holder.head_image = (ImageView) convertView.findViewById(R.id.head_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.article_summary);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            // Clears the old title before rebinding so a recycled row does not keep the previous
            // item's text.
            resetViewHolder(holder);
        }
        holder.title.setText(alid.getcTitle());
        // The image URL is a fixed server path with the item's cImage appended. If loading fails,
        // Picasso shows default_16_9 instead.
        Picasso.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage()).error(R.drawable.default_16_9).into(holder.head_image);
        holder.summary.setText(alid.getcSummary());

        return convertView;
    }


    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.title.setText(null);
    }

    public final class ViewHolder {
        public ImageView head_image;
        public TextView title;
        public TextView summary;
    }

}
