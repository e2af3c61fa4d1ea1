/*
 * Binds HotVideoItemData entries to rows of the view_item_video2 layout. Each row shows an image,
 * a title, a summary, favor and click counts, at most two label chips, and a translucent overlay
 * image. It uses the same ViewHolder recycling as the other list adapters. The placeholders are
 * 4:3 default drawables instead of a flat color.
 */
package com.norvitor.adrnews.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter2 extends BaseListAdapter<HotVideoItemData> {
    /**
     * default_4_3 is shown while loading, for an empty URI and on failure; disk cache only, with
     * EXIF orientation applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_4_3).showImageForEmptyUri(R.drawable.default_4_3)
            .showImageOnFail(R.drawable.default_4_3).cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true).build();

    public VideoAdapter2(Context context) {
        super(context);
    }

    public VideoAdapter2(Context context, List<HotVideoItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotVideoItemData entity = getList().get(position);
        ViewHolder viewHolder;
        // Views are looked up once per inflated row; recycled rows reuse the holder stored in the
        // tag.
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_video2, null);
            viewHolder = new ViewHolder();
            viewHolder.imageViewImg = (ImageView) convertView.findViewById(R.id.imageViewImg);
            viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            viewHolder.textViewDesc = (TextView) convertView.findViewById(R.id.textViewDesc);
            viewHolder.textViewFavor = (TextView) convertView.findViewById(R.id.textViewFavor);
            viewHolder.textViewClick = (TextView) convertView.findViewById(R.id.textViewClick);

            viewHolder.linearLayoutLabel = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutLabel);
            viewHolder.video_image = (ImageView) convertView.findViewById(R.id.video_image);
            // Alpha is on a 0–255 scale, so 150 is about 59% opaque. It is set only at inflation,
            // because the value stays on the view when the row is recycled.
            viewHolder.video_image.setAlpha(150);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Removes chips left from the item this row showed before.
        viewHolder.linearLayoutLabel.removeAllViews();
        // The label list must be non-null here. At most two chips are added: 4 labels give chips
        // for indexes 0 and 1.
        for (int i = 0; i < entity.getLabelList().size() && i < 2; i++) {
            View view = getmInflater().inflate(R.layout.view_label_list, null);

            viewHolder.linearLayoutLabel.addView(view);
            // 将其强制转换，然后setText
            ((TextView) view.findViewById(R.id.textViewLabelItem))
                    .setText(entity.getLabelList().get(i).getLabelName());
        }

        // The image name is appended to the fixed upload path, and loading falls back to the 4:3
        // default.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10:7030/" + "common-file/upload/image/" + entity.getcImage(),
                viewHolder.imageViewImg, options);

        viewHolder.textViewTitle.setText(entity.getcTitle());// 设置标题
        viewHolder.textViewDesc.setText(entity.getcSummary());// 设置摘要
        // Counts are turned into text so that setText does not treat a number as a resource id.
        viewHolder.textViewFavor.setText(String.valueOf(entity.getcReplycount()));// 设置点赞数
        viewHolder.textViewClick.setText(String.valueOf(entity.getcClickcount()));// 设置阅读数
        return convertView;
    }

    /**
     * Holds the row's views, including the overlay image whose alpha is set once at inflation.
     */
    protected class ViewHolder {
        ImageView imageViewImg;// 文章图片
        TextView textViewTitle;// 文章标题
        TextView textViewDesc;// 文章摘要
        TextView textViewFavor;// 点赞数
        TextView textViewClick;// 点击数

        LinearLayout linearLayoutLabel; // 标签
        ImageView video_image;
    }

}
