/*
 * Edits the hospital name with a search-as-you-type list. Typing into the field requests hospitals
 * for the typed text, a pull from the bottom loads the next page, and tapping a result copies its
 * name into the field. Search and paging share one request object and one list given to the
 * adapter, and the ifDelete flag decides whether a reply replaces or extends that list. The header
 * button sends the trimmed text under the key hospitalName. On completion, the local user record
 * is updated, the old PersonalInfoActivity is finished and a new one is started.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.adapter.HospitalListAdapter_2_0;
import com.norvitor.adrnews.project.data.GetHospitalListRequestData;
import com.norvitor.adrnews.project.data.GetHospitalListResponseData;
import com.norvitor.adrnews.project.data.HospitalDetail;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdateHospital_2_0 extends CommActivity implements OnClickListener {

	private SwipyRefreshLayout mSwipeRefreshLayout;
	private String s_nickName = "";
	private GetUserInfoNetInterface cetUserInfoNetInterface;
	private EditText hospitalText;
	private ListView hospitalListView;
	/**
	 * Shared by search and paging. The text watcher sets the hospital filter and resets startIdx
	 * to 0, while a bottom pull sets startIdx to the number of rows already loaded.
	 */
	private GetHospitalListRequestData requestData;
	private HospitalListAdapter_2_0 adapter;
	/**
	 * Passed to the adapter in initData and afterwards only changed in place, never replaced, with
	 * notifyDataSetChanged after each change.
	 */
	private List<HospitalDetail> hospitalList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_hospitals_2_0);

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
				View view = UpdateHospital_2_0.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) UpdateHospital_2_0.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("医院（机构）名称");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so a name made only of spaces is rejected with the prompt toast.
				s_nickName = hospitalText.getText().toString().trim();
				if (s_nickName != null && !"".equals(s_nickName)) {
					if (!NetUtils.getNetState(UpdateHospital_2_0.this)) {
						doNoNetwork();
					} else {

						UpdateAll updateAll = new UpdateAll(UpdateHospital_2_0.this, "hospitalName",s_nickName, userIdHelper.getFirstUserId());
						updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
							@Override
							public void updateOver() {
								PersonalInfoActivity.instance.finish();
								showToast("医院（机构）名称修改成功");
								userDao.updateUserData("hospitalName",s_nickName);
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
					showToast("请输入您的医院（机构）名称");
				}
			}
		});
	}

	@Override
	public void initView() {
		hospitalText = (ContainsEmojiEditText) findViewById(R.id.nickName);
		hospitalListView = (ListView) findViewById(R.id.hospital_list);
		mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String s_gende = intent.getStringExtra("personal_date");
		// Prefilled before initEvent attaches the TextWatcher, so the starting value does not fire
		// a search.
		hospitalText.setText(s_gende);
		cetUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class).create();
		requestData = new GetHospitalListRequestData();
		// Searches start at offset 0 and ask for pages of 20 rows.
		requestData.setStartIdx(0);
		requestData.setPageSize(20);
		hospitalList = new ArrayList<HospitalDetail>();
		adapter = new HospitalListAdapter_2_0(this, hospitalList);
		hospitalListView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Setting the text fires the TextWatcher below, which starts a fresh search for
				// the chosen name.
				hospitalText.setText(hospitalList.get(position).getHospital());
			}
		});
		hospitalText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Non-empty text other than the bare word 医院 starts a new search from offset 0
				// whose reply replaces the list. Empty text clears the results. Text that is
				// exactly 医院 leaves the results as they are.
				if (!text.isEmpty() && !text.equals("医院")) {
					requestData.setHospital(text);
					requestData.setStartIdx(0);
					getHospitalList(true);
				} else if (text.isEmpty()) {
					hospitalList.clear();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				if (direction == SwipyRefreshLayoutDirection.TOP) {
				} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

					// For example, with 20 rows loaded, a pull from the bottom asks for rows from
					// offset 20 and appends them.
					requestData.setStartIdx(hospitalList.size());
					getHospitalList(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * ifDelete is true for a new search, so the reply replaces the rows, and false for paging, so
	 * the reply is appended.
	 */
	private void getHospitalList(final boolean ifDelete) {
		cetUserInfoNetInterface.getHospitalList(new JsonHttpEntity<GetHospitalListRequestData>(this,
				"all", requestData, true),
				new CommCallback<GetHospitalListResponseData>(this, GetHospitalListResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, GetHospitalListResponseData oRet) {
						// A null response or an empty list leaves the existing rows in place, even
						// for a new search, so results for the previous text stay visible.
						if (oRet != null && !oRet.getList().isEmpty()) {
							if (ifDelete) {
								hospitalList.clear();
							}
							hospitalList.addAll(oRet.getList());
							adapter.notifyDataSetChanged();
						}
						// The refresh indicator is stopped on success, including an empty reply,
						// and also in onFailure, so a pull does not leave it spinning.
						mSwipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable throwable,
										  RetrofitError error) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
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

}
