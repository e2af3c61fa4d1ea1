/*
 * A RecyclerView adapter that shows withdrawal records, one row per list entry, with id, time,
 * amount and a status label. The list is held by reference, so the row count and contents follow
 * whatever the caller puts in it.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseViewHolder;
import com.norvitor.adrnews.project.data.WithdrawalsListItem;

import java.util.List;

public class WithdrawalsRecordAdapter extends RecyclerView.Adapter<WithdrawalsRecordAdapter.MyViewHolder> {

    private List<WithdrawalsListItem> list;
    private Context context;

    public WithdrawalsRecordAdapter(List<WithdrawalsListItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                .withdrawals_record_item, viewGroup, false);
        // The adapter's context is passed to the holder, not the parent view's.
        return new MyViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        WithdrawalsListItem itemData = list.get(position);
        holder.idSn.setText("编号：" + itemData.getIdSn());
        holder.time.setText(itemData.getOperatetimeStr());
        holder.price.setText("金额（元）：" + itemData.getPrice());

        // State "3" shows a gold processing label and "1" a blue success label. Any other state
        // sets empty text.
        if (itemData.getState().equals("3")) {
            holder.state.setText("处理中");
            holder.state.setTextColor(context.getResources().getColor(R.color.gold));
        } else if (itemData.getState().equals("1")) {
            holder.state.setText("提现成功");
            holder.state.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.state.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call.
        return list.size();
    }

    /**
     * Looks up the four text views once per holder so binding only sets text.
     */
    class MyViewHolder extends BaseViewHolder {
        private TextView idSn, price, time,state;

        public MyViewHolder(Context context, View itemView) {
            super(context, itemView);
            idSn = (TextView) itemView.findViewById(R.id.idSn);
            price = (TextView) itemView.findViewById(R.id.price);
            time = (TextView) itemView.findViewById(R.id.time);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }

}
