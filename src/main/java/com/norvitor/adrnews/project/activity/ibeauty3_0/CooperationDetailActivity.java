/*
 * Shows the detail page for one supplier entry, which arrives as the Intent's "clid" extra, with
 * four tabbed pages. onCreate sets up views, then data, then events. initData builds two REST
 * clients and reports a click, and initEvent builds the pager before requesting the full
 * cooperation info for the entry id and the current user. When a non-null reply arrives, it loads
 * the header image, makes the image open full-screen, stores the reply in dataCache and passes it
 * to every page fragment created so far. getData returns dataCache, which stays null until that
 * reply arrives.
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
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.GetDataCallback;
import com.norvitor.adrnews.project.net.HotNetInterface;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CooperationDetailActivity extends CommFragmentActivity implements GetDataCallback {

    List<View> mViewList = new ArrayList<>();
    /**
     * Page titles in page order; its size sets the adapter's page count of four.
     */
    List<String> mTitleList = new ArrayList<>();
    /**
     * The four page fragments are created lazily by the adapter. The detail reply is passed only
     * to those that are non-null when it arrives.
     */
    private FragmentCompany fragmentCompany;
    private FragmentProduct fragmentProduct;
    private FragmentCooperVideo fragmentVideo;
    private FragmentCooperArticle fragmentArticle;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Records the index of the last tab the listener selected, from 0 to 3.
     */
    protected int currentTabIndex;
    private UpdClickRateNetInterface updClickRateNetInterface;
    /**
     * Client used only by getCooperationDetail for the detail query.
     */
    HotNetInterface hotNetInterface;
    /**
     * The entry read from the Intent; its id drives both the click report and the detail query.
     */
    CooperationListItem clid;
    /**
     * Holds the last non-null detail reply; it stays null before the reply and after a failed
     * request.
     */
    private CooperationInfoResponseData dataCache;
    private ImageView cooperImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before the init methods look up views.
        setContentView(R.layout.activity_cooperation_d);

        initHeadBar();
        initView();
        // initData must run before initEvent because getCooperationDetail uses hotNetInterface and
        // clid, which are both set in initData.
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
        // Both clients are created here, before updateClickRate and getCooperationDetail call
        // them.
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(CooperationDetailActivity.this, HttpHelper.loadBaseHttpUrl(CooperationDetailActivity.this),
                UpdClickRateNetInterface.class).create();
        hotNetInterface = new CommRestAdapter<HotNetInterface>(CooperationDetailActivity.this, HttpHelper.loadBaseHttpUrl(CooperationDetailActivity.this),
                HotNetInterface.class).create();
        // The extra must hold a CooperationListItem under the key "clid".
        clid = (CooperationListItem) getIntent().getSerializableExtra("clid");
        updateClickRate(clid.getId());
    }

    @Override
    public void initEvent() {
        // The pager is set up before the request is sent. Fragments the adapter has already
        // created get the reply through setData; fragments created later do not get setData, but
        // the reply stays available through getData.
        setTabAttr();
        getCooperationDetail();
    }

    private void setTabAttr() {
        TextView textView = new TextView(this);
        textView.setText("公司简介");
        TextView textView1 = new TextView(this);
        textView1.setText("公司产品");
        TextView textView2 = new TextView(this);
        textView2.setText("相关视频");
        TextView textView3 = new TextView(this);
        textView3.setText("相关文献");
        mViewList.add(textView);
        mViewList.add(textView1);
        mViewList.add(textView2);
        mViewList.add(textView3);
        mTitleList.add("公司简介");
        mTitleList.add("公司产品");
        mTitleList.add("相关视频");
        mTitleList.add("相关文献");
        // Kept in a field; getItem builds each fragment once and returns the cached one after
        // that.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Starts from fragmentCompany, so a position outside 0 to 3 returns whatever that
                // field holds.
                Fragment fragment = fragmentCompany;
                if (position == 0) {
                    if (fragmentCompany == null) {
                        fragmentCompany = new FragmentCompany();
                    }
                    fragment = fragmentCompany;
                } else if (position == 1) {
                    if (fragmentProduct == null) {
                        fragmentProduct = new FragmentProduct();
                    }
                    fragment = fragmentProduct;
                } else if (position == 2) {
                    if (fragmentVideo == null) {
                        fragmentVideo = new FragmentCooperVideo();
                    }
                    fragment = fragmentVideo;
                } else if (position == 3) {
                    if (fragmentArticle == null) {
                        fragmentArticle = new FragmentCooperArticle();
                    }
                    fragment = fragmentArticle;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // The count follows mTitleList, so each added title needs a matching branch in
                // getItem.
                return mTitleList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab for each adapter page, using getPageTitle for the labels.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        // Registered after setupWithViewPager. This listener switches the pager itself by calling
        // setCurrentItem for the matched index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by identity against each index. For example, tapping the
                // fourth tab matches getTabAt(3), which sets currentTabIndex to 3 and shows page
                // 3.
                if (tab == tabLayout.getTabAt(0)) {
                    currentTabIndex = 0;
                    viewPager.setCurrentItem(0);
                } else if (tab == tabLayout.getTabAt(1)) {
                    currentTabIndex = 1;
                    viewPager.setCurrentItem(1);
                } else if (tab == tabLayout.getTabAt(2)) {
                    currentTabIndex = 2;
                    viewPager.setCurrentItem(2);
                } else if (tab == tabLayout.getTabAt(3)) {
                    currentTabIndex = 3;
                    viewPager.setCurrentItem(3);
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

    /**
     * Sends the entry id with the constant 8. Both callbacks are empty, so the result has no
     * effect on the page.
     */
    private void updateClickRate(long id) {
        //通知服务器更新点击率
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(CooperationDetailActivity.this, getString(R.string.id_checkupdate), new UpdClickRequestData(id, 8), true),
                new CommCallback<UpdClickResponseData>(CooperationDetailActivity.this, UpdClickResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable throwable, RetrofitError retrofitError) {

                    }
                });
    }

    private void getCooperationDetail() {
        // The user id sent with the request comes from UserIdHelper's first stored user.
        Long id_user = UserIdHelper.getInstance(CooperationDetailActivity.this).getFirstUserId();
        // The request carries a fixed label, the entry id, two zero values and the user id.
        hotNetInterface.getCooperationInfot(new JsonHttpEntity<CooperationInfoRequestData>(CooperationDetailActivity.this, "医美供应商详情页查询",
                        new CooperationInfoRequestData(clid.getId(), 0, 0, id_user),true),
                new CommCallback<CooperationInfoResponseData>(CooperationDetailActivity.this, CooperationInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final CooperationInfoResponseData oRet) {

                        // A null reply leaves the page without an image, and dataCache keeps its
                        // previous value.
                        if(oRet != null) {
                            // The image name comes from the reply's cooperation info, not from
                            // clid, so no header image appears until the reply arrives.
                            Glide.with(CooperationDetailActivity.this)
                                    .load("http://203.0.113.1:7030/common-file/upload/image/"+oRet.getCooperationInfo().getImage())
                                    .error(R.color.holder_bg)
                                    .placeholder(R.color.holder_bg)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(cooperImage);
                            // The full-screen listener is attached only after a successful reply,
                            // so tapping the image before then does nothing.
                            cooperImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(CooperationDetailActivity.this,ShowSingleImageActivity.class);
                                    // Passes the same image URL to the full-image screen under the
                                    // "personal_date" key.
                                    intent.putExtra("personal_date","http://203.0.113.1:7030/common-file/upload/image/"+oRet.getCooperationInfo().getImage());
                                    startActivity(intent);
                                }
                            });
                            // The reply is cached before the fragments are updated, so getData
                            // returns it from this point on.
                            dataCache=oRet;
                            // Each fragment not yet created by the adapter is skipped here and
                            // gets no setData call.
                            if(fragmentCompany!=null) {
                                fragmentCompany.setData(oRet);
                            }
                            if(fragmentProduct!=null) {
                                fragmentProduct.setData(oRet);
                            }
                            if(fragmentVideo!=null) {
                                fragmentVideo.setData(oRet);
                            }
                            if(fragmentArticle!=null) {
                                fragmentArticle.setData(oRet);
                            }
                        }
                    }

                    // On failure nothing is stored, so dataCache stays null and no image is
                    // loaded.
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable throwable, RetrofitError retrofitError) {

                    }
                });

    }

    @Override
    public CooperationInfoResponseData getData() {
        return dataCache;
    }
}
