/*
 * Lists the user's treatment plans fetched from TreatPlanNetInterface, inflating one row per plan
 * into myPlanLayout, and lets the user open, delete or send each plan. The launching intent's
 * flags pick the mode: with 291, FLAG_ACTIVITY_CLEAR_TOP or both, rows hide Send; otherwise Send
 * broadcasts the plan under RECEIVER_ACTION and closes the screen. Deleting goes through a confirm
 * dialog, then deleteMyTreatplan, which rebuilds the list when the reply's flag reports success.
 * onResume reloads whenever the static ifUpdate is true, and the static instance points at the
 * live screen until onDestroy.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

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
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.DeleteMyTreatplanRequestData;
import com.norvitor.adrnews.project.data.DeleteMyTreatplanResponseData;
import com.norvitor.adrnews.project.data.treatplan.MyThreatPlanListRequestData;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanItem;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanListResponseData;
import com.norvitor.adrnews.project.net.TreatPlanNetInterface;

import java.io.Serializable;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 治疗方案主界面
 */
public class TreatPlanMainActivity extends CommActivity {
	private LayoutInflater inflater;//布局加载器
	private RelativeLayout treatplanModel;//添加模板
	private LinearLayout myPlanLayout;//我的治疗方案列表
	private NorviTorProgressDialog progress;//进度框
	private Ease_Dialog_Send ease_dialog_send;//删除方案时弹的提示框

