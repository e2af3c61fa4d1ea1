/*
 * Lets the user edit a department phone number and send it to the server. The field is prefilled
 * from the "personal_date" intent extra. The header's Done button trims the text, rejects an empty
 * value, checks the network and then passes the value to UpdateAll under the "phone" key. When
 * UpdateAll reports completion, the profile screen is replaced with a fresh one and this screen
 * closes.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.db.UpdateAll;

public class UpdateTelet_2_0 extends CommActivity implements OnClickListener {

	private EditText nickName;

	private String s_nickName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_telte_2_0);
		initHeadBar();
		// initView must run before initData, because initData writes into the field that initView
		// finds.
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// peekDecorView returns null if the window's decor view was never created; in that
				// case there is no keyboard to hide.
				View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("科室电话");
		TextView rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it is rejected.
				s_nickName = nickName.getText().toString().trim();
				if (s_nickName == null || "".equals(s_nickName)) {
					showToast("请输入您的科室电话");
					return;
				}
				// Without a connection, the shared no-network handler runs and nothing is sent.
				if(!NetUtils.getNetState(UpdateTelet_2_0.this)){
					doNoNetwork();
				}else{
					UpdateAll updateAll = new UpdateAll(UpdateTelet_2_0.this, "phone", s_nickName, userIdHelper.getFirstUserId());
					updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
						@Override
						public void updateOver() {
							// Closing any existing profile instance before starting a new one
							// leaves a single profile screen showing the new value.
							if (PersonalInfoActivity.instance != null) {
								PersonalInfoActivity.instance.finish();
							}
							showToast("科室电话修改成功");
							Intent mIntent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
							startActivity(mIntent);
							finish();
							
						}
					});
					updateAll.all();
					
				}
			}
		});
	}

	@Override
	public void initView() {
		nickName = (EditText) findViewById(R.id.nickName);
	}

	@Override
	public void initData() {
		Intent mIntent = getIntent();
		// getStringExtra returns null when the extra is missing, which leaves the field empty.
		nickName.setText(mIntent.getStringExtra("personal_date"));
	}

	@Override
	public void initEvent() {
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses statistics timing for this screen, matching the resume call below.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
