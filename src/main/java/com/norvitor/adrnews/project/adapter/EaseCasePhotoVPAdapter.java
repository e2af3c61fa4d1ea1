package com.norvitor.adrnews.project.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.EaseCasePhotoViewActivity;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaseimageBean;

import java.util.List;

/**
 * Pages of EaseCasePhotoViewActivity: one image of the record per page, from its disease images
 * when type is "disease", else from its case-record images. A tap on an image shows or hides the
 * screen's head and remark.
 */
public class EaseCasePhotoVPAdapter extends PagerAdapter {
    private EaseCasePhotoViewActivity context;
    private List<ImageView> imageViewList;
    private List<EaseIbdWxDiseaseimageBean> imageList;

    public EaseCasePhotoVPAdapter(EaseCasePhotoViewActivity context, String type, List<ImageView> imageViewList) {
        this.context = context;
        this.imageViewList = imageViewList;
        if ("disease".equals(type)) {
            imageList = context.strList.getImageList();
        } else {
            imageList = context.strList.getCaserecordimgList();
        }
    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViewList.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getImage() is a bare file name under the same upload path as the album list
        Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + imageList.get(position).getImage())
                .placeholder(R.drawable.default_4_3).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.setContentOrNo();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
