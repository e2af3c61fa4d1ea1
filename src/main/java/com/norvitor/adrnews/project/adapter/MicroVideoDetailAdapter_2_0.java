/*
 * A RecyclerView adapter for a list of videos on a video detail screen. Each row shows a
 * thumbnail, a title and an author line prefixed with "来自：". Row clicks go to the injected
 * RecycleItemClickListener with the layout position.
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
import com.norvitor.adrnews.project.data.MicroVideoWebVideoInfo;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class MicroVideoDetailAdapter_2_0 extends RecyclerView.Adapter<MicroVideoDetailAdapter_2_0.MicroVideoItem> {
    private RecycleItemClickListener itemClickListener;
    private Context context;
    private List<MicroVideoWebVideoInfo> list;

    public MicroVideoDetailAdapter_2_0(List<MicroVideoWebVideoInfo> list, RecycleItemClickListener itemClickListener, Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.list = list;
    }

    @Override
    public MicroVideoItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_microvideodetail_item, parent, false);
        return new MicroVideoItem(view);
    }

    @Override
    public void onBindViewHolder(MicroVideoItem holder, int position) {
        // The thumbnail URL is the upload path plus the video image name. default_16_9 shows while
        // loading and also stays if the load fails.
        Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/image/"+list.get(position).getVideoImage()).placeholder(R.drawable.default_16_9).error(R.drawable.default_16_9).into(holder.logo);
        holder.title.setText(list.get(position).getVideoTitle());
        holder.from.setText("来自："+list.get(position).getVideoAuthor());
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return null == list || list.isEmpty() ? 0 : list.size();
    }

    /**
     * As an inner class the holder reads the adapter's itemClickListener directly, so that
     * listener must be non-null before any row is clicked.
     */
    public class MicroVideoItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView title;
        TextView from;

        public MicroVideoItem(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            from = (TextView) itemView.findViewById(R.id.from);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken at click time from the current layout.
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
