/*
 * Supplies grid cells for video series from a SeriesItemData list. Each bind sizes the cell frame
 * to half the screen width less 10 pixels and gives the cover a 16:9 height. It enlarges an inner
 * frame_layout to fit the cover plus 80dp, loads the cover by Glide from a fixed upload-path
 * prefix, and fills in the series name and remark. It also dims an overlay image and offsets the
 * bofang icon by 5dp; the views of each cell live in a Video holder kept as the tag.
 */
package com.norvitor.adrnews.project.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.data.SeriesItemData;

import java.util.List;

public class VideoListGridviewAdapter extends BaseAdapter {
    /**
     * 数据
     */
    private List<SeriesItemData> list;
    /**
     * 上下文环境
     */
    private Context mContext;

    public VideoListGridviewAdapter(Context mContext, List<SeriesItemData> list) {
        this.mContext = mContext;
        this.list = list;
    }
    @Override
    public int getCount() {
        // No list means no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Video video;
        if (view == null) {
            video = new Video();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.video_list_item, parent, false);
            view.setTag(video);
        } else {
            video = (Video) view.getTag();
        }
        // Looked up again on every bind, so holder fields track this view even when it is reused.
        video.logo = (ImageView) view.findViewById(R.id.logo);
        video.title = (TextView) view.findViewById(R.id.title);
        video.desc = (TextView) view.findViewById(R.id.desc);
        video.video_item_rl = (RelativeLayout) view.findViewById(R.id.video_item_rl);
        video.video_image = (ImageView) view.findViewById(R.id.video_image);
        video.mainFrame = (FrameLayout) view.findViewById(R.id.mainFrame);
        video.bofang = (ImageView) view.findViewById(R.id.bofang);
        // Not kept in the holder; its params must be FrameLayout.LayoutParams, so its parent must
        // be a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        RelativeLayout.LayoutParams rLp2 = (RelativeLayout.LayoutParams) video.mainFrame.getLayoutParams();
        rLp2.width = (ScreenUtils.getScreenWidth(mContext) - 10) / 2;
        rLp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        video.mainFrame.setLayoutParams(rLp2);

        RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) video.logo.getLayoutParams();
        rLp.width = (ScreenUtils.getScreenWidth(mContext) - 10) / 2;
        // For a 1080-pixel screen this gives 535 wide and (535 * 9) / 16 = 300 high.
        rLp.height = ((ScreenUtils.getScreenWidth(mContext) - 10) / 2 * 9) / 16;
        video.logo.setLayoutParams(rLp);
        FrameLayout.LayoutParams rLp3 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // At 3x density 5dp is 15 pixels and 80dp is 240, so the frame becomes 535 - 15 = 520 wide
        // and 300 + 240 = 540 high; getDimensionPixelOffset truncates, while getDimensionPixelSize
        // rounds.
        rLp3.width =  (ScreenUtils.getScreenWidth(mContext) - 10) / 2-mContext.getResources().getDimensionPixelOffset(R.dimen.dimen5dp);
        rLp3.height = ((ScreenUtils.getScreenWidth(mContext) - 10) / 2 * 9) / 16+mContext.getResources().getDimensionPixelSize(R.dimen.dimen80dp);
        frameLayout.setLayoutParams(rLp3);
        Glide.with(mContext)
                .load("http://203.0.113.1:7030/common-file/upload/image/"+list.get(position).getImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(video.logo);
        video.title.setText(list.get(position).getSeriesname());
        // The description line shows the remark field.
        video.desc.setText(list.get(position).getRemark());
        // Integer alpha runs from 0 to 255, so 150 leaves the image about 59% opaque.
        video.video_image.setAlpha(150);

        RelativeLayout.LayoutParams rLp4 = (RelativeLayout.LayoutParams) video.bofang.getLayoutParams();
        // Left and bottom margins of 5dp, none on top or right.
        rLp4.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen5dp),0,0,mContext.getResources().getDimensionPixelOffset(R.dimen.dimen5dp));
        video.bofang.setLayoutParams(rLp4);
        return view;
    }

    class Video {
        ImageView logo;
        ImageView video_image;
        TextView title;
        TextView desc;
        ImageView bofang;
        RelativeLayout video_item_rl;
        FrameLayout mainFrame;
    }

    public void recycle() {
    }

}
