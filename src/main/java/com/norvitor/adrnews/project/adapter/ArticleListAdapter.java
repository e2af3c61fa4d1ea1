/*
 * RecyclerView adapter that binds each ArticleListItemData into an item_article_list row: a Glide
 * image, the title, and click, like and comment counts with labels. Each holder registers itself
 * as its row's click listener. It reports taps to the shared RecycleItemClickListener with the
 * row's current layout position. The list is held by reference, so the caller must notify the
 * adapter after changing it.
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
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.MyViewHolder> {

    private Context context;
    private List<ArticleListItemData> list;
    private RecycleItemClickListener listener;

    public ArticleListAdapter(Context context, List<ArticleListItemData> list, RecycleItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArticleListItemData alid = list.get(position);
        String imagepath = "http://203.0.113.10:7030//common-file/upload/image/" + alid.getcImage();
        // A new Glide load into the same ImageView replaces the request left from the row's
        // previous binding.
        Glide.with(context).load(imagepath).placeholder(R.drawable.default_4_3).error(R.drawable.default_4_3).into(holder.imageView);
        holder.title.setText(alid.getcTitle());
        holder.clickTime.setText(alid.getcClickcount() + "点击");
        holder.agreeTime.setText(alid.getAgreecount() + "点赞");
        holder.replyTime.setText(alid.getcReplycount() + "评论");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public boolean isFirst = false;
        public ImageView imageView;
        public TextView title;
        public TextView agreeTime;
        public TextView replyTime;
        public TextView clickTime;

        /**
         * The click listener is set once per holder rather than on each bind, so the position is
         * read at tap time instead.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.article_image);
            title = (TextView) itemView.findViewById(R.id.article_title);
            agreeTime = (TextView) itemView.findViewById(R.id.agree_time);
            clickTime = (TextView) itemView.findViewById(R.id.click_time);
            replyTime = (TextView) itemView.findViewById(R.id.reply_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition reflects the row as currently laid out; the listener must be
            // non-null by the first tap.
            listener.onItemClick(v, getLayoutPosition());
        }
    }

}
