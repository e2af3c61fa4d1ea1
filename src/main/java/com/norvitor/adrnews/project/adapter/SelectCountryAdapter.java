package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;

import java.util.List;

/**
 * 国家地区列表，每行一个名称。
 */
public class SelectCountryAdapter extends BaseListAdapter<SelectCountry.country> {

    public SelectCountryAdapter(Context context, List<SelectCountry.country> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_text, parent, false);
        }
        ((TextView) convertView).setText(getList().get(position).getCountry_name());
        return convertView;
    }
}
