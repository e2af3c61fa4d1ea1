/*
 * Shows the user's points screen: a header bar plus two tabs that swap two fragments in the
 * fl_points container. onCreate runs initHeadBar, initView, initData and initEvent in that order.
 * initEvent first calls initFrame, which shows the succeeded fragment, and then attaches the tab
 * click listeners. The fragment_nu field records which tab is active, so tapping the active tab
 * again does nothing. points_nu is exposed through a public field and an accessor pair.
 */
package com.norvitor.adrnews.project.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;

public class MyPointsActivity_2_0 extends CommActivity {

	private TextView tv_succeded;
	private TextView tv_consumption;
	private ImageView image;
	private FragmentTransaction transaction;
	private MypointsSucceededFragment_2_0 fm_succeded;
	private MypointsConsumptionFragment_2_0 fm_consumption;
	/**
	 * 0 before any fragment is shown, 1 while the succeeded fragment is in fl_points, 2 for the
	 * consumption fragment; both tab handlers compare against it to skip reselecting the current
	 * tab.
	 */
	private int fragment_nu = 0;
	private ImageView image1;
	public TextView points_nu;

	public TextView getPoints_nu() {
		return points_nu;
	}

	public void setPoints_nu(TextView points_nu) {
		this.points_nu = points_nu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: initView must bind the text views before initEvent and initFrame set
		// their listeners and colors, otherwise those calls hit null fields.
		setCommContentView(R.layout.activity_my_points);
		this.initHeadBar();
		this.initView();
		this.initData();
		this.initEvent();
	}

	/**
	 * 初始化头部
	 */
	private void initHeadBar() {
		RelativeLayout back=(RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView title=(TextView) findViewById(R.id.head_text);
		title.setText("我的积分");
		
		RelativeLayout re=(RelativeLayout) findViewById(R.id.re_mypoints);
		re.setVisibility(View.VISIBLE);
		re.setOnClickListener(new IBeautyUserTouristOnClickListener(this) {
			
			@Override
			public void doClick(View v) {
				Intent intent=new Intent(MyPointsActivity_2_0.this,MyPointsRuleActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initView() {
		tv_succeded = (TextView) this.findViewById(R.id.tv_succeded);
		tv_consumption = (TextView) this.findViewById(R.id.tv_consumption);
		image = (ImageView) this.findViewById(R.id.image);
		points_nu=(TextView) this.findViewById(R.id.points_nu);
	}

	@Override
	public void initData() {
		fm_succeded = new MypointsSucceededFragment_2_0();
		fm_consumption = new MypointsConsumptionFragment_2_0();
	}

	@Override
	public void initEvent() {
		// 初始化框架
		this.initFrame();

		tv_succeded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early when this tab is already shown, so no duplicate transaction is
				// committed; the null check rebuilds the fragment only if the field was cleared.
				if (fragment_nu != 1) {
					if (fm_succeded == null) {
						fm_succeded = new MypointsSucceededFragment_2_0();
					}
					transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.fl_points, fm_succeded);
					transaction.commit();
					fragment_nu = 1;
					// The active label gets #db6c9b and the inactive one #7b7b7b; both are set on
					// every switch so exactly one tab looks selected.
					tv_succeded.setTextColor(Color.parseColor("#db6c9b"));
					tv_consumption.setTextColor(Color.parseColor("#7b7b7b"));
				}
			}
		});
		tv_consumption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the succeeded handler, using tab number 2.
				if (fragment_nu != 2) {
					transaction = getFragmentManager().beginTransaction();
					if (fm_consumption == null) {
						fm_consumption = new MypointsConsumptionFragment_2_0();
					}
					transaction.replace(R.id.fl_points, fm_consumption);
					transaction.commit();
					fragment_nu = 2;
					tv_succeded.setTextColor(Color.parseColor("#7b7b7b"));
					tv_consumption.setTextColor(Color.parseColor("#db6c9b"));
				}
			}
		});
	}

	/**
	 * 设置默认打开Fragment
	 */
	private void initFrame() {
		// Runs before the listeners exist, making the succeeded tab the default with fragment_nu
		// set to 1, so a first tap on tv_succeded is a no-op.
		transaction = getFragmentManager().beginTransaction();

		if (fm_succeded == null) {
			fm_succeded = new MypointsSucceededFragment_2_0();
		}
		// The container may already hold a restored fragment, so replace is used here as in later
		// switches so only one fragment sits in fl_points at a time.
		transaction.replace(R.id.fl_points, fm_succeded);
		transaction.commit();
		fragment_nu = 1;
		tv_succeded.setTextColor(Color.parseColor("#db6c9b"));
		tv_consumption.setTextColor(Color.parseColor("#7b7b7b"));
	}
}
