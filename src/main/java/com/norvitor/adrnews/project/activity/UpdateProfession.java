/*
 * Shows a list of professions fetched from the server and saves the one the user taps as the
 * user's profession. onCreate sets up the header, finds the list container, builds the REST
 * interface and then requests the list. Each successful response adds one row per entry to
 * listLayout. Tapping a row passes that entry's id to UpdateAll under the "profession" key. When
 * UpdateAll signals completion through its listener, the profile screen is reopened and this
 * screen closes.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norvitor.adrnews.base.ui.BottomScrollView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.data.GetProfessionRequestData;
import com.norvitor.adrnews.project.data.GetProfessionResponseData;
import com.norvitor.adrnews.project.data.ProfessionData;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 修改身份
 */
public class UpdateProfession extends CommActivity implements OnClickListener {
	private String s_nickName = "";
	private LinearLayout listLayout;
	private GetUserInfoNetInterface getUserInfoNetInterface;
	private BottomScrollView myScrollView;
    private boolean isFreshOver = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_profession);
		// The order matters: initEvent starts the request, and that request needs listLayout from
		// initView and the interface built in initData.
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
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("身份");
	}

	@Override
	public void initView() {
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		myScrollView = (BottomScrollView) findViewById(R.id.myScrollView);
	}

	@Override
	public void initData() {
		// Builds the service against the base URL from HttpHelper; it must exist before
		// getProfessionList runs.
		getUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class).create();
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
		// Pairs with the onResume call so the Baidu statistics library can time this screen.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	private void getProfessionList() {
		// Set to false while a request is in flight and back to true only when a non-null response
		// arrives, so a failed or empty response leaves it false.
		isFreshOver = false;
		// The second request argument is the number of rows already shown: a first call sends 0,
		// and a call made after 20 rows sends 20. The third argument is always 20.
		getUserInfoNetInterface.getProfessionInfo(new JsonHttpEntity<GetProfessionRequestData>(this, getString(R.string.id_uploadImage), new GetProfessionRequestData("0", listLayout.getChildCount(),20), true), new CommCallback<GetProfessionResponseData>(this, GetProfessionResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headerlist, GetProfessionResponseData oRet) {
				// A null body adds nothing and keeps the rows already shown.
				if (oRet != null) {
					showList(oRet.getProfessionList());
					isFreshOver = true;
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable e, retrofit.RetrofitError retrofitError) {
				// A failure only shows a toast; rows added earlier stay in place.
				showToast("获取身份列表失败");
			}
		});
	}

	/**
	 * Adds rows instead of replacing them, so each call grows listLayout and changes the count
	 * that the next request sends.
	 */
	private void showList(List<ProfessionData> list) {
		for (ProfessionData mProfession : list) {
			// This final copy is captured by the row's click listener, so each row saves its own
			// entry.
			final ProfessionData myProfession = mProfession;
			View view = LayoutInflater.from(this).inflate(R.layout.view_update_item, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(mProfession.getProfession());
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entry id is sent as a string, and the user id comes from the base
					// activity's local user store.
					UpdateAll updateAll = new UpdateAll(UpdateProfession.this, "profession", myProfession.getId() + "", userDao.getFirstUserId());
					updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
                        @Override
                        public void updateOver() {
                            // Any existing profile screen is closed before a new one starts, so
                            // the old screen with the previous value does not stay under the new
                            // one on the back stack.
                            if (PersonalInfoActivity.instance != null) {
                                PersonalInfoActivity.instance.finish();
                            }
                            showToast("身份修改成功");
                            Intent mIntent = new Intent(getApplicationContext(), com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    });
					updateAll.all();

				}
			});
			listLayout.addView(view);
		}
	}
}
