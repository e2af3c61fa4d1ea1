/*
 * Shows the stored invitation messages as a list of new followers and lets the user follow several
 * of them in one request. initData loads the messages from InviteMessgeDao into msgs, and the
 * adapter shares that list, so the check flags on those objects decide what addFriendMore sends.
 * The batch button puts the adapter into check mode. The ensure button makes sure something is
 * checked before it calls addFriendMore. A listener on the adapter's counter keeps the ensure
 * label in step with the selection. When the server returns flag 1, the sent messages are updated,
 * deleted from the database and removed from the list, and then the screen closes.
 */
package com.norvitor.adrnews.project.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ListenableInteger;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.easemob.domain.InviteMessage;
import com.norvitor.adrnews.project.adapter.NewFriendsMsgAdapter;
import com.norvitor.adrnews.project.data.AddFriendMoreRequestData;
import com.norvitor.adrnews.project.data.AddFriendsMoreResponseData;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EaseNewFriendsActivity extends CommActivity {
	private ListView listView;
	private NewFriendsMsgAdapter adapter;
	private InviteMessgeDao messgeDao;
	/**
	 * The adapter gets this same list in initData, so removals made here appear in the list after
	 * notifyDataSetChanged.
	 */
	private List<InviteMessage> msgs = new ArrayList<InviteMessage>();
	private Button batchAdd, cancel, ensure;
	private RelativeLayout batchLayout;
	private CheckBox checkAll;
	/**
	 * The request body is reused; addFriendMore overwrites all four of its fields on each call.
	 */
	private AddFriendMoreRequestData data;
	private InterrogationNetInterface interrogationNetInterface;
	private NorviTorProgressDialog progress;
	private TextView noneAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_ease_new_friend);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		TextView headtext = (TextView) findViewById(R.id.head_text);
		headtext.setText("新的粉丝");
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.back);

		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ifInputAliveThenHide();
				finish();
			}
		});

	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.list);
		batchAdd = (Button) findViewById(R.id.batchAdd);
		cancel = (Button) findViewById(R.id.cancel);
		ensure = (Button) findViewById(R.id.ensure);
		batchLayout = (RelativeLayout) findViewById(R.id.batchLayout);
		checkAll = (CheckBox) findViewById(R.id.checkAll);
		noneAdd = (TextView) findViewById(R.id.noneAdd);
	}

	@Override
	public void initData() {
		interrogationNetInterface = new CommRestAdapter<InterrogationNetInterface>(
				this, HttpHelper.loadBaseHttpUrlInterrogation(this),
				InterrogationNetInterface.class).create();
		progress = new NorviTorProgressDialog(this);
		messgeDao = new InviteMessgeDao(this);
		data = new AddFriendMoreRequestData();
		// The list is filled once here and never reloaded, so it only shrinks through the success
		// handler in addFriendMore.
		msgs.addAll(messgeDao.getMessagesList());
		if (msgs.isEmpty()) {
			noneAdd.setVisibility(View.VISIBLE);
		} else {
			noneAdd.setVisibility(View.GONE);
		}
		adapter = new NewFriendsMsgAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		batchAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				batchAdd.setVisibility(View.GONE);
				batchLayout.setVisibility(View.VISIBLE);
				adapter.showCheck(true);
				adapter.notifyDataSetChanged();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box is unchecked first because its listener only acts on a change to
				// checked. The item selections themselves are cleared by setIsCheckTrue(false)
				// below.
				checkAll.setChecked(false);
				adapter.showCheck(false);
				batchAdd.setVisibility(View.VISIBLE);
				batchLayout.setVisibility(View.GONE);
				adapter.setIsCheckTrue(false);
				adapter.notifyDataSetChanged();
			}
		});
		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!msgs.isEmpty()) {
					// The loop stops at the first checked message. The toast fires only when the
					// last index is reached without a checked one; for example, with three
					// messages and none checked it shows at i == 2.
					for (int i = 0; i < msgs.size(); i++) {
						if (msgs.get(i).isCheck()) {
							addFriendMore();
							break;
						}
						if (i == msgs.size() - 1) {
							showToast("请选择关注的粉丝");
							break;
						}
					}
				} else {
					showToast("您没有可关注的粉丝");
				}
			}
		});

		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only a change to checked is handled; unchecking the box on its own leaves the
				// item selections as they are.
				if (isChecked) {
					adapter.setIsCheckTrue(true);
					adapter.notifyDataSetChanged();
				}
			}
		});

		adapter.getDeleteNum().setOnIntegerChangeListener(
				new ListenableInteger.IntegerChangeListener() {

					@Override
					public void integerChange(int current) {
						if (current == 0) {
							ensure.setText("关注");
						} else {
							// The shown count is capped at the list size; for example, a counter
							// of 7 with 5 messages shows 关注(5).
							if (current > msgs.size()) {
								current = msgs.size();
							}
							StringBuffer sb = new StringBuffer();
							sb.append("关注");
							sb.append("(" + current + ")");
							ensure.setText(sb);
						}
					}
				});
	}

	private void addFriendMore() {
		progress.show();
		StringBuffer fuserSB = new StringBuffer();
		StringBuffer nicknameSB = new StringBuffer();
		StringBuffer headimgSB = new StringBuffer();
		final List<InviteMessage> deleteMessage = new ArrayList<InviteMessage>();
		for (int i = 0; i < msgs.size(); i++) {
			if (msgs.get(i).isCheck()) {
				deleteMessage.add(msgs.get(i));
				fuserSB.append(msgs.get(i).getFrom());
				fuserSB.append("@dribeauty@");
				nicknameSB.append(msgs.get(i).getGroupInviter());
				nicknameSB.append("@dribeauty@");
				headimgSB.append(msgs.get(i).getGroupName());
				headimgSB.append("@dribeauty@");
			}
		}
		// The separator is 11 characters long, so cutting 11 removes only the trailing one; for
		// example, picks "a" and "b" give "a@dribeauty@b@dribeauty@", which becomes
		// "a@dribeauty@b".
		String fuserString = fuserSB.subSequence(0, fuserSB.length() - 11)
				.toString();
		String nicknameString = nicknameSB.subSequence(0,
				nicknameSB.length() - 11).toString();
		String headimgString = headimgSB.subSequence(0,
				headimgSB.length() - 11).toString();

		// userDao comes from the base activity; concatenating with "" turns the id into a string.
		data.setUserName(userDao.getFirstUserId() + "");

		data.setFuserName(fuserString);
		data.setNickname(nicknameString);
		data.setHeadimgurl(headimgString);

		// The progress dialog shown at the top of this method is dismissed in both callbacks.
		interrogationNetInterface.addFriendMore(new JsonHttpEntity<>(this,
				"signin", data, false),
				new CommCallback<AddFriendsMoreResponseData>(this,
						AddFriendsMoreResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers,
							AddFriendsMoreResponseData oRet) {
						progress.dismiss();
						// Flag 1 applies the follow locally. Flag 0 only shows the server's
						// message. Any other flag closes the dialog with no further feedback.
						if (oRet.getFlag() == 1) {
							// One ContentValues object is reused; its status entry is overwritten
							// for each message before that message's row is updated.
							ContentValues values = new ContentValues();
							for (InviteMessage msg : deleteMessage) {
								values.put(
										"status",
										msg.getStatus()
												.ordinal());
								// The row is updated by its id first and then deleted by the
								// sender's name.
								messgeDao.updateMessage(msg.getId(), values);
								messgeDao.deleteMessage(msg.getFrom());
								msgs.remove(msg);
								adapter.notifyDataSetChanged();
							}
							showToast(oRet.getMessage());
							// The activity closes right after the loop, so the list refreshes made
							// inside the loop are visible only briefly.
							finish();
						} else if (oRet.getFlag() == 0) {
							showToast(oRet.getMessage());
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						progress.dismiss();
						showToast("操作失败");
					}
				});
	}
}
