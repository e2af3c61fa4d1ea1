/*
 * Builds a black ViewPager in code as the content view. initData then turns the launch extras into
 * the urls list and attaches an adapter that makes one fit-centred ImageView per address. Pages
 * are created and removed as the pager moves, so only the pages near the current one hold views.
 */
package com.norvitor.adrnews.microblog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a post's images, opened on the tapped one. "images" holds the post
 * (MicroblogItemData, whose image names are under the upload folder) or the image addresses
 * (String[]); "position" is the index of the tapped image. A tap on an image closes the pager.
 */
public class MicroblogViewPagerActivity extends CommActivity {
    /**
     * Image names from a MicroblogItemData are appended to this prefix as they are, with no
     * encoding.
     */
    private static final String htp = "http://203.0.113.10:7050//common-file/upload/tx/";
    private ViewPager viewPager;
    /**
     * Filled once in initData before the adapter is set; the adapter's page count and pages read
     * this list directly.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setCommContentView(viewPager);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Serializable images = intent.getSerializableExtra("images");
        // An extra of any other type, or no extra at all, leaves urls empty and the pager with no
        // pages.
        if (images instanceof String[]) {
            for (String url : (String[]) images) {
                urls.add(url);
            }
        } else if (images instanceof MicroblogItemData && ((MicroblogItemData) images).getImageList() != null) {
            for (MicroblogImageItemData image : ((MicroblogItemData) images).getImageList()) {
                urls.add(htp + image.getImage());
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MicroblogViewPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The holder_bg colour shows until the image is loaded.
                Picasso.with(MicroblogViewPagerActivity.this).load(urls.get(position)).placeholder(R.color.holder_bg).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view when the pager drops a page keeps only the current page and
                // its neighbours attached.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps this index into the page range. A missing extra therefore opens the
        // first image, and an index that is too large opens the last.
        viewPager.setCurrentItem(intent.getIntExtra("position", 0));
    }

    @Override
    public void initEvent() {
    }
}
