/*
 * Renders a selectable list of EaseUser rows, each with an avatar loaded by Glide, a nickname and
 * a checkbox, and tracks which users the person newly picks. Two EaseUserLabel lists drive the
 * checkbox. user_label is fetched from the hosting EaseUserLabelActivity on every getView; users
 * in it are shown checked and disabled. new_label is the pending selection that checkbox clicks
 * toggle, and after each toggle the whole list is handed back to the activity through
 * setAdapterDrawingPersonal. Rows are matched by comparing a label's openid with the user's
 * username.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.data.EaseUserLabel;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.EaseUserLabelActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseListAdapter<EaseUser> {
    private LayoutInflater mInflater;
    /**
     * Replaced by the activity's list at the start of every row binding, so this empty list only
     * matters before the first getView.
     */
    private List<EaseUserLabel> user_label = new ArrayList<>();
    private EaseUserLabelActivity context;
    /**
     * Pending selection; clicks add and remove entries in place, so any holder of this reference
     * sees each change.
     */
    private List<EaseUserLabel> new_label = new ArrayList<>();
    private List<EaseUser> list;
    private Boolean first_longding;

    public List<EaseUserLabel> getNew_label() {
        return new_label;
    }

    /**
     * Swaps in the caller's list object, after which clicks edit that list directly.
     */
    public void setNew_label(List<EaseUserLabel> new_label) {
        this.new_label = new_label;
    }

    public SearchFriendAdapter(Context context, List<EaseUser> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        // The context must be an EaseUserLabelActivity or this cast throws ClassCastException; the
        // activity supplies user_label and receives selection updates.
        this.context = (EaseUserLabelActivity) context;
        this.list = list;
        first_longding = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EaseUser data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_search_friend, null);
            holder = new ViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.headView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nickname.setText(data.getNick());
        Glide.with(context).load(data.getAvatar()).into(holder.headView);
        Boolean flag_show = false;
        // Read again per row so a change in the activity's labels shows on the next redraw.
        user_label = context.getUser_label();
        if (user_label.size() > 0) {
            for (int i = 0; i < user_label.size(); i++) {
                // Only the openid is lower-cased, so openid "Ab1" matches username "ab1" but not
                // "Ab1".
                if (user_label.get(i).getOpenid().toLowerCase().equals(list.get(position).getUsername())) {
                    flag_show = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setEnabled(false);
                }
            }
            // Reset because a recycled row may still carry the locked, disabled state of the user
            // it showed before.
            if (!flag_show) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setClickable(true);
                holder.checkBox.setEnabled(true);
            }
        }

        // This pass runs after the one above. The checked state shown comes from new_label, or
        // from user_label for locked rows, while the enabled state comes from user_label.
        Boolean flag_show_n = false;
        if (new_label.size() > 0) {
            for (int i = 0; i < new_label.size(); i++) {
                if (new_label.get(i).getOpenid().equals(list.get(position).getUsername())) {
                    flag_show_n = true;
                    holder.checkBox.setChecked(true);
                }
            }
            if (!flag_show_n) {
                // Falls back to the locked state, so a user who already holds the label stays
                // checked when absent from new_label.
                holder.checkBox.setChecked(flag_show);
            }
        } else {
            holder.checkBox.setChecked(flag_show);
        }

        // A fresh listener on each bind replaces the old one, so a reused checkbox acts for the
        // row now shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                // Toggle: a username already in new_label is removed; otherwise a new label is
                // built from the row and appended.
                if (new_label.size() > 0) {
                    for (int i = 0; i < new_label.size(); i++) {
                        if (new_label.get(i).getOpenid().equals(list.get(position).getUsername())) {
                            flag = true;
                            new_label.remove(i); //去除原有标签  减操作
                            context.setAdapterDrawingPersonal(new_label);
                        }
                    }
                }
                // Not found, so add a label carrying this row's nick, avatar, and username as
                // openid.
                if (!flag) { //不包含  不在new_label标签 数组中
                    EaseUserLabel user = new EaseUserLabel();
                    user.setNickname(list.get(position).getNick());
                    user.setHeadimgurl(list.get(position).getAvatar());
                    user.setOpenid(list.get(position).getUsername());
                    new_label.add(user);
                    context.setAdapterDrawingPersonal(new_label);
                }
            }
        });

        return convertView;
    }

    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView nickname;
        public ImageView headView;
    }
}
