package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.HospitalDetail;

import java.util.List;

/**
 * 医院搜索结果，每行一个医院名。
 */
public class HospitalListAdapter_2_0 extends BaseListAdapter<HospitalDetail> {

    public HospitalListAdapter_2_0(Context context, List<HospitalDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getmInflater().inflate(R.layout.view_item_text, parent, false);
        }
        ((TextView) convertView).setText(getList().get(position).getHospital());
        return convertView;
    }
}
