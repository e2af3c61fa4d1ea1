/*
 * Binds SeriesvideoList entries to the view_item_video layout. Each row shows an image, a title,
 * favor and click counts, author, source, publish time, at most two label chips, and a translucent
 * overlay image. Unlike the sibling adapters, the image options are built in each constructor from
 * Drawables loaded out of the given context's resources, so either constructor leaves the adapter
 * ready to bind. Rows are recycled through a ViewHolder kept in the view tag, and the label
 * container is rebuilt on every bind.
 */
package com.norvitor.adrnews.video.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.video.data.SeriesvideoList;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAuthorAdapter extends BaseListAdapter<SeriesvideoList> {
    /**
     * Not set where it is declared because the placeholder Drawables need a Context; each
     * constructor assigns it.
     */
    private DisplayImageOptions options;

    public VideoAuthorAdapter(Context context, List<SeriesvideoList> list) {
        super(context, list);
        // The same default_4_3 Drawable is used for loading, for an empty URI and for failure;
        // images are cached on disk only, with EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.default_4_3))
                .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.default_4_3))
                .showImageOnFail(context.getResources().getDrawable(R.drawable.default_4_3))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();

    }

    public VideoAuthorAdapter(Context context) {
        super(context);
        // Same options as the list constructor, so an adapter built without an initial list loads
        // images the same way.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.default_4_3))
                .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.default_4_3))
                .showImageOnFail(context.getResources().getDrawable(R.drawable.default_4_3))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesvideoList entity = getList().get(position);
        ViewHolder viewHolder;
        // The first bind of a row inflates it and caches its views; later binds read the holder
        // from the tag.
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_video, null);
            viewHolder = new ViewHolder();
            viewHolder.imageViewImg = (ImageView) convertView.findViewById(R.id.imageViewImg);
            viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            viewHolder.textViewFavor = (TextView) convertView.findViewById(R.id.textViewFavor);
            viewHolder.textViewClick = (TextView) convertView.findViewById(R.id.textViewClick);
            viewHolder.textViewAuthor = (TextView) convertView.findViewById(R.id.textViewAuthor);
            viewHolder.textViewDepartment = (TextView) convertView
                    .findViewById(R.id.textViewDepartment);
            viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
            viewHolder.linearLayoutLabel = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutLabel);
            viewHolder.video_image = (ImageView) convertView.findViewById(R.id.video_image);
            // Alpha 150 of 255 makes the overlay about 59% opaque; it is set once because the view
            // keeps it when recycled.
            viewHolder.video_image.setAlpha(150);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Emptying the container first stops chips from the previous item from piling up on a
        // recycled row.
        viewHolder.linearLayoutLabel.removeAllViews();
        // An exception here, such as a null label list, is logged and binding continues with
        // whatever chips were added so far.
        try {
            // Shows at most two labels: with 3 labels, i takes only the values 0 and 1.
            for (int i = 0; i < entity.getLabelList().size() && i < 2; i++) {
                // Each label gets its own newly inflated chip view.
                View view = getmInflater().inflate(R.layout.view_label_list, null);

                viewHolder.linearLayoutLabel.addView(view);
                // 将其强制转换，然后setText
                ((TextView) view.findViewById(R.id.textViewLabelItem))
                        .setText(entity.getLabelList().get(i).getLabelName());
            }
        } catch (Exception e) {
            // 标签为空没有标签显示
            Log.w("VideoAdapter", "无标签");
        }

        // The item's image name is appended to the fixed upload path; the Drawable placeholders
        // from options cover loading and failure.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10:7030/" + "common-file/upload/image/" + entity.getcImage(),
                viewHolder.imageViewImg, options);

        viewHolder.textViewTitle.setText(entity.getcTitle());// 设置标题
        // String.valueOf turns the counts into text so that setText does not look them up as
        // resource ids.
        viewHolder.textViewFavor.setText(String.valueOf(entity.getcReplycount()));// 设置点赞数
        viewHolder.textViewClick.setText(String.valueOf(entity.getcClickcount()));// 设置阅读数
        viewHolder.textViewAuthor.setText(entity.getcAuthor());// 设置作者
        viewHolder.textViewTime.setText(entity.getcPublishtimeStr());// 设置时间
        viewHolder.textViewDepartment.setText(entity.getcSource());
        return convertView;
    }

    /**
     * Caches the child views of one row, including the overlay image.
     */
    protected class ViewHolder {
        ImageView imageViewImg;// 文章图片
        TextView textViewTitle;// 文章标题
        TextView textViewFavor;// 点赞数
        TextView textViewClick;// 点击数
        TextView textViewAuthor;// 作者
        TextView textViewDepartment;// 来源
        TextView textViewTime;

        LinearLayout linearLayoutLabel; // 标签
        ImageView video_image;
    }

}
