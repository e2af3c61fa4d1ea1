/*
 * Feeds a list of ReceiveListItemData rows that each show a title, a summary and an image sized to
 * 16:9 of the screen width. Like the other hall adapter, it caches the row's views in a ViewHolder
 * kept as the row's tag, inflating only when no row is recycled and clearing the title when one
 * is. Every call resizes the image, loads it with Glide and sets the text.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.data.ReceiveListItemData;

import java.util.List;

public class HallTopListAdapter extends BaseListAdapter<ReceiveListItemData> {

    private LayoutInflater mInflater;
    private List<ReceiveListItemData> list;
    private Context context;

    public HallTopListAdapter(Context context, List<ReceiveListItemData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is read through the base class's getList(), not through this class's own list
        // field.
        final ReceiveListItemData alid = getList().get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_item_hall, null);
            holder = new ViewHolder();
            holder.head_image = (ImageView) convertView.findViewById(R.id.head_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.article_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing the title keeps a reused row from briefly showing the previous item's text.
            resetViewHolder(holder);
        }

        // 数据
        holder.title.setText(alid.getcTitle());

        // 调整ImageView的高度
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Integer math truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels.
        int height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        // The cast needs the image's params to be LinearLayout params, i.e. its parent in the
        // layout is a LinearLayout; any other params class throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.head_image.getLayoutParams();
        params.width = width;
        params.height = height;
        // The size is applied on every bind, not just on inflation, so recycled rows get it too.
        holder.head_image.setLayoutParams(params);

        // Glide loads into the already resized view, so the placeholder and the image fill the
        // same 16:9 box.
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.head_image);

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