	/**
	 * Set in initData and cleared in onDestroy only if it still points at this object, so
	 * destroying an older screen does not clear a newer one.
	 */
	public static TreatPlanMainActivity instance;
	/**
	 * Never reset here, so once true every resume reloads the list.
	 */
	public static boolean ifUpdate = false;//用入判断是否更新治疗方案列表UI

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_treatplan_main);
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
				ifInputAliveThenHide();
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("推荐方案");
	}

	@Override
	public void initView() {
		treatplanModel = (RelativeLayout) findViewById(R.id.treatplanModel);
		myPlanLayout = (LinearLayout) findViewById(R.id.myPlanLayout);
	}

	@Override
	public void initData() {
		instance = this;
		inflater = getLayoutInflater();
		progress = new NorviTorProgressDialog(this);
		// Built on HttpHelper.loadBaseHttpUrlInterrogation, not the loadBaseHttpUrl used by
		// StoreActivity.
		treatPlanNetInterface = new CommRestAdapter<>(this,
				HttpHelper.loadBaseHttpUrlInterrogation(this), TreatPlanNetInterface.class).create();

	}

	@Override
	public void initEvent() {
		treatplanModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				//添加if_ease标志用于判断是否是环信调用
				if (getIntent().getFlags() != 291 && getIntent().getFlags() != (Intent.FLAG_ACTIVITY_CLEAR_TOP | 291) && getIntent().getFlags() != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
					// if_ease is 0 only for flags exactly 291, FLAG_ACTIVITY_CLEAR_TOP or both
					// combined, and 1 otherwise, e.g. flags 0 gives 1; the row click below uses
					// 837 instead.
					intent.putExtra("if_ease", 1);
				} else {
					intent.putExtra("if_ease", 0);
				}
				turnTo(TreatPlanSystemActivity.class, intent);
			}
		});
		// Loads the list once at start; later reloads come from onResume or a successful delete.
		getMyTreatPlan();
	}

	//获取我的治疗方案列表调用接口
	private void getMyTreatPlan() {
		progress.show();
		// Cancelable, so the user can close it while the request runs; both callbacks dismiss it
		// as well.
		progress.setCancelable(true);

		treatPlanNetInterface.myTreatplanList(new JsonHttpEntity<>(this,
				"getSpecialInfo", new MyThreatPlanListRequestData(userDao.getFirstUserId()), true),
				new CommCallback<TreatPlanListResponseData>(this, TreatPlanListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, TreatPlanListResponseData oRet) {
						progress.dismiss();
						if (oRet != null) {
							// Old rows are removed before the null-list check, so a response
							// without a list leaves the screen empty.
							myPlanLayout.removeAllViews();

							List<TreatPlanItem> list = oRet.getList();
							if (list == null) {
								return;
							}
							for (final TreatPlanItem item : list) {
								final TreatPlanItem tItem = item;
								String planName = item.getJsonstr().getPlanName();
								RelativeLayout view_my_plan_item = (RelativeLayout) inflater.inflate(R.layout.view_my_plan_item, null, false);
								//绑定控件
								Button send = (Button) view_my_plan_item.findViewById(R.id.send);
								Button delete = (Button) view_my_plan_item.findViewById(R.id.delete);
								//如果环信调来的界面tag,则去触发环信动作,其余情况留言不可见.
								if (getIntent().getFlags() == 291 || getIntent().getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP || getIntent().getFlags() == (Intent.FLAG_ACTIVITY_CLEAR_TOP | 291)) {
									// INVISIBLE keeps Send's space in the layout while Delete gets
									// the parent-right rule.
									send.setVisibility(View.INVISIBLE);
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) delete.getLayoutParams();
									params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								} else {
									send.setVisibility(View.VISIBLE);
									send.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// Sends the whole plan item, then this screen closes.
											sendTreatPlanReceiver(item);
										}
									});
								}

								delete.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The plan's numeric id is sent to the delete request as
										// text.
										final String treatplanId = Long.toString(tItem.getId());
										//调用删除治疗方案操作,弹出提示框
										initDialogVerfication(treatplanId);
									}
								});

								//显示方案名称
								TextView treatplanName = (TextView) view_my_plan_item.findViewById(R.id.treatplanName);
								treatplanName.setText(planName);
								view_my_plan_item.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//跳转到详情,获取数据传到详情界面
										Intent intent = new Intent();
										intent.putExtra("item", tItem);
										// Parsed as (flags != 0 && flags == 837) || flags ==
										// (FLAG_ACTIVITY_CLEAR_TOP | 837). Either value opens the detail with flags 837
										// and if_ease 1; anything else uses FROM_STORE with
										// if_ease 0.
										if (getIntent().getFlags() != 0 && getIntent().getFlags() == 837 || getIntent().getFlags() == (Intent.FLAG_ACTIVITY_CLEAR_TOP | 837)) {
											intent.setFlags(837);
											intent.putExtra("if_ease", 1);
										} else {
											intent.setFlags(StoreActivity.FROM_STORE);
											intent.putExtra("if_ease", 0);
										}


										turnTo(TreatPlanDetailActivity.class, intent);
									}
								});
								// Rows are added in the order the response lists them.
								myPlanLayout.addView(view_my_plan_item);
							}
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						progress.dismiss();
					}
				});
	}

	//    删除弹出框
	public void initDialogVerfication(final String treatplanId) {
		// Button "finsh" only closes the dialog; "go" starts the delete and closes at once without
		// waiting for the reply.
		ease_dialog_send = new Ease_Dialog_Send(TreatPlanMainActivity.this, R.style.Dialog,
				new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.finsh:
								ease_dialog_send.dismiss();
								break;
							case R.id.go:
								deleteMyTreatplan(treatplanId);
								ease_dialog_send.dismiss();
								break;
						}

					}
				}, "确定要删除该治疗意见吗?", "取消", "确定");
		ease_dialog_send.show();
	}

	//删除我的治疗方案
	private void deleteMyTreatplan(final String treatplanId) {
		treatPlanNetInterface.deleteMyTreatplan(new JsonHttpEntity<>(this,
				"getSpecialInfo", new DeleteMyTreatplanRequestData(treatplanId), true),
				new CommCallback<DeleteMyTreatplanResponseData>(this, DeleteMyTreatplanResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, DeleteMyTreatplanResponseData oRet) {
						// Success is recognised only by the flag text "成功"; any other text, a null
						// flag or a failed call shows the failure toast.
						if (oRet != null && oRet.getFlag() != null
								&& oRet.getFlag().equals("成功")) {
							// Clears the rows and fetches the list again, which shows the progress
							// dialog.
							myPlanLayout.removeAllViews();
							getMyTreatPlan();
							showToast("删除成功");
						} else {
							showToast("删除失败");
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						showToast("删除失败");
					}
				});
	}

	private TreatPlanNetInterface treatPlanNetInterface;//调用网络请求相关的接口

	public static final String RECEIVER_ACTION = "ease.send.treatplan";

	private void sendTreatPlanReceiver(Serializable data) {
		//点击发送，则以广播将推荐方案的信息发出
		Intent intent = new Intent();
		// Receivers registered for RECEIVER_ACTION get the plan under the extra "treatplan".
		intent.setAction(RECEIVER_ACTION);
		intent.putExtra("treatplan", data);
		sendBroadcast(intent);

		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume while ifUpdate is true, including the first resume just after
		// initEvent's own load.
		if(ifUpdate){
			getMyTreatPlan();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
