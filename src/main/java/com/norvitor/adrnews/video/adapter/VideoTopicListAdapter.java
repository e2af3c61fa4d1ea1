/*
 * Binds each TopicKcItem to a cell from view_hot_topic, reusing cells through a ViewHolder kept in
 * the view's tag and loading the picture with Picasso.
 */
package com.norvitor.adrnews.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.main.data.TopicKcItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the topic list: the topic's picture and name, drawn like the hot page's topic item
 * (view_hot_topic). Topic pictures sit directly under common-file, not under upload/image.
 */
public class VideoTopicListAdapter extends BaseListAdapter<TopicKcItem> {

    public VideoTopicListAdapter(Context context, List<TopicKcItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicKcItem data = getList().get(position);
        ViewHolder holder;
        // Only a new cell is inflated and searched; a recycled convertView already carries its
        // holder in the tag, sparing findViewById on each scroll.
        if (convertView == null) {
            // attachToRoot is false: parent supplies the layout params, and the ListView adds the
            // view itself.
            convertView = getmInflater().inflate(R.layout.view_hot_topic, parent, false);
            holder = new ViewHolder();
            holder.imageViewImg = (ImageView) convertView.findViewById(R.id.imageViewImg);
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL is the fixed prefix plus getKcImage as it stands; holder_bg shows while loading
        // and again if the load fails.
        Picasso.with(getContext()).load("http://203.0.113.10:7050/common-file/" + data.getKcImage())
                .placeholder(R.color.holder_bg).error(R.color.holder_bg).into(holder.imageViewImg);
        holder.textViewTitle.setText(data.getKcSpecialname());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView imageViewImg;
        public TextView textViewTitle;
    }
}
