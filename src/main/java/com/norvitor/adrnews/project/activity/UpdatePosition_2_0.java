/*
 * Edits the user's job title: the field is prefilled from the launching intent's "personal_date"
 * extra. A list of profession names fetched from the server is shown below the field, and tapping
 * a row copies its name into it. The header's 完成 button saves the field's text through UpdateAll
 * under the "positions" key for the current user. When the update reports completion, the open
 * personal info screen is closed and started again, and this screen finishes.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class UpdatePosition_2_0 extends CommActivity implements View.OnClickListener{
	private GetUserInfoNetInterface getUserInfoNetInterface;
	private EditText myTextView;

	private String s_nickName = "";
	private LinearLayout listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_position_2_0);
		initHeadBar();
		// initView must run before initData, which writes into myTextView, and initData before
		// initEvent, which uses getUserInfoNetInterface.
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout backRl = (RelativeLayout) findViewById(R.id.back);
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdatePosition_2_0.this.finish();
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

				}

			}
		});
		TextView textView = (TextView) findViewById(R.id.head_text);
		textView.setText("职称");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank text only shows the "please enter your position" toast; without a network
				// doNoNetwork runs; nothing is saved in either case.
				s_nickName = myTextView.getText().toString().trim();
				if (s_nickName != null && !"".equals(s_nickName)) {
					if (!NetUtils.getNetState(UpdatePosition_2_0.this)) {
						doNoNetwork();
					} else {
						UpdateAll updateAll = new UpdateAll(
								UpdatePosition_2_0.this, "positions", s_nickName,
								userIdHelper.getFirstUserId());
						updateAll
								.setUpdateOverListener(new UpdateAll.UpdateOverListener() {

									@Override
									public void updateOver() {
										// The static instance of the personal info screen is
										// finished and a new one started, then this activity
										// finishes as well.
										PersonalInfoActivity.instance.finish();
										showToast("职务修改成功");
										Intent intent = new Intent(getApplicationContext(),PersonalInfoActivity.class);
										startActivity(intent);
										finish();
									}
								});
						updateAll.all();
					}
				} else {
					showToast("请输入您的职务");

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
		getUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class)
				.create();
		myTextView.setText(getIntent().getStringExtra("personal_date"));
	}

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
	
	private void getProfessionList() {
		// The request passes "2", the current row count of listLayout (0 on the first call from
		// initEvent) and 20; failures are ignored, so the list simply stays empty.
		getUserInfoNetInterface.getProfessionInfo(
				new JsonHttpEntity<GetProfessionRequestData>(this,
						this.getString(R.string.id_uploadImage),
						new GetProfessionRequestData("2",listLayout.getChildCount(),20),true),
				new CommCallback<GetProfessionResponseData>(this,
						GetProfessionResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							GetProfessionResponseData oRet) {
						// A null response is ignored; otherwise the list is handed to showList as
						// received.
						if(oRet!=null){
							showList(oRet.getProfessionList());
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader,
							Throwable t, RetrofitError retrofitError) {
					}
				});
	}
	
	private void showList(final List<ProfessionData> professionList) {
		for (final ProfessionData myProfession : professionList) {
			// One row is inflated per profession, without a parent, and added in server order;
			// existing rows are never removed, so rows add up across calls.
			View myView = LayoutInflater.from(this).inflate(R.layout.view_update_item, null);
			TextView title = (TextView) myView.findViewById(R.id.title);
			title.setText(myProfession.getProfession());
			myView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				myTextView.setText(myProfession.getProfession());
				// Besides the name, the profession id is kept as a Long tag on the field; typing
				// in the field later changes the text but leaves this tag as it was.
				myTextView.setTag(Long.valueOf(myProfession.getId()));

				}
			});
			listLayout.addView(myView);
		}
	}
}
