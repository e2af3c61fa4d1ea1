/*
 * Supplies grid cells for SeriesItemData entries. Each cell is sized to half the screen width
 * minus a small gap, has an image box in a 16:9 ratio loaded with Picasso, and shows a title, a
 * remark and a translucent overlay image. Cell sizes are worked out again from the display width
 * on every bind.
 */
package com.norvitor.adrnews.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListGridviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, and getCount then reports 0.
     */
    private List<SeriesItemData> list;

    public VideoListGridviewAdapter(Context context, List<SeriesItemData> mlist) {
        mContext = context;
        list = mlist;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Video video;
        // The Video holder is attached to the view's tag when the view is first inflated; its
        // fields are set again on every bind below.
        if (convertView == null) {
            video = new Video();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.video_list_item, parent,
                    false);
            convertView.setTag(video);
        } else {
            video = (Video) convertView.getTag();
        }

        video.logo = (ImageView) convertView.findViewById(R.id.logo);
        video.title = (TextView) convertView.findViewById(R.id.title);
        video.desc = (TextView) convertView.findViewById(R.id.desc);
        video.video_item_rl = (RelativeLayout) convertView.findViewById(R.id.video_item_rl);
        video.video_image = (ImageView) convertView.findViewById(R.id.video_image);
        video.mainFrame = (FrameLayout) convertView.findViewById(R.id.mainFrame);

        // mainFrame must sit in a RelativeLayout, or this cast fails. Example: on a
        // 1080-pixel-wide screen the cell width is (1080 − 10) / 2 = 535.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) video.mainFrame.getLayoutParams();
        rlParams.width = (getScreenWidth() - 10) / 2;
        rlParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        video.mainFrame.setLayoutParams(rlParams);

        // 图片按 16:9 显示
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.logo.getLayoutParams();
        lp.width = (getScreenWidth() - 10) / 2;
        // Integer arithmetic: 535 * 9 / 16 = 4815 / 16, which truncates to 300, so a
        // 535-pixel-wide image is 300 pixels high.
        lp.height = ((getScreenWidth() - 10) / 2) * 9 / 16;
        video.logo.setLayoutParams(lp);

        // Picasso shows default_16_9 if the image from the fixed upload path fails to load.
        Picasso.with(mContext)
                .load("http://203.0.113.10:7030/" + "common-file/upload/image/"
                        + list.get(position).getImage()).error(R.drawable.default_16_9)
                .into(video.logo);
        video.title.setText(list.get(position).getSeriesname());
        video.desc.setText(list.get(position).getRemark());
        // Alpha 150 of 255 leaves the overlay about 59% opaque.
        video.video_image.setAlpha(150);
        return convertView;
    }

    /**
     * View holder kept in each cell's tag.
     */
    class Video {
        ImageView logo;
        TextView title;
        TextView desc;
        RelativeLayout video_item_rl;
        ImageView video_image;
        FrameLayout mainFrame;
    }

    // 获取屏幕宽度
    private int getScreenWidth() {
        // Returns the default display's width in pixels; getView calls this three times per cell.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public void recycle() {
    }
}
