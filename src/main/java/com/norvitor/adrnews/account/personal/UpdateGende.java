/*
 * Lets the user pick a sex by tapping one of two rows and saves the choice to the server. The int
 * field sex is shared by three paths. initData seeds it from the "personal_date" extra, the row
 * click handler changes it, and the action bar's right button reads it and sends it under
 * "userSex" with the user's cId through UpdateAll. A null result from all() counts as success and
 * puts a fresh PersonalCenter_2_0 in place of the old one; otherwise the error text is shown.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateGende extends CommActivity implements OnClickListener {
	private RelativeLayout man;
	private RelativeLayout woman;
	private ImageView isMan;
	private ImageView isWoman;
	private TextView ok;
	private TextView cancel;
	/**
	 * 0 stands for the man row and 1 for the woman row; 3 means nothing is chosen yet, and saving
	 * is blocked with a prompt.
	 */
	private int sex = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_gende);
		NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(UpdateGende.this,
				"性别", new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sex==3){
							showToast("请选择你要修改的性别！");
						}else{
							// The choice goes out as text, e.g. 1 becomes "1".
							UpdateAll ua = new UpdateAll(getApplicationContext(), "userSex",sex+"",
									AccountHelper.getUserInfo(UpdateGende.this).getcId());
							JsonHttpHeader jsh = ua.all();
							if (jsh == null) {
								PersonalCenter_2_0.instance.finish();
								showToast("修改性别成功");
								Intent i = new Intent(getApplicationContext(), PersonalCenter_2_0.class);
								startActivity(i);
								finish();
							} else {
								showToast(jsh.getException());
							}
						}

					}
				});
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		man = (RelativeLayout) findViewById(R.id.man);
		woman = (RelativeLayout) findViewById(R.id.woman);
		isMan = (ImageView) findViewById(R.id.isMan);
		isWoman = (ImageView) findViewById(R.id.isWoman);
		// Row taps go to this activity's onClick; the save button uses its own listener, set in
		// onCreate.
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent i = getIntent();
		String s_gende = i.getStringExtra("personal_date");
		if ("0".equals(s_gende)) {
			isMan.setVisibility(View.VISIBLE);
			isWoman.setVisibility(View.GONE);
			sex=0;
		} else if ("1".equals(s_gende)) {
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.VISIBLE);
			sex=1;
		}else {
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.GONE);
		}
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {
		// Shows only the tapped row's check mark and records that row's code in sex.
		switch (v.getId()) {
		case R.id.man:
			isMan.setVisibility(View.VISIBLE);
			isWoman.setVisibility(View.GONE);
			sex=0;
			break;
		case R.id.woman:
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.VISIBLE);
			sex=1;
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
