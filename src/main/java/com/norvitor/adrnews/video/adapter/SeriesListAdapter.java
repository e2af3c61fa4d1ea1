/*
 * Binds SeriesItemData entries to rows of the view_new_video_item layout, showing an image, a
 * title and a remark. Rows are recycled through a ViewHolder kept in the view tag. Images are
 * loaded through the shared ImageLoader from a fixed server upload path followed by the item's
 * image name.
 */
package com.norvitor.adrnews.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SeriesListAdapter extends BaseListAdapter<SeriesItemData> {
    /**
     * Gray placeholder while loading, for an empty URI and on failure; images are cached on disk
     * only, and EXIF orientation is applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.gray).showImageForEmptyUri(R.color.gray)
            .showImageOnFail(R.color.gray).cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true).build();

    public SeriesListAdapter(Context context) {
        super(context);
    }

    public SeriesListAdapter(Context context, List<SeriesItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list comes from the base adapter; position must be a valid index into it.
        SeriesItemData entity = getList().get(position);
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only once; recycled rows get the holder back
        // from the tag and skip findViewById.
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_new_video_item, null);
            viewHolder = new ViewHolder();

            viewHolder.seriesImageView = (ImageView) convertView.findViewById(R.id.seriesImageView);// 图片
            viewHolder.seriesTitle = (TextView) convertView.findViewById(R.id.seriesTitle);// 标题
            viewHolder.seriesRemark = (TextView) convertView.findViewById(R.id.seriesRemark);// 摘要

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind issues a new request for the same ImageView, so a recycled row shows this
        // item's image and not the previous one.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10:7030//" + "common-file/upload/image/" + entity.getImage(),
                viewHolder.seriesImageView, options);

        viewHolder.seriesTitle.setText(entity.getSeriesname());// 设置标题
        viewHolder.seriesRemark.setText(entity.getRemark());// 设置摘要
        return convertView;
    }

    protected class ViewHolder {
        ImageView seriesImageView;
        TextView seriesTitle;
        TextView seriesRemark;
    }

}
