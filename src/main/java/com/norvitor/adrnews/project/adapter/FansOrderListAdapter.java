/*
 * Builds one row per fan order, showing the order number, nickname, contact phone, amount with ¥,
 * pay time string and the buyer's head image. Views are looked up once per inflated row and reused
 * through a ViewHolder kept in the tag. Every field is set on each bind, so recycled rows don't
 * keep old text.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.FansOrderBean;

import java.util.List;

public class FansOrderListAdapter extends BaseListAdapter<FansOrderBean> {
    private List<FansOrderBean> list;
    private Context context;
    private LayoutInflater mInflater;

    public FansOrderListAdapter(Context context, List<FansOrderBean> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final FansOrderBean bean = getList().get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_fans_order_item, null);
            holder = new ViewHolder();
            holder.orderSn = (TextView) convertView.findViewById(R.id.orderSn);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.goodsAmount = (TextView) convertView.findViewById(R.id.goodsAmount);
            holder.payTimeStr = (TextView) convertView.findViewById(R.id.payTimeStr);
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderSn.setText("订单编号：" + bean.getOrderSn());
        holder.nickName.setText(bean.getNickName());
        holder.phone.setText("联系电话：" + bean.getMobile());
        holder.goodsAmount.setText("¥" + bean.getGoodsAmountStr());
        holder.payTimeStr.setText(bean.getPayTimeStr());
        // The head image URL comes straight from the bean. default_1_1 is shown while the image
        // loads and also when the load fails, so the slot shows the default image instead of the
        // previous row's picture.
        Glide.with(context).load(bean.getHeadImgUrl()).placeholder(R.drawable.default_1_1).error(R.drawable.default_1_1).into(holder.headImage);
        return (convertView);
    }

    public final class ViewHolder {
        public TextView orderSn;
        public TextView nickName;
        public TextView goodsAmount;
        public TextView payTimeStr;
        public ImageView headImage;
        public TextView phone;
    }
}
