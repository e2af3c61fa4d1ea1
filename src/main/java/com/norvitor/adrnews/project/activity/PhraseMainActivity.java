/*
 * Shows the phrase hub screen. On creation it builds a PhraseNetInterface client, requests the
 * current user's own phrases and inflates one row per phrase into myPhraseLayout. Each row can
 * delete its phrase after a confirmation dialog, broadcast its text under SEND_PHRASE_ACTION and
 * close, or open PhraseMineActivity with that phrase for editing. The two header entries open the
 * system phrase list and an empty phrase editor. A successful delete clears the rows and fetches
 * the whole list again, and the static instance field lets the editor screens close this one.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.phrase.DeletePhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.DeletePhraseResponseData;
import com.norvitor.adrnews.project.data.phrase.MyPhraseListBean;
import com.norvitor.adrnews.project.data.phrase.MyPhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.MyPhraseResponseData;
import com.norvitor.adrnews.project.net.PhraseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PhraseMainActivity extends CommActivity {

	private View phraseSystem;
	private View phraseMine;
	private LayoutInflater inflater;
	private LinearLayout myPhraseLayout;
	private PhraseNetInterface phraseNetInterface;
	// 提示框
	private Ease_Dialog_Send ease_dialog_send;

	/**
	 * Action of the broadcast that carries a phrase in the "text" extra; PhraseMineActivity sends
	 * with the same constant, so senders and any receiver must agree on this string.
	 */
	public final static String SEND_PHRASE_ACTION = "ease.send.phrase.to.patient";
	/**
	 * Set in initData so other phrase screens can close this one after sending or saving. It is
	 * cleared in onDestroy if it still points here.
	 */
	public static PhraseMainActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_phrase_main);
		initHeadBar();
		// The order matters: initView finds the views and initData creates inflater and
		// phraseNetInterface, and initEvent needs both before it attaches listeners and starts the
		// list request.
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Only clears the static reference while it still points at this screen; a newer hub
		// started by turnTo from the editor may already have replaced it, and clearing
		// unconditionally would lose that reference.
		if (instance == this) {
			instance = null;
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
		title.setText("常用语");
	}

	@Override
	public void initView() {
		phraseSystem = findViewById(R.id.phraseSystem);
		phraseMine = findViewById(R.id.phraseMine);
		myPhraseLayout = (LinearLayout) findViewById(R.id.myPhraseLayout);
	}

	@Override
	public void initData() {
		instance = this;
		inflater = getLayoutInflater();
		// The client is built against the base URL from HttpHelper.loadBaseHttpUrlInterrogation,
		// the same way as in the other phrase screens.
		phraseNetInterface = new CommRestAdapter<PhraseNetInterface>(this,
				HttpHelper.loadBaseHttpUrlInterrogation(this),
				PhraseNetInterface.class).create();
	}

	@Override
	public void initEvent() {
		// Only starts the request; rows are added later, when the reply arrives in the callback.
		myCommonwordList();
		// 系统常用语
		phraseSystem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				turnTo(PhraseSystemActivity.class);
			}
		});
		// 我的常用语
		phraseMine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				turnTo(PhraseMineActivity.class);
			}
		});
	}

	private void myCommonwordList() {
		// The request carries the first stored user id as a decimal string, wrapped under the
		// "getSpecialInfo" entity name.
		phraseNetInterface.myCommonwordList(new JsonHttpEntity<MyPhraseRequestData>(this,
				"getSpecialInfo", new MyPhraseRequestData(Long
						.toString(userDao.getFirstUserId())), true),
				new CommCallback<MyPhraseResponseData>(this,
						MyPhraseResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers, MyPhraseResponseData oRet) {
						// A null reply adds no rows, so the layout stays empty.
						if (oRet != null) {
							List<MyPhraseListBean> list = oRet.getList();
							// Rows are appended to myPhraseLayout without clearing it first, so
							// any caller that reloads must remove the old views itself, as
							// deletePhrase does.
							for (final MyPhraseListBean item : list) {
								RelativeLayout planLayout = (RelativeLayout) inflater
										.inflate(R.layout.view_my_plan_item,
												null, false);
								// 删除
								Button delete = (Button) planLayout
										.findViewById(R.id.delete);
								delete.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The long id is turned into a string for the delete
										// request, which is only sent once the dialog is
										// confirmed.
										initDialogVerfication(Long
												.toString(item.getId()));
									}
								});
								// 直接发送
								Button send = (Button) planLayout
										.findViewById(R.id.send);
								send.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.putExtra("text",
												item.getContent());
										intent.setAction(SEND_PHRASE_ACTION);
										// The screen closes right after the broadcast; whatever
										// receives SEND_PHRASE_ACTION takes the text from there.
										sendBroadcast(intent);
										finish();
									}
								});

								planLayout
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												// The whole bean travels as the "item" extra;
												// PhraseMineActivity reads it back and, when
												// present, saves by update instead of add.
												intent.putExtra("item", item);
												turnTo(PhraseMineActivity.class,
														intent);
											}
										});
								TextView phraseName = (TextView) planLayout
										.findViewById(R.id.treatplanName);
								phraseName.setText(item.getContent());
								myPhraseLayout.addView(planLayout);
							}
						}
					}

					// Nothing is done on failure here, so the rows stay empty.
					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
					}
				});
	}

	private void deletePhrase(String id) {
		phraseNetInterface.deleteMyCommonword(new JsonHttpEntity<DeletePhraseRequestData>(this,
				"getSpecialInfo", new DeletePhraseRequestData(id), true),
				new CommCallback<DeletePhraseResponseData>(this,
						DeletePhraseResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers, DeletePhraseResponseData oRet) {
						// Only a flag exactly equal to the success text triggers a reload; any
						// other flag leaves the rows as they were.
						if (oRet != null && oRet.getFlag().equals("成功")) {
							// Clearing first is needed because myCommonwordList only appends;
							// without it every remaining phrase would appear twice after a delete.
							myPhraseLayout.removeAllViews();
							myCommonwordList();
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
					}
				});

	}

	/**
	 * 弹出删除确认对话框
	 * 
	 * @param id
	 *            要删除的常用语id
	 */
	private void initDialogVerfication(final String id) {
		// The dialog is kept in a field so its own listener can dismiss it. R.id.go sends the
		// delete and closes at once without waiting for the reply, while R.id.finsh only closes.
		// The last three strings are the prompt and the two button labels.
		ease_dialog_send = new Ease_Dialog_Send(PhraseMainActivity.this,
				R.style.Dialog,
				new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.go:
							deletePhrase(id);
							ease_dialog_send.dismiss();
							break;
						case R.id.finsh:
							ease_dialog_send.dismiss();
							break;
						default:
							break;
						}
					}
				}, "确定要删除该治疗意见吗?", "取消", "确定");
		ease_dialog_send.show();
	}
}
