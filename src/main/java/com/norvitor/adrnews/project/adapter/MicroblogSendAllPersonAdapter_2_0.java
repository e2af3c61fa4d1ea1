/*
 * Lists people as rows of an avatar and a display name: the name is the nickname or, when that is
 * null or empty, the username, and the avatar is loaded with Glide from the server's upload path
 * by head portrait file name.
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
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalList;

import java.util.List;

public class MicroblogSendAllPersonAdapter_2_0 extends BaseListAdapter<MicroblogSendAllPersonalList> {

    private List<MicroblogSendAllPersonalList> list;
    private LayoutInflater mInflater;
    private String name;
    private Context context;
    public MicroblogSendAllPersonAdapter_2_0(Context context, List<MicroblogSendAllPersonalList> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context=context;
        this.list=list;
    }


    /**
     * Inflates a row or reuses a recycled one, clearing its name and image first. A null item is
     * left blank, so a recycled row never shows the previous person. The row is inflated without a
     * parent, so the layout's root parameters are not applied.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MicroblogSendAllPersonalList alid = getList().get(position);
        MicroblogSendAllPersonAdapter_2_0.ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.view_item_microblog_send_all, null);
            holder = new MicroblogSendAllPersonAdapter_2_0.ViewHolder();
            holder.head_image = (ImageView) convertView.findViewById(R.id.head_image);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            convertView.setTag(holder);
        } else {
            holder = (MicroblogSendAllPersonAdapter_2_0.ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        if(alid!=null&&!"".equals(alid)){
            Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/tx/"+alid.getcHeadportrait())
                    .placeholder(R.drawable.video_head_iamge)
                    .centerCrop()
                    .error(R.drawable.video_head_iamge)
                    .into(holder.head_image);
            holder.user_name.setText(getUsernameorNickname(alid.getcNickname(),alid.getcUsername()));
        }
        return convertView;
    }

    /**
     * Returns the nickname when it is non-null and non-empty, else the username, which may itself
     * be null. Example: ("", "u1") gives "u1" and ("Ann", "u1") gives "Ann". The result is also
     * kept in the name field.
     */
    private String getUsernameorNickname(String nick, String user) {
        if(nick!=null&&!"".equals(nick)){
            name=nick;
        }
        else {
            name=user;
        }
        return name;
    }

    /**
     * Clears both the text and the image so that stale content never shows while Glide loads a new
     * avatar or when the item is null.
     */
    protected void resetViewHolder(MicroblogSendAllPersonAdapter_2_0.ViewHolder viewHolder) {
        viewHolder.user_name.setText(null);
        viewHolder.head_image.setImageDrawable(null);
    }

    public final class ViewHolder {
        public ImageView head_image;
        public TextView user_name;
    }
}
