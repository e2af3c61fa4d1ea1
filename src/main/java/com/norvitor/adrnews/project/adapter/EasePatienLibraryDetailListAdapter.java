/*
 * Builds rows for the education items of one category, showing each item's title, its classify
 * text and a label derived from its flag. Tapping a row's rl_01 area starts
 * EaseAddPatienLibraryActivity for result with request code 1001 and passes the whole item under
 * the "clid" extra. For that to work, the hosting context must be an Activity and the item type
 * must be accepted as an Intent extra.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.EaseAddPatienLibraryActivity;
import com.norvitor.adrnews.project.data.EaseEducationList;

import java.util.List;

public class EasePatienLibraryDetailListAdapter extends BaseListAdapter<EaseEducationList> {
    private List<EaseEducationList> list;
    private LayoutInflater mInflater;
    private Context context;


    public EasePatienLibraryDetailListAdapter(Context context, List<EaseEducationList> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final EaseEducationList clid = getList().get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_ease_patien_detail_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
            holder.flag = (TextView) convertView.findViewById(R.id.flag);
            holder.classify = (TextView) convertView.findViewById(R.id.classify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (clid != null && !"".equals(clid)) {
            holder.text.setText(clid.getTitle());
            holder.classify.setText(clid.getClassify());

            // The non-short-circuit & evaluates both sides. The right side only calls equals on
            // the literal and never dereferences the flag, so a null flag just gives false.
            boolean isFlag = (clid.getFlag() != null) & (!"".equals(clid.getFlag()));

            // Only "0" (未选用) and "1" (已选用) set the flag text. Any other value leaves it
            // empty.
            holder.flag.setText("");
            if (isFlag) {
                if (clid.getFlag().equals("0")) {
                    holder.flag.setText("未选用");
                } else if (clid.getFlag().equals("1")) {
                    holder.flag.setText("已选用");
                }
            }
        }
        // A new listener is attached on every bind, so a recycled row opens the item now at this
        // position rather than the one the row was first built for. The click handler casts the
        // context to Activity, so any other Context throws ClassCastException on tap.
        holder.rl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EaseAddPatienLibraryActivity.class);
                intent.putExtra("clid", clid);
                ((Activity) context).startActivityForResult(intent, 1001);
            }
        });
        return (convertView);
    }

    public final class ViewHolder {
        public TextView text;
        private RelativeLayout rl_01;
        private TextView flag;
        private TextView classify;
    }
}
