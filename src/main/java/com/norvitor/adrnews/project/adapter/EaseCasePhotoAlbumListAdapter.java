/*
 * Builds list rows for a case photo album. Each row shows the record's day and month cut from its
 * operate-time string, its image remark, a count of related images and up to four thumbnails. The
 * type string chosen at construction decides which image list each record supplies. The number of
 * images picks one of four preset layout groups, and Glide loads each image from a fixed server
 * path plus the image name. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaseimageBean;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaserelativeimageBean;

import java.util.List;

public class EaseCasePhotoAlbumListAdapter extends BaseListAdapter<EaseIbdWxDiseaserelativeimageBean> {
    private List<EaseIbdWxDiseaserelativeimageBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * This value is compared against "disease", which makes each record supply its image list. Any
     * other value, including one that differs only in case, makes it supply its case-record image
     * list. It must not be null, since equals is called on it.
     */
    private String type;

    public EaseCasePhotoAlbumListAdapter(Context context, List<EaseIbdWxDiseaserelativeimageBean> list, String type) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EaseIbdWxDiseaserelativeimageBean clid = getList().get(position);
        List<EaseIbdWxDiseaseimageBean> imageList;
        if (type.equals("disease")) {
            imageList = clid.getImageList();// 相关图片
        } else {
            imageList = clid.getCaserecordimgList();// 相关图片 （病历）
        }

        // Every view is looked up once per inflated row and kept in the tag. Recycled rows reuse
        // those references, so the visibility and text set below must cover every case, or a
        // previous row's state stays on screen.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_case_photo_album_itme, null);
            holder = new ViewHolder();
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.may = (TextView) convertView.findViewById(R.id.may);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.number = (TextView) convertView.findViewById(R.id.number);

            holder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
            holder.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
            holder.rl_03 = (RelativeLayout) convertView.findViewById(R.id.rl_03);
            holder.rl_04 = (RelativeLayout) convertView.findViewById(R.id.rl_04);

            holder.iamge_01 = (ImageView) convertView.findViewById(R.id.iamge_01);
            holder.iamge_11 = (ImageView) convertView.findViewById(R.id.iamge_11);
            holder.iamge_12 = (ImageView) convertView.findViewById(R.id.iamge_12);
            holder.iamge_21 = (ImageView) convertView.findViewById(R.id.iamge_21);
            holder.iamge_22 = (ImageView) convertView.findViewById(R.id.iamge_22);
            holder.iamge_23 = (ImageView) convertView.findViewById(R.id.iamge_23);
            holder.iamge_31 = (ImageView) convertView.findViewById(R.id.iamge_31);
            holder.iamge_32 = (ImageView) convertView.findViewById(R.id.iamge_32);
            holder.iamge_33 = (ImageView) convertView.findViewById(R.id.iamge_33);
            holder.iamge_34 = (ImageView) convertView.findViewById(R.id.iamge_34);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This relies on fixed character positions in a yyyy-MM-dd style prefix. Characters 5–6
        // (MM) go to may with 月 appended, and characters 8–9 (dd) go to day. A string shorter than
        // 10 characters throws StringIndexOutOfBoundsException.
        String may_nu = clid.getOperatetimeStr().substring(5, 7) + "月";

        holder.day.setText(clid.getOperatetimeStr().substring(8, 10));
        holder.may.setText(may_nu);
        holder.content.setText(clid.getImageremark());

        // 相关图片
        if (imageList.size() > 0) {
            if (imageList.size() == 1) {
                holder.rl_01.setVisibility(View.VISIBLE);
                holder.rl_02.setVisibility(View.GONE);
                holder.rl_03.setVisibility(View.GONE);
                holder.rl_04.setVisibility(View.GONE);

                // Each URL is the fixed upload path followed by the bean's image name, and Glide
                // loads it asynchronously into the target ImageView.
                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(0).getImage()).into(holder.iamge_01);

            } else if (imageList.size() == 2) {
                holder.rl_01.setVisibility(View.GONE);
                holder.rl_02.setVisibility(View.VISIBLE);
                holder.rl_03.setVisibility(View.GONE);
                holder.rl_04.setVisibility(View.GONE);


                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(0).getImage()).into(holder.iamge_11);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(1).getImage()).into(holder.iamge_12);


            } else if (imageList.size() == 3) {
                holder.rl_01.setVisibility(View.GONE);
                holder.rl_02.setVisibility(View.GONE);
                holder.rl_03.setVisibility(View.VISIBLE);
                holder.rl_04.setVisibility(View.GONE);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(0).getImage()).into(holder.iamge_21);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(1).getImage()).into(holder.iamge_22);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(2).getImage()).into(holder.iamge_23);

            } else if (imageList.size() >= 4) {
                holder.rl_01.setVisibility(View.GONE);
                holder.rl_02.setVisibility(View.GONE);
                holder.rl_03.setVisibility(View.GONE);
                holder.rl_04.setVisibility(View.VISIBLE);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(0).getImage()).into(holder.iamge_31);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(1).getImage()).into(holder.iamge_32);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(2).getImage()).into(holder.iamge_33);

                Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(3).getImage()).into(holder.iamge_34);

            }

            // The count label wraps the image total in 共 and 张; for example, three images give
            // 共3张.
            StringBuffer nu = new StringBuffer();
            nu.append("共");
            nu.append(imageList.size());
            nu.append("张");
            holder.number.setText(nu);
        } else {
            holder.rl_01.setVisibility(View.GONE);
            holder.rl_02.setVisibility(View.GONE);
            holder.rl_03.setVisibility(View.GONE);
            holder.rl_04.setVisibility(View.GONE);
            holder.number.setText("");
        }

        return (convertView);
    }

    /**
     * rl_01 to rl_04 are the one-, two-, three- and four-image groups. In an image field name, the
     * first digit is the group (0 for rl_01 up to 3 for rl_04) and the second is the slot. For
     * example, iamge_22 is the second slot of the three-image group.
     */
    public final class ViewHolder {
        public TextView day;
        public TextView may;
        public TextView content;
        public TextView number;
        public RelativeLayout rl_01, rl_02, rl_03, rl_04;
        public ImageView iamge_01, iamge_11, iamge_12, iamge_21, iamge_22, iamge_23, iamge_31, iamge_32, iamge_33,
                iamge_34;
    }


}
