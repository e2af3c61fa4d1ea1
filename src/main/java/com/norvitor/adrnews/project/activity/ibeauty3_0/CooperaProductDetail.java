/*
 * Shows the detail page for one cooperation product item, which arrives as the launching Intent's
 * "data" extra. onCreate runs initHeadBar, initView, initData and initEvent in that order, so the
 * views are looked up before initData loads the product image into cooperImage and before
 * initEvent attaches a three-page adapter to viewPager and tabLayout. initData also reports a
 * click on the item's id to the server and ignores the reply. The item stays in the data field,
 * and getData returns it to any GetDataCallback reader.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.listener.GetDataCallback;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CooperaProductDetail extends CommFragmentActivity implements GetDataCallback {

    private ImageView cooperImage;
    List<View> mViewList = new ArrayList<>();
    /**
     * Page titles in page order; its size is the page count the adapter reports, and index i is
     * the title of the page getItem returns for position i.
     */
    List<String> mTitleList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The three page fragments are created lazily by the adapter and then reused, so each position
     * always gets the same instance.
     */
    private FragmentProductIntroduce fragmentIntroduce;
    private FragmentProductVideo fragmentVideo;
    private FragmentProductArticle fragmentArticle;
    /**
     * Records the index of the last tab the listener selected, from 0 to 2.
     */
    protected int currentTabIndex;
    private UpdClickRateNetInterface updClickRateNetInterface;
    /**
     * Set in initData from the Intent extra; null before initData runs.
     */
    CooperationproductListItem data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the init methods call findViewById.
        setContentView(R.layout.activity_cooperation_d);

        initHeadBar();
        initView();
        // initData needs cooperImage from initView, and initEvent needs viewPager and tabLayout,
        // so these calls must keep this order.
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headText=(TextView)findViewById(R.id.head_text);
        headText.setText("医美供应商");
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        cooperImage=(ImageView)findViewById(R.id.cooper_image);
    }

    @Override
    public void initData() {
        // The client must exist before updateClickRate runs two lines below, because that method
        // calls it through this field.
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(CooperaProductDetail.this, HttpHelper.loadBaseHttpUrl(CooperaProductDetail.this),
                UpdClickRateNetInterface.class).create();
        // The extra must hold a CooperationproductListItem under the key "data"; its id and image
        // name are read right after.
        data = (CooperationproductListItem) getIntent().getSerializableExtra("data");
        updateClickRate(data.getId());

        // The URL is the fixed upload path plus the item's image name. The holder_bg colour shows
        // while the image loads and when loading fails, and SOURCE caches the downloaded original
        // on disk.
        Glide.with(this)
                .load("http://203.0.113.1:7030//common-file/upload/image/"+data.getProductimage())
                .error(R.color.holder_bg)
                .placeholder(R.color.holder_bg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(cooperImage);
        cooperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-image screen and passes the same image URL under the
                // "personal_date" key.
                Intent intent=new Intent(CooperaProductDetail.this,ShowSingleImageActivity.class);
                intent.putExtra("personal_date","http://203.0.113.1:7030//common-file/upload/image/"+data.getProductimage());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        setTabAttr();

    }

    /**
     * Sends the item id with the constant 7 and does not wait for the result; both callbacks are
     * empty, so neither success nor failure changes the page.
     */
    private void updateClickRate(long id) {
        //通知服务器更新点击率
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(CooperaProductDetail.this, getString(R.string.id_checkupdate), new UpdClickRequestData(id, 7), true),
                new CommCallback<UpdClickResponseData>(CooperaProductDetail.this, UpdClickResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable throwable, RetrofitError retrofitError) {

                    }
                });
    }

    private void setTabAttr() {
        TextView textView = new TextView(this);
        textView.setText("产品简介");
        TextView textView1 = new TextView(this);
        textView1.setText("相关视频");
        TextView textView2 = new TextView(this);
        textView2.setText("相关文献");
        mViewList.add(textView);
        mViewList.add(textView1);
        mViewList.add(textView2);
        mTitleList.add("产品简介");
        mTitleList.add("相关视频");
        mTitleList.add("相关文献");
        // The framework calls getItem when a page needs a fragment; each branch builds its
        // fragment once and returns the cached one after that.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Starts from fragmentIntroduce, so a position outside 0 to 2 returns whatever
                // that field holds.
                Fragment fragment = fragmentIntroduce;
                if (position == 0) {
                    if (fragmentIntroduce == null) {
                        fragmentIntroduce = new FragmentProductIntroduce();
                    }
                    fragment = fragmentIntroduce;
                } else if (position == 1) {
                    if (fragmentVideo == null) {
                        fragmentVideo = new FragmentProductVideo();
                    }
                    fragment = fragmentVideo;
                } else if (position == 2) {
                    if (fragmentArticle == null) {
                        fragmentArticle = new FragmentProductArticle();
                    }
                    fragment = fragmentArticle;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // The count follows mTitleList, so adding a title also needs a matching branch in
                // getItem.
                return mTitleList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        // The tabs are built from getPageTitle, one tab for each adapter page.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        // Registered after setupWithViewPager. This listener switches the pager itself, so each
        // branch both records the index and calls setCurrentItem.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by identity against the Tab at each index. For example,
                // tapping the second tab matches getTabAt(1), which sets currentTabIndex to 1 and
                // shows page 1.
                if (tab == tabLayout.getTabAt(0)) {
                    currentTabIndex = 0;
                    viewPager.setCurrentItem(0);
                } else if (tab == tabLayout.getTabAt(1)) {
                    currentTabIndex = 1;
                    viewPager.setCurrentItem(1);
                } else if (tab == tabLayout.getTabAt(2)) {
                    currentTabIndex = 2;
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public CooperationproductListItem getData() {
        return data;
    }
}
