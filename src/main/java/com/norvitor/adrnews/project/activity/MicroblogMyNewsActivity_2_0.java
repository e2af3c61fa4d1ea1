/*
 * Shows the signed-in user's message list and opens a chosen message in the detail screen.
 * initData creates the backing list bound to the adapter, the REST interface for the base URL and
 * an empty request object. initEvent then fills in that request (knowledge type "3", first stored
 * user id) and sends it once. A non-empty reply is appended to the shared list, and an empty one
 * swaps the list for the tv_nuws view. initData must run before initEvent, because the click
 * listener and the request use the fields it creates.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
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
import com.norvitor.adrnews.project.adapter.MicroblogMyNewsAdapter;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsRequestData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 消息列表
 */
public class MicroblogMyNewsActivity_2_0 extends CommActivity {
	private ListView listview;
	private MicroblogMyNewsAdapter adapter;
	/** 数据源 */
	private List<MicroblogMyNewsData> list;
	/** 上下文 */
	private Context context;
	/** 获取网络的接口 */
	private MicroblogNetInterface netInterface;
	/** 请求参数实例 */
	private MicroblogMyNewsRequestData requestData;
	private TextView tv_nuws;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that every later findViewById call in the init methods can
		// resolve its view.
		setCommContentView(R.layout.activity_microblog_my_news_2_0);
		context = this;
		initHeadBar();
		// The order matters here: initData attaches the adapter to listview, so initView must have
		// found it, and initEvent uses fields that initData sets.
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
		headText.setText("我的消息");
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void initData() {
		// The adapter holds this same list object, so adding to it or removing from it and then
		// calling notifyDataSetChanged updates the rows shown.
		list = new ArrayList<MicroblogMyNewsData>();
		adapter = new MicroblogMyNewsAdapter(this, list);
		listview.setAdapter(adapter);
		netInterface = new CommRestAdapter<MicroblogNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class)
				.create();
		requestData = new MicroblogMyNewsRequestData();
		// Looked up here so that the success callback can make it visible when the reply holds no
		// entries.
		tv_nuws = (TextView) findViewById(R.id.tv_nuws);
	}

	@Override
	public void initEvent() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MicroblogMyNewsActivity_2_0.this,
						MicroblogDetailActivity_2_0.class);
				MicroblogItemData microblogItemData = new MicroblogItemData();
				// The position is used directly as the list index, which works because the list is
				// the adapter's own backing list.
				microblogItemData.setId(list.get(position).getKnowledgeid());
				microblogItemData.setLabelList(list.get(position)
						.getLabelList());
				intent.putExtra("microblogItemData", microblogItemData);
				intent.putExtra("position", 0);
				intent.putExtra("flag", "");
				startActivity(intent);
				// After the detail screen starts, the tapped entry is dropped from the list, so
				// going back shows one row fewer.
				list.remove(position);
				adapter.notifyDataSetChanged();
			}
		});

		// The request is sent once per creation, with no paging, so the list holds only what this
		// single reply returns.
		requestData.setKnowledgetype("3");
		requestData.setUserid(UserIdHelper.getInstance(context)
				.getFirstUserId());
		
		netInterface
				.getUserReferList(
						new JsonHttpEntity<MicroblogMyNewsRequestData>(
								context, context
										.getString(R.string.id_getItemInfo),
								requestData, true),
						new CommCallback<MicroblogMyNewsResponseData>(context,
								MicroblogMyNewsResponseData.class) {

							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									MicroblogMyNewsResponseData oRet) {
								if (oRet != null && !"".equals(oRet)) {
									// For example, a reply with 4 entries adds 4 rows, while a
									// reply with 0 entries hides the list and shows the tv_nuws
									// view.
									if (oRet.getList().size() > 0) {
										list.addAll(oRet.getList());
										adapter.notifyDataSetChanged();
									} else {
										tv_nuws.setVisibility(View.VISIBLE);
										listview.setVisibility(View.GONE);
									}
								}
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader header,
									Throwable hasThrowable, RetrofitError re) {
								// 100: no network
								if (error == 100) {
									doNoNetwork();
								}
							}
						});

	}

}
