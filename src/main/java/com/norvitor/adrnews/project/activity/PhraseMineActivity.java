/*
 * Edits or creates one of the user's own phrases. When started with a MyPhraseListBean in the
 * "item" extra, the text box is prefilled and Save updates that phrase by id; otherwise Save adds
 * a new phrase for the current user. The send button broadcasts the typed text under
 * PhraseMainActivity.SEND_PHRASE_ACTION without saving it, then closes this screen together with
 * any system-list or hub screen found through their static fields. After a successful save the hub
 * is finished and started again, so the new hub fetches the list with the change.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.phrase.MyPhraseListBean;
import com.norvitor.adrnews.project.data.phrase.PhraseAddRequestData;
import com.norvitor.adrnews.project.data.phrase.PhraseAddResponseData;
import com.norvitor.adrnews.project.data.phrase.UpdMinePhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.UpdMinePhraseResponseData;
import com.norvitor.adrnews.project.net.PhraseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PhraseMineActivity extends CommActivity {

	private PhraseNetInterface phraseNetInterface;
	private EditText phraseText;
	private Button send;
	/**
	 * The phrase being edited, or null when creating; the Save listener uses this null check to
	 * choose between update and add.
	 */
	private MyPhraseListBean item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_phrase_detail);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the inherited input-hiding helper before the screen closes.
				ifInputAliveThenHide();
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.head_text);
		title.setText("制作我的常用语");
		TextView rightBtn = (TextView) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both paths pass false, so Save never reaches the broadcast branch inside
				// updateMine or addMyCommonword.
				if (item != null)
					updateMine(false);
				else
					addMyCommonword(false);
			}
		});
	}

	@Override
	public void initView() {
		phraseText = (EditText) findViewById(R.id.phraseText);
		send = (Button) findViewById(R.id.send);
	}

	@Override
	public void initData() {
		phraseNetInterface = new CommRestAdapter<PhraseNetInterface>(this,
				HttpHelper.loadBaseHttpUrlInterrogation(this),
				PhraseNetInterface.class).create();
		// Runs after initView, because phraseText must already be found before it is filled.
		item = (MyPhraseListBean) getIntent().getSerializableExtra("item");
		if (item != null) {
			phraseText.setText(item.getContent());
			// Puts the cursor after the last character; for a 12-character phrase the selection
			// index is 12.
			phraseText.setSelection(item.getContent().length());
		}
	}

	@Override
	public void initEvent() {
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sends whatever the text box holds at that moment, whether it was saved or not.
				intent.putExtra("text", phraseText.getText().toString());
				intent.setAction(PhraseMainActivity.SEND_PHRASE_ACTION);
				sendBroadcast(intent);
				finish();
				// Also closes the earlier screens in the stack; each static field is null when its
				// screen was never opened or has already been destroyed.
				if (PhraseSystemActivity.instanse != null) {
					PhraseSystemActivity.instanse.finish();
				}
				if (PhraseMainActivity.instance != null) {
					PhraseMainActivity.instance.finish();
				}
			}
		});
	}

	/**
	 * ifSend chooses what follows a successful save: broadcasting the saved text, or returning to
	 * a freshly started hub.
	 */
	private void updateMine(final boolean ifSend) {
		UpdMinePhraseRequestData mData = new UpdMinePhraseRequestData();
		mData.setContent(phraseText.getText().toString());
		// Reads item.getId(), so this is only reached when item is non-null, which the Save
		// listener checks.
		mData.setCommonwordId(Long.toString(item.getId()));
		phraseNetInterface.updMyCommonword(new JsonHttpEntity<UpdMinePhraseRequestData>(this,
				"getSpecialInfo", mData, true),
				new CommCallback<UpdMinePhraseResponseData>(this,
						UpdMinePhraseResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers,
							UpdMinePhraseResponseData oRet) {
						// Success is judged by the msg text alone; any other message does nothing
						// and the screen stays open for another try.
						if (oRet != null && oRet.getMsg().equals("成功")) {
							if (ifSend) {
								Intent intent = new Intent();
								intent.putExtra("text", phraseText.getText()
										.toString());
								intent.setAction(PhraseMainActivity.SEND_PHRASE_ACTION);
								sendBroadcast(intent);
								finish();
								if (PhraseMainActivity.instance != null) {
									PhraseMainActivity.instance.finish();
								}
							} else {
								finish();
								if (PhraseMainActivity.instance != null) {
									PhraseMainActivity.instance.finish();
								}
								// Starting a new hub after finishing the old one makes it run
								// myCommonwordList again, so the edited text shows up.
								turnTo(PhraseMainActivity.class);
							}
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
					}
				});
	}

	private void addMyCommonword(final boolean ifSend) {
		PhraseAddRequestData data = new PhraseAddRequestData();
		// New phrases are tied to the first stored user id, and sysid is sent empty.
		data.setDoctorId(Long.toString(userDao.getFirstUserId()));
		data.setContent(phraseText.getText().toString());
		data.setSysid("");
		phraseNetInterface.addMyCommonword(new JsonHttpEntity<PhraseAddRequestData>(this,
				"getSpecialInfo", data, true),
				new CommCallback<PhraseAddResponseData>(this,
						PhraseAddResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers, PhraseAddResponseData oRet) {
						if (oRet != null && oRet.getMsg().equals("成功")) {
							if (ifSend) {
								Intent intent = new Intent();
								intent.putExtra("text", phraseText.getText()
										.toString());
								intent.setAction(PhraseMainActivity.SEND_PHRASE_ACTION);
								sendBroadcast(intent);
								finish();
								if (PhraseMainActivity.instance != null) {
									PhraseMainActivity.instance.finish();
								}
							} else {
								// Unlike the update path, this one also closes the system phrase
								// list before the hub is reopened.
								if (PhraseSystemActivity.instanse != null) {
									PhraseSystemActivity.instanse.finish();
								}
								if (PhraseMainActivity.instance != null) {
									PhraseMainActivity.instance.finish();
								}
								finish();
								turnTo(PhraseMainActivity.class);
							}
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
					}
				});
	}
}
