/*
 * Backs a RecyclerView of video series cards from a SeriesItemData list. onCreateViewHolder
 * inflates a card, builds a MasonryView that finds its child views once, and gives it the
 * adapter's click listener; a tap on the card then reports its current layout position to that
 * listener. onBindViewHolder loads the cover by Glide from a fixed upload-path prefix, fills in
 * the series and doctor names, and shows the spacer view only at position 1.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class VideoNewListAdapter_2_0 extends RecyclerView.Adapter<VideoNewListAdapter_2_0.MasonryView> {

    /**
     * Held per instance, so rows call the listener of the adapter that created them.
     */
    private RecycleItemClickListener itemClickListener;

    private List<SeriesItemData> products;

    private Context context;

    /**
     * Registers itself as the click handler of the whole card, so any tap on the card lands in
     * onClick.
     */
    public static class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView title;
        TextView desc;
        RelativeLayout video_item_rl;
        FrameLayout mainFrame;
        View spaceView;
        private View view_01;
        private RecycleItemClickListener clickListener;
        public MasonryView(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            video_item_rl = (RelativeLayout) itemView.findViewById(R.id.video_item_rl);
            mainFrame = (FrameLayout) itemView.findViewById(R.id.mainFrame);
            spaceView = itemView.findViewById(R.id.spaceView);
            view_01 = itemView.findViewById(R.id.view_01);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // clickListener must be set before a tap arrives, as onCreateViewHolder does;
            // getLayoutPosition gives the position currently drawn.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public VideoNewListAdapter_2_0(List<SeriesItemData> products, RecycleItemClickListener itemClickListener, Context context) {
        this.products = products;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_new_list_itme, viewGroup, false);
        MasonryView holder = new MasonryView(view);
        // Set after construction because the static holder cannot reach the adapter's field.
        holder.clickListener = itemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(MasonryView masonryView, int i) {
        // Both branches set visibility because holders are reused; without the GONE branch, a
        // holder once bound at position 1 would keep its spacer elsewhere.
        if (i == 1) {
            masonryView.spaceView.setVisibility(View.VISIBLE);
        }else {
            masonryView.spaceView.setVisibility(View.GONE);
        }
        // Placeholder and error share the 16:9 default image.
        Glide.with(context)
                .load("http://203.0.113.1:7030/common-file/upload/image/"+products.get(i).getImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(masonryView.logo);
        masonryView.title.setText(products.get(i).getSeriesname());
        masonryView.desc.setText(products.get(i).getDoctorname());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return (null != products && !"".equals(products) ? products.size() : 0);
    }


}
