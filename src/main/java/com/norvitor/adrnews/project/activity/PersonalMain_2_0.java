/*
 * Shows the signed-in user's personal center and routes each row to a settings, content or logout
 * action. On create the views are bound, the REST interfaces are built, listeners are attached and
 * the profile is requested. Each profile response fills the avatar, name or account, and the
 * verification label, and also stores the user info through AccountHelper. The profile is
 * requested again on every resume and when the profile editor returns result code 2. The exit row
 * opens a confirmation dialog that closes the local database, signs out of the server and chat,
 * clears stored login data and social accounts, then opens the login screen.
 */
package com.norvitor.adrnews.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.hyphenate.EMCallBack;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanMainActivity;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.MarkHelperInfoHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.CircleTransform;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.project.data.EaseFriend;
import com.norvitor.adrnews.project.data.GetFriendListRequestData;
import com.norvitor.adrnews.project.data.GetFriendListResponseData;
import com.norvitor.adrnews.project.data.SignOutRequestData;
import com.norvitor.adrnews.project.data.SignOutResponseData;
import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;
import com.norvitor.adrnews.project.db.EaseUser;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * A single onClick dispatches every row tap by view id, so each new row needs both a listener in
 * initEvent and a case in onClick.
 */
public class PersonalMain_2_0 extends CommActivity implements View.OnClickListener {

