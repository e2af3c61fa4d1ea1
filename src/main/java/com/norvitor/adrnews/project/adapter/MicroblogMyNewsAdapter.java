/*
 * Shows MicroblogMyNewsData entries in a list of views, reusing each row's views through a
 * ViewHolder stored in the row's tag. Only entries whose knowledgetype is "3" are drawn: nickname,
 * avatar, an action label chosen by operatetype, and the date part of operatetimeStr. Any other
 * entry blanks the recycled row instead.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.MicroblogMyNewsData;

import java.util.List;

public class MicroblogMyNewsAdapter extends BaseListAdapter<MicroblogMyNewsData> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Kept alongside the list given to BaseListAdapter, while getView reads items through
     * getList().
     */
    private List<MicroblogMyNewsData> list;


    public MicroblogMyNewsAdapter(Context context, List<MicroblogMyNewsData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MicroblogMyNewsData microblogMyNewsData = getList().get(position);

        // Views are inflated without a parent. A new view gets its ViewHolder once, and recycled
        // views take it back from their tag, so findViewById runs only on new views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_microlog_my_news_2_0, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);  //姓名
            holder.data = (TextView) convertView.findViewById(R.id.data);
            holder.head_image = (ImageView) convertView.findViewById(R.id.head_image);  //头像
            holder.operatetype = (TextView) convertView.findViewById(R.id.operatetype);  //操作类型 评论 或者 回复
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps whatever it showed before.
        if (microblogMyNewsData != null && !"".equals(microblogMyNewsData)) {

            // Entries of any other type have the recycled view's content cleared.
            if (microblogMyNewsData.getKnowledgetype().equals("3")) {

                holder.name.setText(microblogMyNewsData.getNickname());

                // When there is no avatar name, Glide.clear cancels any pending load on the
                // recycled view first, so a late load from an earlier row cannot replace the
                // default image.
                if (microblogMyNewsData.getHeadportrait() != null && !"".equals(microblogMyNewsData.getHeadportrait())) {

                    Glide.with(context)
                            .load("http://203.0.113.10:7030/common-file/upload/tx/" + microblogMyNewsData.getHeadportrait())
                            .placeholder(R.drawable.default_1_1)
                            .into(holder.head_image);
                } else {
                    Glide.clear(holder.head_image);
                    holder.head_image.setImageResource(R.drawable.video_head_iamge);
                }

                // Values "1", "2" and "3" each pick one of three action labels.
                if (microblogMyNewsData.getOperatetype().equals("1")) {
                    holder.operatetype.setText("提及了我");
                } else if (microblogMyNewsData.getOperatetype().equals("2")) {
                    holder.operatetype.setText("评论了我");
                } else if (microblogMyNewsData.getOperatetype().equals("3")) {
                    holder.operatetype.setText("回复了我");
                }
                if (microblogMyNewsData.getOperatetimeStr() != null && !"".equals(microblogMyNewsData.getOperatetimeStr())) {

                    // Only the first ten characters are kept; for example, a time of the form
                    // "yyyy-MM-dd HH:mm" shows as "yyyy-MM-dd".
                    String operatetime = microblogMyNewsData.getOperatetimeStr().substring(0, 10);
                    holder.data.setText(operatetime);
                } else {
                    holder.data.setText("");
                }
            } else {
                // Every field is blanked because the view may be recycled from an entry that was
                // drawn.
                holder.name.setText("");
                holder.head_image.setImageDrawable(null);
                holder.operatetype.setText("");
                holder.data.setText("");
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;  //姓名
        public TextView data;   //时间
        public ImageView head_image;   //头像
        public TextView operatetype;   //回复了我  1 提及
    }
}
