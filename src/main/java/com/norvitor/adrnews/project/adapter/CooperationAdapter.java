/*
 * Binds CooperationListItem rows to recycled view_barnd_item views. Each bind loads the row's
 * image with Glide, from a fixed upload path plus the item's image name, and sets the name and
 * summary. A tap starts CooperationDetailActivity with the whole item as the "clid" extra.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.ibeauty3_0.CooperationDetailActivity;
import com.norvitor.adrnews.project.data.CooperationListItem;

import java.util.List;

/**
 * 医美供应商列表：名称、图片和简介；点一行打开该供应商的详情（extra "clid"）。
 */
public class CooperationAdapter extends BaseListAdapter<CooperationListItem> {

    public CooperationAdapter(Context context, List<CooperationListItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final, so the click listener captures this row's item.
        final CooperationListItem item = getList().get(position);
        ViewHolder viewHolder;
        // A recycled view reuses the holder stored in its tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_barnd_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.brand);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default image stands both while loading and on failure.
        Glide.with(getContext()).load("http://203.0.113.10:7030/common-file/upload/image/" + item.getImage())
                .placeholder(R.drawable.default_4_3)
                .error(R.drawable.default_4_3)
                .into(viewHolder.imageView);
        viewHolder.title.setText(item.getCooperationname());
        viewHolder.desc.setText(item.getSummany());
        // The listener is replaced on each bind, so a recycled row opens its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CooperationDetailActivity.class);
                // The item is sent whole, so CooperationListItem must be Serializable or
                // Parcelable.
                intent.putExtra("clid", item);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's three views between binds.
     */
    private static class ViewHolder {
        TextView title;
        ImageView imageView;
        TextView desc;
    }
}