	private RelativeLayout rl_1,treatplan,mypoints,rl_3, mycode,password, phone, collection, contact, mymicriblog;
	private TextView  text_message;
	private ImageView head_image,passImage;
	private TextView name, number,versionName,passText;
	/**
	 * Passed to the treatment plan screen through setFlags, which replaces every flag on that
	 * intent with this value.
	 */
	public static final int FROM_PERMAIN = 0x123;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to the same object, so
	 * destroying an older instance cannot wipe a newer one.
	 */
	public static PersonalMain_2_0 instance = null;
	private GetUserInfoNetInterface cetUserInfoNetInterface;
	/**
	 * Nickname from the most recent successful profile response; it stays null until the first
	 * response, so the microblog row passes null if tapped before that.
	 */
	private String user_name;
	private LoginNetInterface loginNetInterface;
	private InterrogationNetInterface myInterface;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;
	private InviteMessgeDao inviteMessgeDao;
 private Ease_Dialog_Send ease_dialog_send;
	BroadcastReceiver ackMessageReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_main_2_0);
		// Published before initialization so other code can reach this screen as soon as it
		// exists.
		instance = PersonalMain_2_0.this;
		// Must run before removeAccount, which looks up the social platforms during logout.
		ShareSDK.initSDK(this);
		// Order matters: initView binds the views that initData writes the version into and
		// initEvent attaches listeners to, and initEvent sends the first profile request through
		// the interface initData creates.
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * The DAO is created here, so getUnreadAddressCountTotal works only after this registration
	 * has run. Each contact or group change broadcast refreshes the unread label.
	 */
	private void registerBroadcastReceiver() {
		inviteMessgeDao=new InviteMessgeDao(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				updateUnreadAddressLable();
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	public void updateUnreadAddressLable() {
		// Posted to the UI thread so the TextView is only touched there whichever thread calls
		// this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int count = getUnreadAddressCountTotal();
				// A zero count leaves the old text in place; if the label shows 3 and the count
				// drops to 0, it still shows 3.
				if (count > 0) {
					text_message.setText(String.valueOf(count));
				}

			}
		});
	}
	public int getUnreadAddressCountTotal() {
		return inviteMessgeDao.getUnreadMessagesCount();
	}
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("个人中心");
	}

	@Override
	public void initView() {
		password = (RelativeLayout) findViewById(R.id.password);
		phone = (RelativeLayout) findViewById(R.id.phone);
		collection= (RelativeLayout) findViewById(R.id.collection);
		contact= (RelativeLayout) findViewById(R.id.contact);
		rl_1= (RelativeLayout) findViewById(R.id.rl_1);
		rl_3= (RelativeLayout) findViewById(R.id.rl_3);
		mycode= (RelativeLayout) findViewById(R.id.mycode);
		mymicriblog = (RelativeLayout) findViewById(R.id.mymicriblog);
		head_image= (ImageView) findViewById(R.id.head_image);
		name= (TextView) findViewById(R.id.name);
		number= (TextView) findViewById(R.id.number);
		versionName= (TextView) findViewById(R.id.versionName);
		mypoints = (RelativeLayout) findViewById(R.id.mypoints);
		treatplan = (RelativeLayout) findViewById(R.id.treatplan);
		passImage= (ImageView) findViewById(R.id.passImage);
		passText= (TextView) findViewById(R.id.passText);
		ackMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String msgid = intent.getStringExtra("msgid");


			}
		};

	}

	@Override
	public void initData() {
		// Two interfaces use the base URL and the friend list interface uses the separate
		// interrogation URL.
		cetUserInfoNetInterface = new CommRestAdapter<>(
				this, HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class)
				.create();
		loginNetInterface = new CommRestAdapter<>(
				this, HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class)
				.create();
		myInterface = new CommRestAdapter<>(
				this, HttpHelper.loadBaseHttpUrlInterrogation(this), InterrogationNetInterface.class)
				.create();
		//获取版本号
		PackageManager pm =getPackageManager();//PackageManager对象
		try {
		// Flag 0 requests no extra package details; only versionName is read. If the package
		// lookup fails, the stack trace is printed and the label keeps its layout text.
		PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
		String version = pi.versionName;
		versionName.setText("版本号："+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initEvent() {
		password.setOnClickListener(this);
		phone.setOnClickListener(this);
		collection.setOnClickListener(this);
		contact.setOnClickListener(this);
		rl_1.setOnClickListener(this);
		rl_3.setOnClickListener(this);
		mycode.setOnClickListener(this);
		mypoints.setOnClickListener(this);
		treatplan.setOnClickListener(this);
		mymicriblog.setOnClickListener(this);
		// First profile load; onResume also requests it, so a fresh start sends two profile
		// requests.
		getUserInfo(userIdHelper.getFirstUserId());
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rl_1:
				intent = new Intent(getApplicationContext(),
						PersonalCenter_2_0.class);
				// Request code 0 is what onActivityResult checks before refreshing the profile.
				startActivityForResult(intent, 0);
				break;
			case R.id.password:
				intent = new Intent(getApplicationContext(),
						UpdatePasswordActivity_2_0.class);
				startActivity(intent);
				break;
			case R.id.phone:
				intent = new Intent(getApplicationContext(), UpdatePhoneActivity_2_0.class);
				startActivity(intent);
				break;
			case R.id.collection:
				turnTo(StoreActivity_2_0.class);
				break;
			case R.id.mymicriblog:
				intent = new Intent(this, MyMicroblogActivity_2_0.class);
				intent.putExtra("name", user_name);
				startActivity(intent);
				break;
			case R.id.mypoints:
				intent = new Intent(this, MyPointsActivity_2_0.class);
				startActivity(intent);
				break;
			case R.id.treatplan:
				intent = new Intent(this, TreatPlanMainActivity.class);
				// setFlags overwrites rather than adds, so this intent carries only FROM_PERMAIN
				// as its flags.
				intent.setFlags(FROM_PERMAIN);
				startActivity(intent);
				break;
			case R.id.mycode:
				intent = new Intent(this, MyCodeActivity.class);
				startActivity(intent);
				break;
			case R.id.contact:
				// ACTION_DIAL opens the dialer with the number filled in and places no call
				// itself.
				intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel://+8613800000000"));
				startActivity(intent);
				break;
			case R.id.rl_3:
				initDialogVerfication("您确定要退出吗?");
				break;
		}
	}

	protected void initDialogVerfication(String title) {
		// R.id.go is the confirm button and R.id.finsh the cancel button; the two strings after
		// the title are the button labels.
		ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog,new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.go:
						// Any failure while closing the database is only printed, so logout
						// continues.
						try {
							DemoDBManager.getInstance().closeDB();

						}catch (Exception e){
							e.printStackTrace();
						}
						// The server sign-out and chat logout are only started here and are not
						// awaited, and both are issued before the stored token and login data are
						// cleared.
						signOut();
						logout();
						TokenHelper.clearToken(PersonalMain_2_0.this);
						MarkHelperInfoHelper.clearLoginMessage(PersonalMain_2_0.this);
						removeAccount();
						Intent intent = new Intent(PersonalMain_2_0.this, LoginActivity_2_0.class);
						startActivity(intent);
						// Closes the main screen so the back stack under the login screen holds
						// nothing from the signed-in session.
						MainActivity.instance.finish();
						LoginHelper.clearLoginMessage(PersonalMain_2_0.this);
						finish();
						ease_dialog_send.dismiss();
						finish();
						break;
					case R.id.finsh:
						ease_dialog_send.dismiss();
						break;
					default:
						break;
				}
			}
		}, title,"取消", "确定");
		ease_dialog_send.show();
	}
	private void signOut() {
		// Both callbacks are empty, so the outcome of the sign-out request never blocks or alters
		// the local logout.
		loginNetInterface.signOut(
				new JsonHttpEntity<>(
						this,
						"signo",
						new SignOutRequestData(),
						true
				),
				new CommCallback<SignOutResponseData>(this, SignOutResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, SignOutResponseData oRet) {

					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

						return;

					}
				});
	}

	void logout() {
		final String st = getResources().getString(R.string.Are_logged_out);
		// The callback does nothing, so the local cleanup in the dialog proceeds without waiting
		// for the chat logout to finish.
		DemoHelper.getInstance().logout(false,new EMCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	private void getUserInfo(long id) {
		cetUserInfoNetInterface.getUserInfo(
				new JsonHttpEntity<>(
						this,
						"all",
						new UserInfoRequestData(id),
						true
				),
				new CommCallback<UserInfoResponseData>(this, UserInfoResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, UserInfoResponseData oRet) {
						// The fresh user info is stored before any view is updated.
						AccountHelper.setUserInfo(PersonalMain_2_0.this, oRet.getUserInfo());

						// A null or empty portrait name shows the default round drawable.
						// Otherwise the name is appended to the upload folder URL, cropped to a
						// circle, and the same default is used if loading fails.
						if (oRet.getUserInfo().getcHeadportrait() == null || "".equals(oRet.getUserInfo().getcHeadportrait())) {
							head_image.setImageResource(R.drawable.video_head_round);
						} else {
							Picasso.with(PersonalMain_2_0.this).load("http://www.appserver.example:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).error(R.drawable.video_head_round).transform(new CircleTransform()).into(head_image);
						}
						user_name = oRet.getUserInfo().getcNickname();
						// A non-empty nickname shows the name row and hides the account row; an
						// empty nickname does the reverse and shows the username.
						if(!user_name.equals("")){
							name.setVisibility(View.VISIBLE);
							number.setVisibility(View.GONE);
							name.setText("昵称："+ oRet.getUserInfo().getcNickname());

						}else{

							name.setVisibility(View.GONE);
							number.setVisibility(View.VISIBLE);
							String str = oRet.getUserInfo().getcUsername();
							number.setText("帐号："+str);
						}
						// "1" means verified and shows the badge. "0" shows the incomplete-info
						// text unless ifCheckEmpty is true, in which case the label is blanked.
						// "2" is pending review and "3" failed review. Any other value leaves the
						// label and badge as they were.
						if(oRet.getUserInfo().getCheckFlag().equals("1")){
							passText.setText("您是已认证用户");
							passImage.setVisibility(View.VISIBLE);
						}else if(oRet.getUserInfo().getCheckFlag().equals("0")&&!oRet.getUserInfo().ifCheckEmpty()){
							passText.setText("个人信息未完善");
							passImage.setVisibility(View.GONE);
						} else if(oRet.getUserInfo().getCheckFlag().equals("0")&&oRet.getUserInfo().ifCheckEmpty()){
							passText.setText("");
							passImage.setVisibility(View.GONE);
						}else if(oRet.getUserInfo().getCheckFlag().equals("2") ){
							passText.setText("待审核");
							passImage.setVisibility(View.GONE);
						}else if(oRet.getUserInfo().getCheckFlag().equals("3") ){
							passText.setText("未通过审核");
							passImage.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						// With no network the shared no-network handling runs; otherwise the
						// exception text from the response header is shown when a header exists.
						if (!NetUtils.getNetState(PersonalMain_2_0.this)) {
							doNoNetwork();
						} else if (responseHeader != null && !"".equals(responseHeader)) {
							showToast(responseHeader.getException() + "");
						}
					}
				});
	}

	/**
	 * The positive button opens login, closes the main screen and clears the login message,
	 * without the token, database or social-account cleanup done by the exit dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Intent intent = new Intent(PersonalMain_2_0.this, LoginActivity_2_0.class);
					startActivity(intent);
					MainActivity.instance.finish();
					LoginHelper.clearLoginMessage(PersonalMain_2_0.this);
					finish();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Returns true when any of the seven profile fields is empty; for example, an empty city alone
	 * gives true.
	 */
	public boolean updatePersonalPoint(){
		UserId user = userDao.getLoginUser();
		if(user.getNickName().equals("") || user.getRealName().equals("") ||user.getUserSex().equals("")
				||user.getCity().equals("")||user.getHospitalName().equals("")
				||user.getTitle().equals("")||user.getOffice().equals("")){
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause call is paired with the onResume call so the analytics service can measure
		// each visit.
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes changes made on other screens appear when the user
		// returns.
		getUserInfo(userDao.getFirstUserId());
		StatService.onResume(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the profile editor (request 0) that reports result 2 triggers a
		// reload.
		if (requestCode == 0 && resultCode == 2) {
			getUserInfo(userIdHelper.getFirstUserId());
		}
	}
	/**
	 * Each platform is unbound only when isValid reports an authorized account, so platforms never
	 * signed into are left alone.
	 */
	private void removeAccount(){
		Platform sinaPlatform= ShareSDK.getPlatform(this, SinaWeibo.NAME);
		Platform tencentQQPlatform = ShareSDK.getPlatform(this, QZone.NAME);
		Platform tencentWecharPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
		if(sinaPlatform.isValid()) {
			sinaPlatform.removeAccount();
		}
		if(tencentQQPlatform.isValid()) {
			tencentQQPlatform.removeAccount();
		}
		if(tencentWecharPlatform.isValid()) {
			tencentWecharPlatform.removeAccount();
		}
	}

	/**
	 * Fetches the doctor's friend list and caches each friend as an EaseUser through UserIdHelper.
	 */
	private void getEaseFriendList(){
		GetFriendListRequestData data=new GetFriendListRequestData();
		UserIdHelper userIdHelper = UserIdHelper.getInstance(this);
		data.setDoctorId(userIdHelper.getFirstUserId());
		myInterface.getFriendList(
				new JsonHttpEntity<>(
						this,
						"signin",
						data,
						false
				),
				new CommCallback<GetFriendListResponseData>(this, GetFriendListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, GetFriendListResponseData oRet) {
						List<EaseFriend> list=oRet.getList();
						// An empty list writes nothing; each friend's openid becomes the EaseUser
						// username and maxopenid becomes its openid before ease_update stores it.
						if(list.size()>0) {
							for (EaseFriend friend : list) {
								EaseUser easeUser = new EaseUser();
								easeUser.setNickname(friend.getNickname());
								easeUser.setHeadimage(friend.getHeadimgurl());
								easeUser.setUsername(friend.getOpenid());
								easeUser.setOpenid(friend.getMaxopenid());
								userIdHelper.ease_update(easeUser);
							}
						}

					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						return;
					}
				});
	}

}
