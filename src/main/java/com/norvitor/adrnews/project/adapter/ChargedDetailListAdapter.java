/*
 * Lists paid videos as RecyclerView rows. Each row shows a thumbnail, a purchase count with a
 * fixed text suffix, a badge driven by a purchase flag, a price prefixed with a currency sign, the
 * author and the title. onBindViewHolder sets every one of these fields on every bind, including
 * the badge's visibility in both states. This keeps a recycled holder from showing the previous
 * video's values. Each holder listens for taps on its own row and forwards the view and its layout
 * position to the listener passed to the constructor.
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
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class ChargedDetailListAdapter extends RecyclerView.Adapter<ChargedDetailListAdapter.MyViewHolder> {

    private Context context;
    private List<HotVideoItemData> list;
    private RecycleItemClickListener listener;

    public ChargedDetailListAdapter(Context context, List<HotVideoItemData> list, RecycleItemClickListener listener){
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charged_detail_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HotVideoItemData data = list.get(position);
        // The image path is built the same way as in the other adapters here, with a 16:9 default
        // shown while loading and on failure.
        Glide.with(context)
                .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.imageView);
        // Counts are shown as text with the suffix appended. For example, a count of 12 shows as
        // 12 followed by the suffix.
        holder.purchaseCount.setText(data.getPurchaseCount() + "次购买");
        // The flag is compared as a string and must not be null. "0" hides the badge and any other
        // value shows it. Both branches are needed: without the GONE branch, a holder bound
        // earlier to a purchased video would keep its badge when reused for one that was not
        // bought.
        if(data.getPurchaseFlag().equals("0")){
            holder.purchaseFlag.setVisibility(View.GONE);
        }else{
            holder.purchaseFlag.setVisibility(View.VISIBLE);
        }
        // The price value is joined after the currency sign with no formatting, so it appears
        // exactly as the getter returns it.
        holder.price.setText("￥" + data.getcPrice());
        holder.author.setText(data.getcAuthor());
        holder.videoTitle.setText(data.getcTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public boolean isFirst = false;
        public ImageView imageView;
        public TextView purchaseCount;
        public TextView purchaseFlag;
        public TextView videoTitle;
        public TextView price;
        public TextView author;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.video_image);
            purchaseCount = (TextView) itemView.findViewById(R.id.purchaseCount);
            purchaseFlag = (TextView) itemView.findViewById(R.id.purchaseFlag);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            price = (TextView) itemView.findViewById(R.id.price);
            author = (TextView) itemView.findViewById(R.id.author);
            // The holder itself is the click listener, attached once when the holder is created.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so the reported index matches the row as
            // currently laid out.
            listener.onItemClick(v, getLayoutPosition());
        }
    }

}
