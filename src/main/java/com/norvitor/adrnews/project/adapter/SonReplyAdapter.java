/*
 * Renders each reply as a single coloured line: the replier's nickname in light orange, then a
 * reply marker and the reply content in text gray. The line is built as a SpannableStringBuilder
 * on every bind and set on a TextView cached in the row's ViewHolder.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Activity;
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
import com.norvitor.adrnews.project.data.ReplyInteractiveListData;

import java.util.List;

public class SonReplyAdapter extends BaseListAdapter<ReplyInteractiveListData> {
    public SonReplyAdapter(Context context, List<ReplyInteractiveListData> list) {
        super(context, list);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReplyInteractiveListData data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Requires getContext() to be an Activity for the inflater cast.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.microblog_detail_adp_itmeview, parent, false);
            holder = new ViewHolder();
            holder.replyContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: nickname "Bo" and content "ok" give "Bo 回复 :ok", coloured over [0,2) and [2,9);
        // a missing content becomes an empty string.
        String[] textStrings = {data.getNickname(),
                " 回复 :" + (data.getInteractivecontent() == null ? "" : data.getInteractivecontent())};
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : textStrings)
            stringBuffer.append(s);
        Resources resources = getContext().getResources();
        // The colour order must match the order of textStrings.
        int[] colors = {resources.getColor(R.color.light_orange),
                resources.getColor(R.color.text_gray)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringBuffer.toString());
        int begin = 0;
        // Each pass colours one part and advances begin by its length, so the second span ends at
        // the full text length.
        for (int j = 0; j < 2; j++) {
            int textlength = textStrings[j].length();
            spannable.setSpan(new ForegroundColorSpan(colors[j]), begin, begin + textlength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            begin += textlength;
        }
        holder.replyContent.setText(spannable);
        return convertView;
    }

    public final class ViewHolder {
        public TextView replyContent;
    }
}
