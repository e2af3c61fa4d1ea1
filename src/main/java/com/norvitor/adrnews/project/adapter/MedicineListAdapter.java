/*
 * A RecyclerView adapter for a masonry grid of medicine entries. Each card shows an image, a
 * title, an agree count and an interaction count. A click on a card goes to the injected
 * RecycleItemClickListener with the card's layout position.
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
import com.norvitor.adrnews.project.data.MedicaineList;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class MedicineListAdapter extends RecyclerView.Adapter<MedicineListAdapter.MasonryView> {

    private List<MedicaineList> products;
    private RecycleItemClickListener itemClickListener;
    private Context context;

    public MedicineListAdapter(List<MedicaineList> products, RecycleItemClickListener itemClickListener, Context context) {
        this.products = products;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }


    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_masonry_item, parent, false);
        MasonryView holder = new MasonryView(view);
        // MasonryView is static and takes only a view, so the listener is handed over here after
        // construction.
        holder.itemClickListener = itemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {
        // The view with id view is hidden only for the first item. Recycled holders carry the
        // state of their last bind, so the else branch must restore visibility or later rows could
        // stay hidden.
        if (position == 0)
            holder.view.setVisibility(View.GONE);
        else
            holder.view.setVisibility(View.VISIBLE);
        // The image URL is the upload path plus the item's image name, and default_4_3 shows while
        // it loads.
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/" + products.get(position).getImage()).placeholder(R.drawable.default_4_3).into(holder.imageView);

        holder.textView.setText(products.get(position).getTitle());
        // Numbers are joined to "" so setText gets a string; an int would be taken as a resource
        // id.
        holder.share_nu.setText("" + products.get(position).getAgreecountNum());
        holder.desc_num.setText("" + products.get(position).getInteractiveNum());
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null, so an adapter built without data shows nothing.
        return null != products && !"".equals(products) ? products.size() : 0;
    }

    public static class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView textView;
        private View view;
        private TextView share_nu;
        private TextView desc_num;
        private RecycleItemClickListener itemClickListener;


        public MasonryView(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.masonry_item_img);
            textView = (TextView) itemView.findViewById(com.norvitor.adrnews.R.id.masonry_item_title);
            view = itemView.findViewById(R.id.view);
            share_nu = (TextView) itemView.findViewById(R.id.share_nu);
            desc_num = (TextView) itemView.findViewById(R.id.desc_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it matches the current layout even
            // after items move.
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
