/*
 * Shows one image full screen. The file name comes from the "image" extra, and Glide loads it from
 * one of two server folders chosen by the intent flags. The back area closes the screen.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

public class MedicineBigActivity extends CommActivity{
	private ImageView image;
	private RelativeLayout rl_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_medicine_big);
		initView();
		initData();
		initEvent();
	}
	
	@Override
	public void initView() {
	String iamge=getIntent().getStringExtra("image");
	image = (ImageView) findViewById(R.id.iamge);
	rl_back = (RelativeLayout) findViewById(R.id.rl_back);
	// With a null or empty name, no load is started and the view stays blank.
	if (iamge!= null && !"".equals(iamge)) {
		// Flags equal to exactly 1 choose the "tx" folder; any other value chooses "show".
		if (getIntent().getFlags()== 1) {
			Glide.with(this).load("http://203.0.113.10:7030//common-file/upload/tx/"+iamge).into(image);
		}else {
			Glide.with(this).load("http://203.0.113.10:7030//common-file/upload/show/"+iamge).into(image);
		}
	}
	
	rl_back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}

}
