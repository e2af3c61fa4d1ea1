/*
 * Builds rows for a list adapter from ReceiveListItemData using the holder pattern: a new row is
 * inflated from view_item_hall and its views are cached in a ViewHolder stored as the row's tag. A
 * recycled row gets its holder back from the tag and has its title cleared first. Every call then
 * fills the title, image, click count and time from the item at that position.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.ReceiveListItemData;

import java.util.List;

public class HallListAdapter_2_0 extends BaseListAdapter<ReceiveListItemData> {

    private LayoutInflater mInflater;
    private List<ReceiveListItemData> list;
    private Context context;

    public HallListAdapter_2_0(Context context, List<ReceiveListItemData> list) {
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
            // Inflating with no parent means the row root's layout attributes are not turned into
            // layout params here.
            convertView = mInflater.inflate(R.layout.view_item_hall, null);
            holder = new ViewHolder();
            holder.head_image = (ImageView) convertView.findViewById(R.id.video_image);
            holder.title = (TextView) convertView.findViewById(R.id.video_title);
            holder.clickCount = (TextView) convertView.findViewById(R.id.clickCount);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing the title stops a recycled row from showing the previous item's text before
            // it is set again.
            resetViewHolder(holder);
        }

        // 数据
        holder.title.setText(alid.getcTitle());
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.head_image);

        // The click count gets the 点击 suffix appended, so a count of 42 shows as 42点击.
        holder.clickCount.setText(alid.getcClickcount() + "点击");
        // Only the first ten characters of the operate-time string are shown, so that string needs
        // at least ten characters.
        holder.time.setText(alid.getcOperatetimeStr().substring(0, 10));

        return convertView;
    }

    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.title.setText(null);
    }

    public final class ViewHolder {
        public ImageView head_image;
        public TextView title;
        public TextView clickCount;
        public TextView time;
    }

}
