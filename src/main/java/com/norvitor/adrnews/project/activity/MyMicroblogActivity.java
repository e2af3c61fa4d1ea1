/*
 * Sets up a personal-center screen: a list whose header row, inflated from its own layout, holds
 * avatar, name and count views, plus a back button that finishes the screen. initData and
 * initEvent are empty, so these views keep their layout defaults.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 我的微头条
 */
public class MyMicroblogActivity extends CommActivity {
	private View headView;
	private ListView list;
	private ImageView image_head;
	private TextView name;
	private TextView desc_number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_my_microblog);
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
		TextView headText = (TextView) findViewById(R.id.head_text);
		// The title is fixed text and is not taken from the Intent.
		headText.setText("个人中心");
	}
	@Override
	public void initView() {
		headView=LayoutInflater.from(this).inflate(R.layout.view_my_microblog_head,null);
        image_head=(ImageView) headView.findViewById(R.id.image_head);
        name=(TextView) headView.findViewById(R.id.name);
        desc_number=(TextView) headView.findViewById(R.id.desc_number);
        list = (ListView) findViewById(R.id.list);
        // The header is added before any adapter is set, which older Android versions require of
        // ListView.
        list.addHeaderView(headView);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}
}
