/*
 * Binds a list of HotVideoItemData into a grid of cards inflated from item_home_grid. Each card
 * shows a rounded image loaded with Glide, a title, a price suffixed with "元", and a purchase
 * marker shown or hidden by the item's purchase flag. Adapter positions map one to one onto list
 * indexes. A tap on a card calls the supplied RecycleItemClickListener with the card view and its
 * layout position. The list is held by reference, so the adapter has to be notified after the
 * caller changes it.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.ui.GlideRoundTransform;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class RecyclerViewGrid2Adapter extends RecyclerView.Adapter<RecyclerViewGrid2Adapter.GridViewHolder> {
    private List<HotVideoItemData> data;
    private Context mContext;
    private RecycleItemClickListener onClickListener;

    public RecyclerViewGrid2Adapter(Context context,
                                    List<HotVideoItemData> dataBean,
                                    RecycleItemClickListener onClickListener) {
        mContext = context;
        data = dataBean;
        this.onClickListener = onClickListener;
    }


    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_home_grid, null);
        GridViewHolder gridViewHolder = new GridViewHolder(itemView);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {

        // There is no header or footer here, so the layout position is used directly as the list
        // index.
        int realPosition = getRealPosition(holder);

        HotVideoItemData dateBean = data.get(realPosition);

        holder.setData(dateBean);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the holder's layout position unchanged. Binding and clicks both go through it, so
     * they use the same index.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        return position;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImageView;
        TextView mTextView;
        ViewGroup group2;
        TextView price,purchaseFlag;

        public GridViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.item_list_icon);
            mTextView = (TextView) itemView.findViewById(R.id.item_list_name);
            group2 = (ViewGroup) itemView.findViewById(R.id.layout2);
            price = (TextView) itemView.findViewById(R.id.price);
            purchaseFlag = (TextView) itemView.findViewById(R.id.purchaseFlag);
        }

        public void setData(HotVideoItemData data) {

            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Two cards per row with 40 units taken for spacing, in a 16:9 frame. With a screen
            // width of 1080, the image is (1080-40)/2 = 520 wide and 520*9/16 = 292 tall after
            // integer division.
            imageParams.width = (ScreenUtils.getScreenWidth(mContext) - 40) / 2;
            imageParams.height = (ScreenUtils.getScreenWidth(mContext) - 40) / 2 * 9 / 16;
            mImageView.setLayoutParams(imageParams);


            // Builds the image path by appending the item's image name to the server upload path.
            // Corners are rounded with GlideRoundTransform, and the default 16:9 drawable shows
            // while loading and on failure.
            Glide.with(mContext)
                    .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage())
                    .transform(new GlideRoundTransform(mContext, 15))
                    .placeholder(R.drawable.default_16_9)//加载要显示默认图时打开
                    .error(R.drawable.default_16_9).into(mImageView);
            mTextView.setText(data.getcTitle());
            itemView.setOnClickListener(this);
            // layout2 is hidden on every bind in this adapter.
            group2.setVisibility(View.GONE);
            price.setText(data.getcPrice()+"元");
            // getPurchaseFlag must not be null. "0" hides the marker, and any other value shows
            // it.
            if(data.getPurchaseFlag().equals("0")){//不显示
                purchaseFlag.setVisibility(View.GONE);
            }else{//显示
                purchaseFlag.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position at tap time, which equals the list index here.
            onClickListener.onItemClick(itemView, getRealPosition(this));
        }
    }
}
