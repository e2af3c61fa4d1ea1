/*
 * Feeds a grid of video series cells from a SeriesItemData list. Each cell is sized to half the
 * screen width less 10 pixels and shows a 16:9 cover loaded by Glide from a fixed upload-path
 * prefix, with the series name and the doctor's name beneath. The views of each cell are held in a
 * Video holder stored as the tag.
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

public class VideoListAdapter_2_0 extends BaseAdapter {
    /**
     * 数据
     */
    private List<SeriesItemData> list;
    /**
     * 上下文环境
     */
    private Context mContext;

    public VideoListAdapter_2_0(Context mContext, List<SeriesItemData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; getView reads the list directly by position.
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
                    R.layout.video_list_item_2_0, parent, false);
            view.setTag(video);
        } else {
            video = (Video) view.getTag();
        }
        // These lookups run on every bind, for fresh and reused views alike, so holder fields
        // always refer to this view's children.
        video.logo = (ImageView) view.findViewById(R.id.logo);
        video.title = (TextView) view.findViewById(R.id.title);
        video.desc = (TextView) view.findViewById(R.id.desc);
        video.video_item_rl = (RelativeLayout) view.findViewById(R.id.video_item_rl);
        video.mainFrame = (FrameLayout) view.findViewById(R.id.mainFrame);

        // The cast requires mainFrame's parent to be a RelativeLayout in the layout file.
        RelativeLayout.LayoutParams rLp2 = (RelativeLayout.LayoutParams) video.mainFrame.getLayoutParams();
        // On a 1080-pixel-wide screen: (1080 - 10) / 2 = 535 pixels.
        rLp2.width = (ScreenUtils.getScreenWidth(mContext) - 10) / 2;
        rLp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        video.mainFrame.setLayoutParams(rLp2);

        RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) video.logo.getLayoutParams();
        rLp.width = (ScreenUtils.getScreenWidth(mContext) - 10) / 2;
        // Keeps 16:9 with integer math: 535 * 9 = 4815, and 4815 / 16 = 300 pixels with the
        // fraction dropped.
        rLp.height = ((ScreenUtils.getScreenWidth(mContext) - 10) / 2 * 9) / 16;
        video.logo.setLayoutParams(rLp);
        // The same 16:9 default image covers both loading and a failed load.
        Glide.with(mContext)
                .load("http://203.0.113.1:7030/common-file/upload/image/"+list.get(position).getImage())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(video.logo);
        video.title.setText(list.get(position).getSeriesname());
        video.desc.setText(list.get(position).getDoctorname());
        return view;
    }

    class Video {
        ImageView logo;
        TextView title;
        TextView desc;
        RelativeLayout video_item_rl;
        FrameLayout mainFrame;
    }

    public void recycle() {
    }

}
