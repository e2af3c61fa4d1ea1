/*
 * Builds one list row per product. Each row shows a thumbnail that Glide loads from a fixed
 * shop-image path plus the goods thumb name, the goods name, the price prefixed with ￥ and a line
 * giving how many have bought it. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.norvitor.adrnews.project.data.EaseBeanList;

import java.util.List;

public class EaseCommodityListAdapter extends BaseListAdapter<EaseBeanList> {
    private List<EaseBeanList> list;
    private Context context;
    private LayoutInflater mInflater;


    public EaseCommodityListAdapter(Context context, List<EaseBeanList> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final EaseBeanList alid = getList().get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_ease_commodity_list_adapter, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.pice = (TextView) convertView.findViewById(R.id.pice);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // This runs only on recycled rows, before the new values are bound. The version here
            // does nothing, which leaves subclasses a hook to clear stale content.
            resetViewHolder(holder);
        }
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/shopImg/" + alid.getGoodsThumb()).into(holder.image);
        holder.content.setText(alid.getGoodsName());
        // getShopPrice and getBuyCount are turned into text with toString, so a null value throws
        // NullPointerException. A buy count of 3, for example, renders 已有3购买.
        holder.pice.setText("￥" + alid.getShopPrice().toString());
        holder.count.setText("已有" + alid.getBuyCount().toString() + "购买");
        return (convertView);
    }

    protected void resetViewHolder(ViewHolder viewHolder) {
    }

    public final class ViewHolder {
        public ImageView image;
        public TextView content;
        public TextView pice;
        public TextView count;

    }
}
