/*
 * Builds one row per label, showing its name and how many friends carry it. Taps on the edit
 * button, the group-deliver button and the row itself go to one OnButtonsClickListener, together
 * with the row position. The member count comes from FriendLabelDao, which is queried with the
 * label's state value as text each time a row is bound. getList, getCount and getItem all read the
 * list passed to the constructor.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.FriendLabelDao;

import java.util.ArrayList;
import java.util.List;

public class EaseUserLabelListAdapter extends BaseListAdapter<EaseLabelBean> {

    private List<EaseLabelBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * This field is overwritten on every getView with the latest query result, so it only reflects
     * the most recently bound row.
     */
    List<FriendLabelBean> list_f = new ArrayList<>();
    private FriendLabelDao fDao;

    private OnButtonsClickListener onButtonsClickListener;

    /**
     * The listener is called from every row's click handlers without a null check, so it must not
     * be null.
     */
    public EaseUserLabelListAdapter(Context context, List<EaseLabelBean> list,OnButtonsClickListener onButtonsClickListener) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        fDao = new FriendLabelDao(context);
        this.onButtonsClickListener=onButtonsClickListener;
    }

    public List<EaseLabelBean> getList() {
        return this.list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final EaseLabelBean alid = getList().get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_easeuser_label_itme, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.edit = (Button) convertView.findViewById(R.id.edit);
            holder.deliver=(Button)convertView.findViewById(R.id.group_deliver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }

        // The state number becomes a string by appending it to an empty string; for example, state
        // 2 queries "2". A label with three matching friends then shows its name, two spaces and
        // (3人).
        list_f = fDao.queryByEaseLabel(alid.getState()+"");
        holder.text.setText(alid.getName() + "  " + "(" + list_f.size() + "人" + ")");
        // Listeners are replaced on each bind and capture the final position, so callbacks carry
        // the position of the item now shown in a recycled row.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonsClickListener.onEditClick(view,position);
            }
        });
        holder.deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonsClickListener.onGroupDeliverClick(view,position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonsClickListener.onRootViewClick(view,position);
            }
        });

        return (convertView);
    }

    private int measureTextViewHeight(String text, int textSize, int deviceWidth) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredWidth();
    }

    /**
     * Clears the label text on recycled rows; getView then sets it again.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.text.setText(null);
    }

    public final class ViewHolder {
        public TextView text;
        public Button edit;
        public Button deliver;
    }

    public interface  OnButtonsClickListener{
        public void onEditClick(View view,int position);
        public void onRootViewClick(View view,int position);
        public void onGroupDeliverClick(View view,int position);
    }
}
