package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.MicroVideoClassifyItemData;

import java.util.List;

/**
 * 视频栏目列表，每行一个栏目名。
 */
public class MicroVideoClassifyAdapter extends BaseListAdapter<MicroVideoClassifyItemData> {

    public MicroVideoClassifyAdapter(Context context, List<MicroVideoClassifyItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_text, parent, false);
        }
        ((TextView) convertView).setText(getList().get(position).getTitle());
        return convertView;
    }
}
