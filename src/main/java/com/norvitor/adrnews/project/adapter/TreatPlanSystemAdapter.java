package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanItem;

import java.util.List;

/**
 * 推荐方案系统模板列表：每行显示方案名称
 */
public class TreatPlanSystemAdapter extends BaseListAdapter<TreatPlanItem> {

    public TreatPlanSystemAdapter(Context context, List<TreatPlanItem> list) {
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
        TreatPlanItem item = getList().get(position);
        holder.text.setText(item.getJsonstr() != null ? item.getJsonstr().getPlanName() : "");
        return convertView;
    }

    private final class ViewHolder {
        private TextView text;
    }
}
