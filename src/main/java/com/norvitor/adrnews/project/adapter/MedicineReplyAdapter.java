package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.MedicineIbdKcInteractiveBean;

import java.util.List;

/**
 * 楼中回复：“昵称 回复 被回复人 :内容”，昵称为橙色，其余为灰色；没有被回复人时为“昵称 回复 :内容”。
 */
public class MedicineReplyAdapter extends BaseListAdapter<MedicineIbdKcInteractiveBean> {
    public MedicineReplyAdapter(Context context, List<MedicineIbdKcInteractiveBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MedicineIbdKcInteractiveBean data = getList().get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.microblog_detail_adp_itmeview, parent, false);
            holder = new ViewHolder();
            holder.replyContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String nickname = data.getNickname() == null ? "" : data.getNickname();
        String replyNickname = data.getReplyNickname() == null ? "" : data.getReplyNickname();
        String content = data.getInteractivecontent() == null ? "" : data.getInteractivecontent();
        String[] textStrings = {nickname, " 回复 " + replyNickname + " :" + content};
        Resources resources = getContext().getResources();
        int[] colors = {resources.getColor(R.color.light_orange), resources.getColor(R.color.text_gray)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(textStrings[0] + textStrings[1]);
        int begin = 0;
        for (int j = 0; j < 2; j++) {
            spannable.setSpan(new ForegroundColorSpan(colors[j]), begin, begin + textStrings[j].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            begin += textStrings[j].length();
        }
        holder.replyContent.setText(spannable);
        return convertView;
    }

    public final class ViewHolder {
        public TextView replyContent;
    }
}
