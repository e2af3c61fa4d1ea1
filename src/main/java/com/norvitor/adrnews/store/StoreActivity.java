/*
 * Shows the user's stored items on two swipeable pages, video at index 0 and article at index 1,
 * and keeps the pager and two radio buttons in step in both directions. The action bar's magnifier
 * opens VideoSearchActivity for a result. When that screen returns RESULT_OK, its labelId extra
 * and the current user's cId go into one request object per page, each handed to that page's
 * fragment through setData. onCreate builds the views before addListener runs, because the
 * listener reads the pager and radio fields.
 */
package com.norvitor.adrnews.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.store.adapter.FragmentAdapter;
import com.norvitor.adrnews.store.data.ArticleStoreListRequestData;
import com.norvitor.adrnews.store.data.VideoStoreListRequestData;
import com.norvitor.adrnews.video.VideoSearchActivity;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;

public class StoreActivity extends CommFragmentActivity implements View.OnClickListener {
    /**
     * Page indices serve both as ViewPager positions and as FragmentAdapter.getItem arguments, so
     * they must match the order in which the adapter supplies its pages.
     */
    public static final int TAB_VIDEO = 0;
    public static final int TAB_ARTICLE = 1;

    private ViewPager viewPager;
    private RadioButton videoRadio, articleRadio;
    private FragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        NorviTorActionBar.genMagnifierActionBar(this, "收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1 is passed, but onActivityResult switches only on resultCode and
                // never checks it.
                startActivityForResult(new Intent(StoreActivity.this, VideoSearchActivity.class), 1);
            }
        });
        initView();
        initData();
        initEvent();
        // This must follow initView, which assigns the viewPager and radio fields that the
        // listener uses.
        addListener();
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        articleRadio = (RadioButton) findViewById(R.id.article_radio);
        videoRadio = (RadioButton) findViewById(R.id.video_radio);

        articleRadio.setOnClickListener(this);
        videoRadio.setOnClickListener(this);

        // The support fragment manager is used here to match the support ViewPager.
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    private void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position other than 0 or 1 leaves both radios as they are.
                switch (position) {
                    case TAB_VIDEO:
                        videoRadio.setChecked(true);
                        break;
                    case TAB_ARTICLE:
                        articleRadio.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity listens for clicks only on the two radios registered in initView.
        switch (v.getId()) {
            case R.id.video_radio:
                viewPager.setCurrentItem(TAB_VIDEO);
                break;
            case R.id.article_radio:
                viewPager.setCurrentItem(TAB_ARTICLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as RESULT_CANCELED after a back press, does
        // nothing. On RESULT_OK, data is dereferenced, so the search screen has to return an
        // intent.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Both requests get 0 and 0 as their first two arguments, followed by the user's
                // cId and the labelId. A missing labelId extra becomes 0.
                ArticleStoreListRequestData articleRequesta = new ArticleStoreListRequestData(0, 0,
                        AccountHelper.getUserInfo(this).getcId(),
                        data.getLongExtra("labelId",0));
                VideoStoreListRequestData videoRequest = new VideoStoreListRequestData(0, 0,
                        AccountHelper.getUserInfo(this).getcId(),
                        data.getLongExtra("labelId", 0));

                ((CommFragment)adapter.getItem(TAB_VIDEO)).setData(videoRequest);
                ((CommFragment)adapter.getItem(TAB_ARTICLE)).setData(articleRequesta);

                break;

        }
    }
}
