package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 群发记录：每条群发消息的时间、发送对象（标签名）、文字或图片，发送失败时标出
 */
public class EaseGroupMessageAdapter extends BaseListAdapter<EMMessage> {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public EaseGroupMessageAdapter(Context context, List<EMMessage> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_group_message_item, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.labelName = (TextView) convertView.findViewById(R.id.labelName);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMMessage message = getList().get(position);
        holder.time.setText(format.format(new Date(message.getMsgTime())));
        holder.labelName.setText("发送给：" + message.getStringAttribute("labelName", ""));
        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.content.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(new File(((EMImageMessageBody) message.getBody()).getLocalUrl()))
                    .placeholder(R.drawable.default_1_1).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }
        holder.status.setVisibility("failure".equals(message.getStringAttribute("ease_static", "")) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private final class ViewHolder {
        private TextView time;
        private TextView labelName;
        private TextView content;
        private ImageView image;
        private TextView status;
    }
}
