/*
 * Lets the user edit a professional title and send it to the server. The field is prefilled from
 * the "personal_date" intent extra. The header's Done button trims the text, rejects an empty
 * value, checks the network and then passes the value to UpdateAll under the "title" key. When
 * UpdateAll reports completion, the new title is also written to the local user record. The
 * profile screen is then replaced with a fresh one and this screen closes.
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
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.db.UpdateAll;

public class UpdateTitle_2_0 extends CommActivity implements OnClickListener {

	private EditText nickName;

	private String s_nickName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_title_2_0);
		initHeadBar();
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
				// peekDecorView returns null if the decor view was never created, and the keyboard
				// is hidden only when a window token is available.
				View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("职称");
		TextView rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it is rejected before any
				// request.
				s_nickName = nickName.getText().toString().trim();
				if (s_nickName == null || "".equals(s_nickName)) {
					showToast("请输入您的职称");
					return;
				}
				// Without a connection, only the shared no-network handler runs and the title is
				// not sent.
				if(!NetUtils.getNetState(UpdateTitle_2_0.this)){
					doNoNetwork();
				}else{
					UpdateAll updateAll = new UpdateAll(UpdateTitle_2_0.this, "title", s_nickName, userIdHelper.getFirstUserId());
					updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
						@Override
						public void updateOver() {
							if (PersonalInfoActivity.instance != null) {
								PersonalInfoActivity.instance.finish();
							}
							showToast("职称修改成功");
							// Keeps the local user record in step with the value just sent, since
							// s_nickName still holds the submitted title.
							userDao.updateUserData("title", s_nickName);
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
		// The cast requires the layout's nickName view to be a ContainsEmojiEditText; any other
		// view type throws ClassCastException when the screen opens.
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);
	}

	@Override
	public void initData() {
		Intent mIntent = getIntent();
		// A missing extra yields null, which leaves the field empty.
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
		// Pairs with the resume call so the statistics library can time this screen.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
