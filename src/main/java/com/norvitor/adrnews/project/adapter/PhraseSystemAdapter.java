package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemBean;

import java.util.List;

/**
 * 系统常用语列表：每行显示一条常用语
 */
public class PhraseSystemAdapter extends BaseListAdapter<PhraseSystemBean> {

    public PhraseSystemAdapter(Context context, List<PhraseSystemBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_system_template_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getList().get(position).getContent());
        return convertView;
    }

    private final class ViewHolder {
        private TextView text;
    }
}
