/*
 * Binds SeriesItemData into a grid of video series cards inflated from item_home_grid. Each card
 * shows the series name, the doctor name after a "主讲医师：" prefix, and a rounded cover image loaded
 * with Glide. Adapter positions equal list indexes. A tap on a card calls the supplied
 * RecycleItemClickListener with the card view and its layout position. The layout1 group is hidden
 * on every bind.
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
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class RecyclerViewGridVideoAdapter extends RecyclerView.Adapter<RecyclerViewGridVideoAdapter.GridViewHolder> {
    private List<SeriesItemData> data;
    private Context mContext;
    private RecycleItemClickListener onClickListener;

    public RecyclerViewGridVideoAdapter(Context context,
                                        List<SeriesItemData> dataBean,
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

        // There are no header rows, so the holder's layout position is the list index.
        int realPosition = getRealPosition(holder);

        SeriesItemData dateBean = data.get(realPosition);

        holder.setData(dateBean);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        return position;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImageView;
        ViewGroup group1;
        TextView title, doctorName;

        public GridViewHolder(View itemView) {
            super(itemView);
            // Looks up the views once per inflated card; setData only sets their content.
            mImageView = (ImageView) itemView.findViewById(R.id.item_list_icon);
            group1 = (ViewGroup) itemView.findViewById(R.id.layout1);
            title = (TextView) itemView.findViewById(R.id.title);
            doctorName = (TextView) itemView.findViewById(R.id.doctorName);
        }

        public void setData(SeriesItemData data) {

            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Two 16:9 cards per row. With a screen width of 1080, each image is (1080-40)/2 = 520
            // wide and 520*9/16 = 292 tall after integer division.
            imageParams.width = (ScreenUtils.getScreenWidth(mContext) - 40) / 2;
            imageParams.height = (ScreenUtils.getScreenWidth(mContext) - 40) / 2 * 9 / 16;
            mImageView.setLayoutParams(imageParams);
            title.setText(data.getSeriesname());
            doctorName.setText("主讲医师：" + data.getDoctorname());

            // Appends the series image name to the upload path. The default 16:9 drawable shows
            // while loading and if the load fails.
            Glide.with(mContext)
                    .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getImage())
                    .transform(new GlideRoundTransform(mContext, 15))
                    .placeholder(R.drawable.default_16_9)//加载要显示默认图时打开
                    .error(R.drawable.default_16_9).into(mImageView);
            // The listener is set again on every bind. It is always this holder, so repeat calls
            // install the same object.
            itemView.setOnClickListener(this);
            group1.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position at tap time, which is the list index here.
            onClickListener.onItemClick(itemView, getRealPosition(this));
        }
    }
}
