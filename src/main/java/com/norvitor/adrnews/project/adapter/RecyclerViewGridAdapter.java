/*
 * Binds HotVideoItemData into a grid of cards, with an optional header view and an optional footer
 * view around the data rows. With a header set, position 0 is the header, positions 1..size are
 * data rows (list index = position - 1), and position size+1 is the footer if one is set. Without
 * a header, every position is a data row and the footer is not shown. getItemViewType,
 * getItemCount and getRealPosition all apply this layout. onCreateViewHolder wraps the header or
 * footer view as given, and onBindViewHolder skips binding it.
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

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> {
    private List<HotVideoItemData> data;
    private Context mContext;
    private RecycleItemClickListener onClickListener;

    public RecyclerViewGridAdapter(Context context,
                                   List<HotVideoItemData> dataBean,
                                   RecycleItemClickListener onClickListener) {
        mContext = context;
        data = dataBean;
        this.onClickListener = onClickListener;
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_FOOTER = 2;
    private View mHeaderView;
    private View mFooterView;

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridViewHolder holder;

        // Header and footer holders wrap the single views passed to addHeaderView and
        // addFooterView instead of inflating new ones.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new GridViewHolder(mHeaderView);
        }else if(mFooterView != null && viewType == TYPE_FOOTER){
            holder = new GridViewHolder(mFooterView);

        } else {

            View itemView = View.inflate(mContext, R.layout.item_home_grid, null);
            holder = new GridViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {

        // Header and footer rows carry no data, so binding returns before getRealPosition is
        // reached.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        int realPosition = getRealPosition(holder);

        HotVideoItemData dateBean = data.get(realPosition);

        holder.setData(dateBean);
    }

    @Override
    public int getItemCount() {
        // Adds a header row whenever a header is set, plus a footer row when a footer view is set.
        return mHeaderView == null ? data.size() : data.size() + (mFooterView == null ? 1 : 2);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        // Removes the header row from the count: with a header, layout position 1 is list index 0,
        // and position 3 is index 2.
        return mHeaderView == null ? position : position - 1;
    }

    public boolean isHeaderOrFooter(int position) {

        // Treats position 0 or size+1 as header or footer, e.g. positions 0 and 11 with 10 items.
        // It does not check whether either view is set.
        boolean flag = (position == 0 || position == data.size() + 1);

        return flag;
    }
    @Override
     public int getItemViewType(int position) {

        // Without a header, every row is a normal data row, so a footer set on its own never gets
        // the footer type.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0){
            return TYPE_HEADER;
        }

        // For example, with 10 items and a header, 0 is the header, 1..10 are data rows and 11 is
        // the footer.
        if (position == data.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }



    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes position 0 and pushes every data row down one. A footer that was
        // already set becomes visible now at size+1, so that insertion is reported as well.
        notifyItemInserted(0);
        if (mFooterView != null) {
            notifyItemInserted(data.size() + 1);
        }
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        // A footer only occupies a row when a header is set. Otherwise getItemCount leaves it out,
        // and nothing is reported.
        if (mHeaderView != null) {
            notifyItemInserted(data.size()+1);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImageView;
        TextView mTextView;

        public GridViewHolder(View itemView) {
            super(itemView);

            // Header and footer views are used without the card's child views, so the lookups are
            // skipped and mImageView and mTextView stay null. setData must only be called on data
            // holders.
            if (itemView == mHeaderView) {
                return;
            }else if (itemView == mFooterView) {
                return;
            }

            mImageView = (ImageView) itemView.findViewById(R.id.item_list_icon);
            mTextView = (TextView) itemView.findViewById(R.id.item_list_name);
        }

        public void setData(HotVideoItemData data) {

            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Uses 20 units for spacing and a 4:3 frame. With a screen width of 1080, the image is
            // (1080-20)/2 = 530 wide and 530*3/4 = 397 tall after integer division.
            imageParams.width = (ScreenUtils.getScreenWidth(mContext) - 20) / 2;
            imageParams.height = (ScreenUtils.getScreenWidth(mContext) - 20) / 2 * 3 / 4;
            mImageView.setLayoutParams(imageParams);


            Glide.with(mContext)
                    .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage())
                    .transform(new GlideRoundTransform(mContext, 15))
                    .placeholder(R.drawable.default_16_9)//加载要显示默认图时打开
                    .error(R.drawable.default_16_9).into(mImageView);
            mTextView.setText(data.getcTitle());
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the list index, with the header offset already removed by getRealPosition.
            onClickListener.onItemClick(itemView, getRealPosition(this));
        }
    }
}
