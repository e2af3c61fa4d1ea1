package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.PhyVideoListItem;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

/**
 * 医生自己发表的视频：标题和简介；点一行把位置交给 listener。列表末尾可有一个底部提示行。
 */
public class PhyVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;

    private Context context;
    private List<PhyVideoListItem> list;
    private RecycleItemClickListener listener;
    private View footerView;

    public PhyVideoRecyclerAdapter(Context context, List<PhyVideoListItem> list, RecycleItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * 去掉底部提示行
     */
    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phy_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            PhyVideoListItem data = list.get(position);
            ((MyViewHolder) holder).title.setText(data.getTitle());
            ((MyViewHolder) holder).summary.setText(data.getSummary());
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + (footerView != null ? 1 : 0);
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView summary;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.video_title);
            summary = (TextView) itemView.findViewById(R.id.video_summary);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
