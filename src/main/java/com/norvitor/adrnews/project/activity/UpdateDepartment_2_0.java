/*
 * Lets the user edit their department. The field is prefilled from the personal_date extra, and a
 * profession list fetched from the server is shown as tappable rows that copy their name into the
 * field. The header save button sends the text through UpdateAll under the key office. onCreate
 * runs initHeadBar, initView, initData and initEvent in that order, and initData must build the
 * network interface before initEvent fetches the list. When UpdateAll reports completion, the
 * local user record is updated and a new PersonalInfoActivity replaces the old one.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.data.GetProfessionRequestData;
import com.norvitor.adrnews.project.data.GetProfessionResponseData;
import com.norvitor.adrnews.project.data.ProfessionData;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdateDepartment_2_0 extends CommActivity implements OnClickListener {

	/**
	 * Trimmed text captured on each save tap. The completion listener reads it later, so it holds
	 * exactly the value that was passed to UpdateAll.
	 */
	private String s_nickName = "";
	private GetUserInfoNetInterface getUserInfoNetInterface;
	private LinearLayout listLayout;
	private EditText myTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_department_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}
	/**
	 * 初始化标题栏
	 */
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("科室（部门）");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("保存");
		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input trims to an empty string and falls through to the prompt
				// toast below.
				s_nickName = myTextView.getText().toString().trim();
				if (s_nickName != null && !"".equals(s_nickName)) {
					if (!NetUtils.getNetState(UpdateDepartment_2_0.this)) {
						doNoNetwork();
					} else {

						UpdateAll updateAll = new UpdateAll(UpdateDepartment_2_0.this, "office",s_nickName, userIdHelper.getFirstUserId());
						updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
							@Override
							public void updateOver() {
								// The existing profile screen is closed and a new one is started
								// below, so the profile screen is rebuilt after the change. This
								// screen then finishes, so going back does not return here.
								PersonalInfoActivity.instance.finish();
								showToast("科室（部门）修改成功");
								// Stores locally the same key and value that were passed to
								// UpdateAll.
								userDao.updateUserData("office",s_nickName);
								// 封装intent对象，设置跳转的界面
								Intent in = new Intent(getApplicationContext(), PersonalInfoActivity.class);
								// 开启跳转动作
								startActivity(in);
								finish();
							}
						});
						updateAll.all();
					}
				} else {
					showToast("请输入您的科室（部门）");
				}
			}
		});
	}

	@Override
	public void initView() {
		myTextView = (EditText) findViewById(R.id.nickName);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
	}
	@Override
	public void initData() {
		Intent intent = getIntent();
		String s_gende = intent.getStringExtra("personal_date");
		myTextView.setText(s_gende);
		// Created here rather than in initEvent because getProfessionList, which initEvent calls,
		// uses it right away.
		getUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				GetUserInfoNetInterface.class).create();	}
	@Override
	public void initEvent() {
		getProfessionList();
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);

	}
	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

	}
	private void getProfessionList(){
		// The request carries "1", the current row count of listLayout, and 20. A null response or
		// a failure leaves the list unchanged.
		getUserInfoNetInterface.getProfessionInfo(new JsonHttpEntity<GetProfessionRequestData>(
				this,getString(R.string.id_uploadImage),new GetProfessionRequestData("1",listLayout.getChildCount(),20), true),
				new CommCallback<GetProfessionResponseData>(this, GetProfessionResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, GetProfessionResponseData oRet) {
						if (oRet != null) {
							showList(oRet.getProfessionList());
						}
					}

					@Override
					public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable throwable,
										  RetrofitError error) {
					}
				});
	}
	/**
	 * Appends one inflated row per profession to listLayout without clearing rows that are already
	 * there. Tapping a row puts its profession name into the edit field and its id into the
	 * field's tag; the user still has to press save to send it.
	 */
	private void showList(List<ProfessionData> professionList){
		for (final ProfessionData myProfession : professionList) {
			View view = LayoutInflater.from(this).inflate(R.layout.view_update_item, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(myProfession.getProfession());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myTextView.setText(myProfession.getProfession());
					myTextView.setTag(myProfession.getId());
				}
			});
			listLayout.addView(view);
		}
	}
}
