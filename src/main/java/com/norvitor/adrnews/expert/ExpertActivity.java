/*
 * Shows an expert passed in through the intent: a header with avatar, name, title and detail text
 * sits above three tabbed pages (detail, articles and videos) held in a ViewPager. A RadioGroup
 * and the ViewPager are kept in step by two listeners: choosing a radio button moves the pager,
 * and selecting a page checks the matching button. initData builds those listeners, the fragments
 * and the adapter, and initEvent attaches them and fills the header, so the two must run in that
 * order after initView. The isMove flag, set by touching the pager, decides whether the next
 * tab-driven page change is animated.
 */
package com.norvitor.adrnews.expert;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.expert.fragment.ExpertArticleFragment;
import com.norvitor.adrnews.expert.fragment.ExpertDetailFragment;
import com.norvitor.adrnews.expert.fragment.ExpertVideoFragment;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.data.DrItemData;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpertActivity extends CommFragmentActivity {
    /**
     * Data
     */
    private DrItemData input;

    /**
     * Set true by any finger lift on the pager and cleared after the next tab change that moves
     * the pager; it is passed as the smoothScroll argument of setCurrentItem.
     */
    private boolean isMove = false;

    /**
     * Views
     */
    private TextView textViewName;
    private TextView textViewPost;
    private TextView textViewDetail;
    private ImageView imageViewAvatar;
    private RadioGroup radioGroupTab;
    private ViewPager viewPagerContent;
    /**
     * Adapter
     */
    private TabViewPagerAdapter mTabViewPagerAdapter;
    /**
     * Listener
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Gray is shown while loading, for an empty URI and on failure; images are cached on disk but
     * not in memory, and EXIF orientation is applied.
     */
    private  DisplayImageOptions options ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.gray)
                .showImageForEmptyUri(R.color.gray).showImageOnFail(R.color.gray).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true).build();
        setContentView(R.layout.activity_expert);
        NorviTorActionBar.genMiddleIconActionBar(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
         viewPagerContent = (ViewPager) findViewById(R.id.viewPagerContent);
         radioGroupTab = (RadioGroup) findViewById(R.id.radioGroupTab);

        imageViewAvatar = (ImageView) findViewById(R.id.imageViewAvatar);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewPost = (TextView) findViewById(R.id.textViewPost);
        textViewDetail = (TextView) findViewById(R.id.textViewDetail);
    }

    @Override
    public void initData() {
        // Expert record from the "Data" intent extra; it is handed to every page fragment and
        // supplies the header text and avatar.
        input = (DrItemData) getIntent().getSerializableExtra("Data");
        mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id keeps cur at 0, which selects the detail page.
                int cur = 0;
                switch (checkedId) {
                    case R.id.radioButtonDetail:
                        cur = 0;
                        break;
                    case R.id.radioButtonArticle:
                        cur = 1;
                        break;
                    case R.id.radioButtonVideo:
                        cur = 2;
                        break;
                    default:
                        break;
                }
                // The pager moves only when it is not already on the chosen page. When
                // onPageSelected checks the button for the page just shown, cur equals
                // getCurrentItem here, so nothing moves and the two listeners do not keep calling
                // each other.
                if (viewPagerContent.getCurrentItem() != cur) {
                    // Example: swipe the pager so that ACTION_UP sets isMove, then tap the video
                    // tab, and the pager slides to page 2 with animation and isMove returns to
                    // false; tap another tab straight after, and the pager jumps there without
                    // animation.
                    viewPagerContent.setCurrentItem(cur, isMove);
                    isMove = false;
                }
            }
        };
        // The order of this list fixes the page indexes 0, 1 and 2 that both listeners map to
        // radio buttons.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ExpertDetailFragment());
        fragments.add(new ExpertArticleFragment());
        fragments.add(new ExpertVideoFragment());
        // Each page must extend CommFragment or this cast throws ClassCastException; the data is
        // set before the adapter is attached to the pager in initEvent.
        for(Fragment f:fragments){
            ((CommFragment)f).setData(input);
        }
        mTabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager's current item back to its radio button, the reverse of the
                // mapping in onCheckedChanged.
                int cur = viewPagerContent.getCurrentItem();
                switch (cur) {
                    case 0:
                        radioGroupTab.check(R.id.radioButtonDetail);
                        break;
                    case 1:
                        radioGroupTab.check(R.id.radioButtonArticle);
                        break;
                    case 2:
                        radioGroupTab.check(R.id.radioButtonVideo);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mOnTouchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isMove = true;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // listener only records that a gesture ended.
                return false;
            }
        };
    }

    @Override
    public void initEvent() {
        radioGroupTab.setOnCheckedChangeListener(mOnCheckedChangeListener);
        viewPagerContent.setOnTouchListener(mOnTouchListener);
        viewPagerContent.setAdapter(mTabViewPagerAdapter);
        viewPagerContent.setOnPageChangeListener(mOnPageChangeListener);
        // The avatar URL is a fixed upload path plus the expert's head-portrait file name, and
        // options supply the gray placeholder.
        ImageLoader.getInstance().displayImage("http://203.0.113.11:7050/common-file/upload/tx/" + input.getcHeadportrait(),  imageViewAvatar, options);
        textViewName.setText(input.getcName());
        textViewPost.setText(input.getcTitle());
        textViewDetail.setText(input.getcDetail());
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private View.OnTouchListener mOnTouchListener;

    /**
     * VIEW PAGER ADAPTER
     */
    private class TabViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments built in initData; getItem returns these same instances, so each
         * page keeps the data that was set on it there.
         */
        private List<Fragment> mFragments;

        public TabViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
