/*
 * Lists the system's shared phrases. initData creates an empty list bound to a
 * PhraseSystemAdapter, and commonwordList fills that list from the server for the current user and
 * then refreshes the adapter. Tapping a row opens PhraseDetailActivity with the chosen bean in
 * "item" and "from" set to "system". The static instanse field lets PhraseMineActivity close this
 * screen after sending or saving, and it is cleared on destroy only while it still points here.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.PhraseSystemAdapter;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemBean;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemListRequestData;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemListResponseData;
import com.norvitor.adrnews.project.net.PhraseNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PhraseSystemActivity extends CommActivity {

	private ListView listView;
	private PhraseSystemAdapter adapter;
	/**
	 * The same list object the adapter holds; it is filled in place, so assigning a new list would
	 * leave the adapter showing the old one.
	 */
	private List<PhraseSystemBean> list;
	private PhraseNetInterface phraseNetInterface;

	/**
	 * Set in initData and read by PhraseMineActivity to finish this screen from there.
	 */
	public static PhraseSystemActivity instanse = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_treatplan_system);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		if (instanse == this) {
			instanse = null;
		}
		super.onDestroy();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.head_text);
		title.setText("系统常用语");
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void initData() {
		instanse = this;
		phraseNetInterface = new CommRestAdapter<PhraseNetInterface>(this,
				HttpHelper.loadBaseHttpUrlInterrogation(this),
				PhraseNetInterface.class).create();
		list = new ArrayList<PhraseSystemBean>();
		adapter = new PhraseSystemAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		// Only starts the request; it must come after initData, which creates the client, list and
		// adapter it uses.
		commonwordList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("item",
						(Serializable) list.get(position));
				intent.putExtra("from", "system");
				turnTo(PhraseDetailActivity.class, intent);
			}
		});
	}

	private void commonwordList() {
		phraseNetInterface.commonwordList(new JsonHttpEntity<PhraseSystemListRequestData>(this,
				"getSpecialInfo", new PhraseSystemListRequestData(Long
						.toString(userDao.getFirstUserId())), true),
				new CommCallback<PhraseSystemListResponseData>(this,
						PhraseSystemListResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers,
							PhraseSystemListResponseData oRet) {
						if (oRet != null && oRet.getList() != null) {
							// addAll appends to what is already there; commonwordList runs once,
							// from initEvent, so rows are not doubled.
							list.addAll(oRet.getList());
							adapter.notifyDataSetChanged();
						}
					}

					// Nothing is done on failure, so the list stays empty.
					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
					}
				});
	}
}
