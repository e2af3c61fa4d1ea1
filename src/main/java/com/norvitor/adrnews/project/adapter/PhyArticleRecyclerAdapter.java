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
import com.norvitor.adrnews.project.data.PhyArticleListItem;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

/**
 * 医生自己发表的文章：标题、正文开头和封面图；点一行把位置交给 listener。
 */
public class PhyArticleRecyclerAdapter extends RecyclerView.Adapter<PhyArticleRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<PhyArticleListItem> list;
    private RecycleItemClickListener listener;

    public PhyArticleRecyclerAdapter(Context context, List<PhyArticleListItem> list, RecycleItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phy_article, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PhyArticleListItem data = list.get(position);
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        Glide.with(context)
                .load("http://203.0.113.10:7030//common-file/upload/notes/" + data.getCoverImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView title;
        public TextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.article_image);
            title = (TextView) itemView.findViewById(R.id.article_title);
            content = (TextView) itemView.findViewById(R.id.article_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
