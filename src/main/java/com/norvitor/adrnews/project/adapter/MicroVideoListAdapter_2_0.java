/*
 * A RecyclerView adapter for a feed of videos. Each row shows a thumbnail, a title, a click count
 * followed by "点击" and the uploader's nickname. Row clicks go to the injected
 * RecycleItemClickListener with the row's layout position.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.MicroVideoItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class MicroVideoListAdapter_2_0 extends RecyclerView.Adapter<MicroVideoListAdapter_2_0.MyViewHolder> {
    private RecycleItemClickListener itemClickListener;
    private Context context;
    private List<MicroVideoItemData> list;

    public MicroVideoListAdapter_2_0(List<MicroVideoItemData> list, RecycleItemClickListener itemClickListener, Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_e_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is read once and used for all four fields of the row.
        MicroVideoItemData microVideoItemData = list.get(position);
        // The thumbnail URL is the upload path plus the video image name. default_16_9 serves as
        // both placeholder and error image.
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + microVideoItemData.getVideoImage()).placeholder(R.drawable.default_16_9).error(R.drawable.default_16_9).into(holder.imageView);
        holder.title.setText(microVideoItemData.getVideoTitle());
        // The count is joined with a text label, which also makes the value a string rather than a
        // resource id for setText.
        holder.clickCount.setText(microVideoItemData.getVideoClickcount() + "点击");
        holder.author.setText(microVideoItemData.getNickname());
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return null == list || list.isEmpty() ? 0 : list.size();
    }

    /**
     * An inner class, so clicks use the adapter's itemClickListener, which must be non-null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public boolean isFirst = false;
        public ImageView imageView;
        public TextView title;
        public TextView author;
        public TextView clickCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.video_image);
            title = (TextView) itemView.findViewById(R.id.video_title);
            author = (TextView) itemView.findViewById(R.id.author);
            clickCount = (TextView) itemView.findViewById(R.id.clickCount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it follows any change in the layout
            // since the bind.
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
