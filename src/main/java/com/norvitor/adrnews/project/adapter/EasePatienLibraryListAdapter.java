/*
 * Builds one row per category, showing its name. Tapping the row's rl_01 area opens
 * EasePatienLibraryDetailList for result with request code 1001 and passes the category id under
 * the "id" extra. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.norvitor.adrnews.project.activity.EasePatienLibraryDetailList;
import com.norvitor.adrnews.project.data.CalssifyBean;

import java.util.List;

public class EasePatienLibraryListAdapter extends BaseListAdapter<CalssifyBean> {
    private List<CalssifyBean> list;
    private LayoutInflater mInflater;
    private Context context;


    public EasePatienLibraryListAdapter(Context context, List<CalssifyBean> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CalssifyBean clid = getList().get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_ease_patien_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (clid != null && !"".equals(clid)) {
            holder.text.setText(clid.getName());
        }
        // The listener is rebound on each getView, so a recycled row opens the category now at
        // this position. The id is read when the row is tapped, not when it is bound. The context
        // must be an Activity for the cast in the handler to succeed.
        holder.rl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EasePatienLibraryDetailList.class);
                intent.putExtra("id", clid.getId());
                ((Activity) context).startActivityForResult(intent, 1001);
            }
        });
        return (convertView);
    }

    public final class ViewHolder {
        public TextView text;
        private RelativeLayout rl_01;
    }
}
