/*
 * Shows each reply as one TextView line that joins the replier's nickname with a reply marker and
 * the reply text, painting the nickname light orange and the rest text gray. The TextView is
 * cached in a ViewHolder on the row's tag, and the styled text is rebuilt on every bind.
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

public class SonNewReplyAdapter extends BaseListAdapter<ReplyInteractiveListData> {
    public SonNewReplyAdapter(Context context, List<ReplyInteractiveListData> list) {
        super(context, list);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReplyInteractiveListData data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // getContext() must be an Activity or the cast throws; inflating against parent
            // without attaching keeps the row root's layout params.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.microblog_new_detail_adp_itmeview, parent, false);
            holder = new ViewHolder();
            holder.replyContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: nickname "Ann" and content "hi" give "Ann 回复 :hi", with ranges [0,3) and
        // [3,10). A null content prints as nothing, and a null nickname throws at length().
        String[] textStrings = {data.getNickname(),
                " 回复 :" + (data.getInteractivecontent() == null ? "" : data.getInteractivecontent())};
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : textStrings)
            stringBuffer.append(s);
        Resources resources = getContext().getResources();
        // Colour j paints textStrings[j], so both arrays need the two entries the loop below
        // expects.
        int[] colors = {resources.getColor(R.color.light_orange),
                resources.getColor(R.color.text_gray)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringBuffer.toString());
        // begin adds up part lengths so each span starts where the previous one ends, matching
        // offsets in the joined string.
        int begin = 0;
        for (int j = 0; j < 2; j++) {
            int textlength = textStrings[j].length();
            // With EXCLUSIVE_INCLUSIVE, text later inserted at a span's end takes its colour,
            // while text inserted at its start does not.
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
