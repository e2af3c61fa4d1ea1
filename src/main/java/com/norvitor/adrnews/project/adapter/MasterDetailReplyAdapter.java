/*
 * Lists reply entries in a RecyclerView with an optional header view at the top. Once
 * addHeaderView sets a header, position 0 gets the header type and every later position maps to
 * the data index one lower through getRealPosition; without a header, positions map straight to
 * data indexes. Holders built around the header skip their view lookups and are never bound, so
 * only item rows touch the reply fields.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListItem;

import java.util.List;

public class MasterDetailReplyAdapter extends RecyclerView.Adapter<MasterDetailReplyAdapter.MyViewHolder> {
    //设置常量
    public static final int TYPE_HEADER = 0; //头部的布局
    public static final int TYPE_NORMAL = 1; //其余的列表项

    private List<GetAdviceEvaluateListItem> data;

    private View mFooterView;
    private View mHeaderView;
    private Context mContext;

    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size
     * directly.
     */
    public MasterDetailReplyAdapter(Context context ,List<GetAdviceEvaluateListItem> dateBean) {
        super();
        mContext = context;
        data = dateBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // The header branch is used only when a header has been set and the type asked for is
        // TYPE_HEADER.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MyViewHolder(mHeaderView);
        } else {
            // Item rows are inflated without a parent, so the row root's layout attributes are not
            // applied at inflation.
            View itemView = View.inflate(mContext,R.layout.item_master_detail_reply,null);
            holder = new MyViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header has no data entry, so binding stops here; its holder's view fields were never
        // looked up and stay null.
        if (getItemViewType(position) == TYPE_HEADER) return;//如果是头部便不执行下面代码
        // Example: with a header and three replies, position 2 maps to data index 1.
        int realPosition = getRealPosition(holder);
        GetAdviceEvaluateListItem dateBean = data.get(realPosition);
        //在这可以进行绑定数据操作
        holder.setData(dateBean);
    }

    @Override
    public int getItemCount() {
        // With a header the count is one higher, so three replies give four rows.
        return mHeaderView == null ? data.size() : data.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nickname;
        TextView content;
        TextView time;

        public MyViewHolder(View itemView) {
            super(itemView);
            //头部视图不查找列表项控件
            if (itemView == mHeaderView)return;
            //findviewbyid操作
            headImage = (ImageView) itemView.findViewById(R.id.headImage);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        public void setData(GetAdviceEvaluateListItem data) {
            // Glide uses the outer adapter's context, and the URL joins a fixed server path with
            // the reply's head portrait name.
            Glide.with(MasterDetailReplyAdapter.this.mContext).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getHeadportrait())
                    .placeholder(R.drawable.default_16_9)
                    .error(R.drawable.default_16_9)
                    .into(headImage);
            content.setText(data.getContent());
            nickname.setText(data.getNickname());
            time.setText(data.getOperatetimestr());
        }
    }

    //得到真实的位置
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // The holder's layout position is used, so the mapping follows the rows as currently laid
        // out.
        return mHeaderView == null ? position : position - 1;
    }

    public boolean isHeaderOrFooter(int position) {
        // True for position 0 and for the slot just past the last reply, e.g. 4 when there are
        // three replies; it does not check whether a header is set.
        if (position == 0 || position == data.size() + 1) {
            return true;
        }
        return false;
    }

    //ItemView的类型
    @Override
    public int getItemViewType(int position) {
        // Without a header, every row, position 0 included, is a normal item.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    //添加头部
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reporting an insert at 0 lets the RecyclerView add the header row and move the existing
        // rows down by one.
        notifyItemInserted(0);
    }

}
