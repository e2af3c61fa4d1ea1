/*
 * Binds patient-education items into rows that show the title, the classify text and a status text
 * derived from the flag. With the three-argument constructor and isShow true, each row shows a
 * checkbox instead of the image. Checked items are kept in list_new, and every user toggle reports
 * the new count to the hosting EasePatienLibraryPackageSend activity. Tapping a row opens
 * EaseSendPatienLibraryActivity with the item for a result with request code 1002.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.EasePatienLibraryPackageSend;
import com.norvitor.adrnews.project.activity.EaseSendPatienLibraryActivity;
import com.norvitor.adrnews.project.data.EaseEducationList;

import java.util.ArrayList;
import java.util.List;

public class MyPatienLibraryAdapter extends BaseListAdapter<EaseEducationList> {
    /**
     * The selected items. getView marks a row checked only when this list holds the very same
     * instance (==) as the row's item.
     */
    private List<EaseEducationList> list_new=new ArrayList<EaseEducationList>();
    private LayoutInflater mInflater;
    private Context context;
    private List<EaseEducationList> list;
    /**
     * The two-argument constructor leaves this false, giving rows with the image, no checkbox and
     * no host activity reference.
     */
    private Boolean isShow = false;
    private EasePatienLibraryPackageSend easePatienLibraryPackageSend;

    public MyPatienLibraryAdapter( Context context,List<EaseEducationList> list) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = (List) list;
    }
    /**
     * The Context must be an EasePatienLibraryPackageSend, or the cast throws. Its
     * setHeadSendNumber receives the selection count.
     */
    public MyPatienLibraryAdapter( Context context,List<EaseEducationList> list,boolean isShow) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = (List) list;
        this.isShow=isShow;
        this.easePatienLibraryPackageSend=(EasePatienLibraryPackageSend)context;
    }

    public List<EaseEducationList> getList_new() {
        return list_new;
    }

    /**
     * Replaces the selection list, which lets a caller preselect items. The checkmarks follow on
     * the next bind.
     */
    public void setList_new(List<EaseEducationList> list_new) {
        this.list_new = list_new;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final EaseEducationList clid = getList().get(position);

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.view_my_patien_libaryitem, null);
            holder = new ViewHolder();
            holder.text=(TextView) convertView.findViewById(R.id.text);
            holder.rl_01=(RelativeLayout)convertView.findViewById(R.id.rl_01);
            holder.flag=(TextView)convertView.findViewById(R.id.flag);
            holder.classify=(TextView)convertView.findViewById(R.id.classify);
            holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);


        }else {

            holder = (ViewHolder)convertView.getTag();

        }
        // The checkbox is reset to unchecked, then checked only if an identical instance is found,
        // stopping at the first match. This keeps a recycled row from showing another item's
        // check.
        if (isShow) {
            holder.checkBox1.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.checkBox1.setChecked(false);
            for(EaseEducationList data:list_new){
                if(data==list.get(position))
                {
                    holder.checkBox1.setChecked(true);
                      break;
                }else
                {
                    holder.checkBox1.setChecked(false);
                }
            }
            // A new listener replaces the recycled row's one on each bind. The isPressed check
            // makes only user taps change list_new, and not the setChecked calls made above while
            // the old listener was still attached.
            holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            list_new.add(list.get(position));
                        } else {
                            // Removes the first element equal to this item.
                            list_new.remove(list.get(position));
                        }
                        // Sends the new selection size to the host after each user toggle.
                        easePatienLibraryPackageSend
                                .setHeadSendNumber(list_new.size());
                    }
                }
            });

        }else
        {
            holder.image.setVisibility(View.VISIBLE);
            holder.checkBox1.setVisibility(View.GONE);
        }
        if(clid!=null && !"".equals(clid)) {
            holder.text.setText(clid.getTitle());
            holder.classify.setText(clid.getClassify());
            // Flag "0" shows the not-selected text and "1" the selected text. Any other value
            // leaves the text as it was.
            if(clid.getFlag()!=null & !"".equals(clid.getFlag())) {
                if(clid.getFlag().equals("0")) {
                    holder.flag.setText("未选用");
                }else if(clid.getFlag().equals("1")){
                    holder.flag.setText("已选用");
                }
            }
        }
        holder.rl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, EaseSendPatienLibraryActivity.class);
                // Request code 1002 routes the result to the host's onActivityResult. The Context
                // must be an Activity for this cast.
                intent.putExtra("clid",clid);
                ((Activity) context).startActivityForResult(intent, 1002);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views, stored as the row's tag.
     */
    public final class ViewHolder {
        public TextView text;
        public RelativeLayout rl_01;
        private TextView flag;
        private TextView classify;
        private CheckBox checkBox1;
        private ImageView image;
    }
}
