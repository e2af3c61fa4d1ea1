/*
 * Binds HotVideoItemData entries to rows of the view_item_video layout. Each row shows an image, a
 * title, favor and click counts, author, source, publish time and at most two label chips. Views
 * are looked up once per inflated row and kept in a ViewHolder in the tag. The label container is
 * rebuilt on every bind, because a recycled row still holds the chips of the item it showed
 * before.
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
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<HotVideoItemData> {
    /**
     * Gray placeholder while loading, for an empty URI and on failure; disk cache only, with EXIF
     * orientation applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.gray).showImageForEmptyUri(R.color.gray)
            .showImageOnFail(R.color.gray).cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true).build();

    public VideoAdapter(Context context) {
        super(context);
    }

    public VideoAdapter(Context context, List<HotVideoItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotVideoItemData entity = getList().get(position);
        ViewHolder viewHolder;
        // First use of a row: inflate it and cache its views in the holder; later binds read the
        // holder from the tag.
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

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clears the previous item's chips; without this, chips would pile up each time the row is
        // recycled.
        viewHolder.linearLayoutLabel.removeAllViews();
        // Any exception while building labels, for example a null label list, is caught and
        // logged, and the rest of the row is still bound; chips added before the failure stay in
        // place.
        try {
            // At most two chips: an item with 5 labels shows only labels 0 and 1, and an item with
            // 1 label shows one chip.
            for (int i = 0; i < entity.getLabelList().size() && i < 2; i++) {
                // A fresh chip view is inflated for each label because the container was emptied
                // above.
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

        // The item's image name is appended to the fixed upload path, and loading uses the gray
        // placeholders from options.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10:7030/" + "common-file/upload/image/" + entity.getcImage(),
                viewHolder.imageViewImg, options);

        viewHolder.textViewTitle.setText(entity.getcTitle());// 设置标题
        // String.valueOf turns the count into text; a number passed straight to setText(int) would
        // be read as a string resource id.
        viewHolder.textViewFavor.setText(String.valueOf(entity.getcReplycount()));// 设置点赞数
        viewHolder.textViewClick.setText(String.valueOf(entity.getcClickcount()));// 设置阅读数
        viewHolder.textViewAuthor.setText(entity.getcAuthor());// 设置作者
        viewHolder.textViewTime.setText(entity.getcPublishtimeStr());// 设置时间
        viewHolder.textViewDepartment.setText(entity.getcSource());
        return convertView;
    }

    /**
     * Caches the row's child views so that binding avoids repeated findViewById calls.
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
    }

}
