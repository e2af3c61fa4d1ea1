/*
 * Points screen that shows a total score in points_nu and switches the fl_points container between
 * two list fragments using two tab labels. initView must run before initEvent, because initFrame
 * recolors the tab TextViews found in initView. fragment_nu records the visible tab, so tapping
 * the current tab does nothing. The consumption fragment writes the total score into the points_nu
 * view by looking it up by id on the host activity.
 */
package com.norvitor.adrnews.project.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;

public class MyPointsActivity extends CommActivity {


    private TextView tv_succeded, tv_consumption;
    /**
     * Returns the TextView found in initView; it is null until initView has run.
     */
    public TextView getPoints_nu() {
        return points_nu;
    }

    public void setPoints_nu(TextView points_nu) {
        this.points_nu = points_nu;
    }

    public TextView points_nu;
    /**
     * Both fragments are created once in initData and reused on every tab switch. The consumption
     * fragment caches its root view and initializes it only once, so switching back does not
     * rebuild it.
     */
    private MypointsSucceededFragment_2_0 fm_succeded;
    private MypointsConsumptionFragment_2_0 fm_consumption;
    private ImageView image, image1;
    private FragmentTransaction transaction;
    /**
     * 0 before initFrame, then 1 while the earned tab is shown and 2 while the consumption tab is
     * shown.
     */
    private int fragment_nu = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_my_points);
        initHeadBar();
        initView();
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
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("我的积分");

        RelativeLayout re_mypoints = (RelativeLayout) findViewById(R.id.re_mypoints);
        re_mypoints.setVisibility(View.VISIBLE);

        // The listener gets the first user id from userDao, and the rule screen is opened from
        // doClick.
        re_mypoints.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent(MyPointsActivity.this, MyPointsRuleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        tv_succeded = (TextView) findViewById(R.id.tv_succeded);
        tv_consumption = (TextView) findViewById(R.id.tv_consumption);
        image = (ImageView) findViewById(R.id.image);
        points_nu = (TextView) findViewById(R.id.points_nu);

    }

    @Override
    public void initData() {
        fm_succeded = new MypointsSucceededFragment_2_0();
        fm_consumption = new MypointsConsumptionFragment_2_0();
    }

    @Override
    public void initEvent() {
        // initFrame runs first and shows the default fragment with replace(), which also clears any
        // restored fragment. The tab handlers use replace() too, so fl_points holds one fragment at a time.
        initFrame();
        tv_succeded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the transaction when the earned tab is already showing, so its fragment is
                // not replaced with itself.
                if (fragment_nu != 1) {
                    // The fields are set in initData, so this is only a fallback if that has not
                    // run.
                    if (fm_succeded == null) {
                        fm_succeded = new MypointsSucceededFragment_2_0();
                    }
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_points, fm_succeded);
                    transaction.commit();
                    fragment_nu = 1;
                    // The active tab is drawn in light_pink and the other in black; initFrame and
                    // the consumption handler apply the same scheme.
                    tv_succeded.setTextColor(getResources().getColor(R.color.light_pink));
                    tv_consumption.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        tv_consumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment_nu != 2) {
                    transaction = getFragmentManager().beginTransaction();
                    if (fm_consumption == null) {
                        fm_consumption = new MypointsConsumptionFragment_2_0();
                    }
                    transaction.replace(R.id.fl_points, fm_consumption);
                    transaction.commit();
                    fragment_nu = 2;
                    tv_succeded.setTextColor(getResources().getColor(R.color.black));
                    tv_consumption.setTextColor(getResources().getColor(R.color.light_pink));
                }
            }
        });
    }

    /**
     * Shows the earned fragment as the default tab and sets fragment_nu and the tab colors to
     * match.
     */
    private void initFrame() {
        transaction = getFragmentManager().beginTransaction();
        if (fm_succeded == null) {
            fm_succeded = new MypointsSucceededFragment_2_0();
        }
        transaction.replace(R.id.fl_points, fm_succeded);
        transaction.commit();
        fragment_nu = 1;
        tv_succeded.setTextColor(getResources().getColor(R.color.light_pink));
        tv_consumption.setTextColor(getResources().getColor(R.color.black));
    }
}
