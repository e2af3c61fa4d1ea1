/*
 * Shows series entries as RecyclerView rows, each with an image, the series name and a time
 * string. Every holder registers itself as its row's click listener. A tap hands the row view and
 * its layout position to the RecycleItemClickListener given to the constructor.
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
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class ChargedClassAdapter extends RecyclerView.Adapter<ChargedClassAdapter.MyViewHolder> {

    private Context context;
    private List<SeriesItemData> list;
    private RecycleItemClickListener listener;

    public ChargedClassAdapter(Context context, List<SeriesItemData> list, RecycleItemClickListener listener){
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charged_class_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SeriesItemData data = list.get(position);
        // A 16:9 default drawable is shown while loading and if the load fails, so a recycled row
        // never shows an earlier image.
        Glide.with(context)
                .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.imageView);
        holder.title.setText(data.getSeriesname());
        holder.date.setText(data.getOperatetimeStr());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return list.size();
    }


    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public boolean isFirst = false;
        public ImageView imageView;
        public TextView title;
        public TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.video_image);
            title = (TextView) itemView.findViewById(R.id.video_title);
            date = (TextView) itemView.findViewById(R.id.date);
            // Registered once for each holder that is created. Because the position is read only
            // when the tap happens, a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }

}
