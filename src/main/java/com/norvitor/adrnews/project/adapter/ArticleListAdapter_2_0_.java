/*
 * Turns a list of article items into RecyclerView rows. Each row shows a summary, a title, two
 * counters and a thumbnail that Glide loads from the server's image upload path.
 * onCreateViewHolder inflates the row layout and wraps it in MyViewHolder together with the
 * adapter's listener field. onBindViewHolder then fills that holder from the item at the given
 * position, and getItemCount reports zero rows when the list is null.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class ArticleListAdapter_2_0_ extends RecyclerView.Adapter<ArticleListAdapter_2_0_.MyViewHolder> {

    private Context context;
    private List<ArticleListItemData> list;
    private RecycleItemClickListener listener;

    public ArticleListAdapter_2_0_(Context context, List<ArticleListItemData> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_article, parent, false);
        return new MyViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArticleListItemData item = list.get(position);
        holder.summary.setText(item.getcSummary());
        holder.title.setText(item.getcTitle());
        // Appending an empty string turns the count into text before it reaches setText. If the
        // getter returns an int, passing it on its own would select the overload that treats the
        // number as a string resource id.
        holder.cClickcount.setText(item.getcClickcount() + "");
        // The view held in cTime is filled with the item's agree count.
        holder.cTime.setText(item.getAgreecount() + "");
        // While the file loads, and again if it fails, the same 4:3 default drawable is shown. A
        // recycled row therefore never keeps an earlier row's picture.
        Glide.with(context)
                .load("http://203.0.113.10:7030//common-file/upload/image/" + item.getcImage())
                .placeholder(R.drawable.default_4_3)
                .error(R.drawable.default_4_3)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    /**
     * Looks up the row's child views once by id, so each bind can set them directly without
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public boolean isFirst = false;
        public TextView summary;
        public TextView title;
        public TextView cTime;
        public TextView cClickcount;
        public ImageView imageView;
        public ImageView downImageView;
        public LinearLayout cTimeLayout;
        private RecycleItemClickListener mListener;
        public MyViewHolder(View itemView, RecycleItemClickListener listener) {
            super(itemView);
            summary = (TextView) itemView.findViewById(R.id.article_summary);
            title = (TextView) itemView.findViewById(R.id.article_title);
            cTime = (TextView) itemView.findViewById(R.id.article_cTime);
            cClickcount = (TextView) itemView.findViewById(R.id.article_cClickcount);
            imageView = (ImageView) itemView.findViewById(R.id.article_image);
            cTimeLayout = (LinearLayout) itemView.findViewById(R.id.cTime_ll);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
