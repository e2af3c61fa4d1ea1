/*
 * List adapter for a mixed feed. Every row inflates both an article layout and a video layout and
 * shows one, chosen by the item's type string: "0" for an article, "1" for a video. Child views
 * are looked up once per inflated row and cached in a ViewHolder stored as the row's tag. Images
 * are loaded with Glide from a fixed upload directory plus the item's image name.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.AllStoreItemData;

import java.util.List;

public class AllStoreAdapter extends BaseListAdapter<AllStoreItemData> {
    private LayoutInflater mInflater;
    private Context context;
    private List<AllStoreItemData> list;

    public AllStoreAdapter(Context context, List<AllStoreItemData> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Cached children of one row; both the article and video fields are filled for every row,
     * whichever layout is shown.
     */
    public final class ViewHolder {
        public View articleLayout;
        public ImageView article_image;
        public TextView article_title;
        public TextView clickTime;
        public TextView replyTime;
        public TextView agreeTime;

        public View videoLayout;
        public ImageView video_image;
        public TextView video_title;
        public TextView video_count;
        public TextView videoCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllStoreItemData alid = getList().get(position);
        ViewHolder holder;
        // New rows are inflated with a null root, so the layout's root layout_ attributes are
        // ignored; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_item_store, null);
            holder = new ViewHolder();

            holder.article_title = (TextView) convertView.findViewById(R.id.article_title);
            holder.article_image = (ImageView) convertView.findViewById(R.id.article_image);
            holder.video_title = (TextView) convertView.findViewById(R.id.video_title);
            holder.video_image = (ImageView) convertView.findViewById(R.id.video_image);
            holder.video_count = (TextView) convertView.findViewById(R.id.video_count);
            holder.articleLayout = convertView.findViewById(R.id.articleLayout);
            holder.videoLayout = convertView.findViewById(R.id.videoLayout);
            holder.clickTime = (TextView) convertView.findViewById(R.id.click_time);
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            holder.agreeTime = (TextView) convertView.findViewById(R.id.agree_time);
            holder.videoCount = (TextView) convertView.findViewById(R.id.video_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getType must be non-null; a type other than "0" or "1" changes no view, so a recycled
        // row keeps its previous content.
        if (alid.getType().equals("0")) {
            holder.articleLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.article_title.setText(alid.getTitle());
            // Article titles are forced onto one line with an ellipsis at the end.
            holder.article_title.setSingleLine(true);
            holder.article_title.setEllipsize(TextUtils.TruncateAt.END);
            // Each count gets a label suffix for clicks, likes or comments, so 12 clicks shows as
            // 12 followed by the click label.
            holder.clickTime.setText(alid.getClickCount() + "点击");
            holder.agreeTime.setText(alid.getAgreeCount() + "点赞");
            holder.replyTime.setText(alid.getcReplycount() + "评论");

            // The URL appends the item's image name to the upload directory; the default 4:3
            // drawable shows while loading and when loading fails.
            String imagepath = "http://203.0.113.10:7030//common-file/upload/image/" + alid.getImage();
            Glide.with(context).load(imagepath)
                    .placeholder(R.drawable.default_4_3)
                    .error(R.drawable.default_4_3)
                    .into(holder.article_image);
        } else if (alid.getType().equals("1")) {
            holder.articleLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.video_title.setText(alid.getTitle());
            // A video row shows only the title and a play count built from the click count.
            holder.video_count.setText(alid.getClickCount() + "次播放");

            String imagepath = "http://203.0.113.10:7030//common-file/upload/image/" + alid.getImage();
            Glide.with(context).load(imagepath)
                    .placeholder(R.drawable.default_4_3)
                    .error(R.drawable.default_4_3)
                    .into(holder.video_image);
        }
        return convertView;
    }
}
