/*
 * Supplies the banner widget's image loader, where each banner item is an AdItemData. Glide
 * fetches the image by appending the item's image name to a fixed upload path. Clicking a banner
 * image routes, by the item's ad type, to the matching activity.
 */
package com.norvitor.adrnews.base.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.project.activity.ActsActivity;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.MedicineListActivity;
import com.norvitor.adrnews.project.data.AdItemData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.youth.banner.loader.ImageLoader;

/**
 * 自定义轮播图片加载
 * 1.你只需要将图片加载到ImageView上即可
 * ※注意，本框架不限制图片加载框架，所以也意味着你需要自己去处理复杂的缓存问题
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * path must be an AdItemData, or the cast fails with ClassCastException; each call replaces
     * the image view's click listener with one bound to this item.
     */
    @Override
    public void displayImage(final Context context, Object path, final ImageView imageView) {
        //Glide 加载图片简单用法
        final AdItemData adItemData = (AdItemData) path;
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + adItemData.getcImage()).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adViewPagerOnClick(context,adItemData);
            }
        });
    }

    private void adViewPagerOnClick(Context context, AdItemData info) {

        Intent intent = new Intent();
        // cAdtype must parse as an integer, or Integer.valueOf throws NumberFormatException. Types
        // 0, 1 and 3 open ActsActivity with the ad id as ACTURL and the type echoed. Type 4 opens
        // an article, 5 opens the medicine list, and any other value does nothing.
        switch (Integer.valueOf(info.getcAdtype())) {
            case 0:
                //文字链接
                intent.putExtra("ACTURL", info.getcAdid());
                intent.putExtra("type", 0);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                //图片链接
                intent.putExtra("ACTURL", info.getcAdid());
                intent.putExtra("type", 1);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 3:
                //活动信息
                intent.putExtra("ACTURL", info.getcAdid());
                intent.putExtra("type", 3);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 4:
                //文章
                ArticleListItemData articleData = new ArticleListItemData();
                // The article passed on is set only with the ad id, so ad type "4" with ad id "57"
                // opens ArticleDetailActivity_2_0 for article 57.
                articleData.setcId(info.getcAdid());
                intent.putExtra("article", articleData);
                intent.setClass(context, ArticleDetailActivity_2_0.class);
                context.startActivity(intent);
                break;
            case 5:
                //产品
                intent.setClass(context, MedicineListActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
