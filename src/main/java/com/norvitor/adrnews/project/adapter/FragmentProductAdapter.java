/*
 * Feeds a RecyclerView with product entries: each row is inflated from view_cooperproduct_item,
 * its image is loaded by Glide from a fixed server path plus the entry's product image name, and
 * its title shows the product name. A click on a row becomes a listener callback carrying that
 * row's layout position, which the caller uses to index back into the same list.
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
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class FragmentProductAdapter extends RecyclerView.Adapter<FragmentProductAdapter.ProductItem> {
    private RecycleItemClickListener itemClickListener;
    private List<CooperationproductListItem> list;
    private Context context;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear once a notify
     * method is called.
     */
    public FragmentProductAdapter(List<CooperationproductListItem> list,RecycleItemClickListener itemClickListener,Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.list = list;
    }

    @Override
    public ProductItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cooperproduct_item, parent, false);
        return new ProductItem(view);
    }

    @Override
    public void onBindViewHolder(ProductItem itemViewHolder, int position) {
        // Placeholder and error use the same 16:9 default drawable, so a row shows it while the
        // image loads and also keeps it if the load fails.
        Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/image/" + list.get(position).getProductimage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(itemViewHolder.logo);

        itemViewHolder.title.setText(list.get(position).getProductname());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before data arrives reports zero rows
        // instead of throwing.
        if(list == null || list.isEmpty()){
            return 0;
        }
        return list.size();
    }

    public class ProductItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView title;

        public ProductItem(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);

            // Each holder listens for clicks on its whole row view, not just the image or title.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current place in the layout, e.g. the third
            // laid-out row reports 2.
            FragmentProductAdapter.this.itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
