/*
 * Lets the user pick contacts for a label and passes the picks on. onCreate calls initHeadBar,
 * initView, initData and initEvent in that order, since each later step uses views found by
 * initView. Contacts come from getContactList, both for the main list and for the search results
 * in serach_list. Extra picks arrive by broadcast into user_label_new, which drawingPersonal shows
 * as a row of avatars; tapping an avatar removes that pick. On confirm, the list taken from
 * contactListLayout plus user_label_new is either returned to the caller or sent on to
 * FansLabelUpdateActivity.
 */
package com.norvitor.adrnews.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.data.EaseUserLabel;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FansLabelUpdateActivity;
import com.norvitor.adrnews.project.adapter.SearchFriendAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 	选择联系人（标签）
 *
 */
public class EaseUserLabelActivity extends CommActivity{
	protected List<EaseUser> contactList;
	protected EaseContactList contactListLayout;
	protected ListView listView;
	private LinearLayout head;
	/**
	 * From avatar index 7 on (the eighth avatar), the avatar row gets a fixed width and is
	 * scrolled.
	 */
	private static final int MAX_NUM = 7;
	private SearchFriendAdapter adapter;
	private LinearLayout ll_b;
	private RelativeLayout ll_serach;
	TextView rightButton1;
	/**
	 * Labels preselected through the "label" extra and handed to contactListLayout.init; on
	 * confirm it is replaced by contactListLayout.name() with user_label_new appended.
	 */
	List<EaseUserLabel> user_label = new ArrayList<EaseUserLabel>();
	/**
	 * Picks received by broadcast; the same list object is shared with the adapter and
	 * contactListLayout and drawn as the avatar row.
	 */
	List<EaseUserLabel> user_label_new = new ArrayList<EaseUserLabel>();
	/**
	 * Holds the map from the latest fetch; getContactList also locks on it while iterating.
	 */
	private Map<String, EaseUser> contactsMap;
	private ListView user_listview;
	/**
	 * The adapter is built on this list, so getContactList clears and refills it in place instead
	 * of assigning a new list.
	 */
	List<EaseUser> serach_list;
	private EditText ed_content;
	private TextView show_tv;
	private HorizontalScrollView hs_view;
	
	public List<EaseUserLabel> getUser_label_new() {
		return user_label_new;
	}

	public void setUser_label_new(List<EaseUserLabel> user_label_new) {
		this.user_label_new = user_label_new;
	}

	public List<EaseUserLabel> getUser_label() {
		return user_label;
	}

	public void setUser_label(List<EaseUserLabel> user_label) {
		this.user_label = user_label;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_easeuser_label_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// The confirm button may already have unregistered the receiver and set it to null; the
		// check stops a second unregister, which Android rejects with IllegalArgumentException.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroy();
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
		TextView title = (TextView) findViewById(R.id.head_text);
		title.setText("选择联系人");
		rightButton1 = (TextView) findViewById(R.id.right_btn);
		rightButton1.setVisibility(View.VISIBLE);
		rightButton1.setText("确定");
		rightButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ifInputAliveThenHide();
				// With no network, doNoNetwork runs and nothing is sent or returned.
				if (NetUtils.getNetState(getApplicationContext())) {
					// is_f_a is true only when the screen was opened without a "label" extra.
					if(is_f_a){
						Intent intent=new Intent(EaseUserLabelActivity.this,FansLabelUpdateActivity.class);
						user_label=contactListLayout.name();
						if(user_label_new.size()>0)
							user_label.addAll(user_label_new);
						intent.putExtra("label",(Serializable)user_label);
						startActivity(intent);
						finish();
					}else{
						user_label=contactListLayout.name();
						if(user_label_new.size()>0)
							user_label.addAll(user_label_new);
						Intent intent=new Intent();
						intent.putExtra("label",(Serializable)user_label);
						// The caller receives result code 521 with the combined list under
						// "label".
						setResult(521, intent);
						finish();
					}
					// Unregistered here and set to null, so onDestroy skips it.
					unregisterReceiver(mBroadcastReceiver);
					mBroadcastReceiver = null;
                } else {
                    doNoNetwork();
				}
			}
		});
	}
	private boolean is_f_a=false;
	private boolean is_onclick=true;
	@Override
	public void initView() {
	        contactListLayout = (EaseContactList) findViewById(R.id.contact_list);
	        listView=contactListLayout.getListView();
			head= (LinearLayout) findViewById(R.id.head);
			user_listview = (ListView) findViewById(R.id.user_listview);
			ed_content = (EditText) findViewById(R.id.ed_content);
			ll_serach = (RelativeLayout) findViewById(R.id.ll_serach);
			hs_view= (HorizontalScrollView) findViewById(R.id.hs_view);
			show_tv=(TextView) findViewById(R.id.show_tv);
			
	}

	
	@Override
	public void initData() {
		contactList = new ArrayList<EaseUser>();
		serach_list = new ArrayList<EaseUser>();
		// A "label" extra means labels are being edited for a caller that waits for a result;
		// without it, confirm opens FansLabelUpdateActivity.
		if( getIntent().getSerializableExtra("label")!=null){
			user_label=(List<EaseUserLabel>) getIntent().getSerializableExtra("label");
		}else{
			is_f_a=true;
		}
		adapter=new SearchFriendAdapter(EaseUserLabelActivity.this, serach_list);
		user_listview.setAdapter(adapter);
	    // ll_b is looked up here rather than in initView, so initData must run before initEvent,
	    // which adds its click listener.
	    ll_b = (LinearLayout) findViewById(R.id.ll_b);
	}

	
	@Override
	public void initEvent() {
		ll_serach.setVisibility(View.GONE);
        // Type 1 loads the full contact list before contactListLayout is given it.
        getContactList(contactList,1,"");
		//设置联系人数据
        contactListLayout.init(contactList,true,user_label);
        // Returning false leaves every touch to the list's own scrolling and clicks.
        listView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}});
        //监听广播接收器
        SendPatienLibraryActivity();
		//搜索功能
		ed_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text that is empty after trimming only hides the search panel; the last results
				// stay in serach_list.
				if (!ed_content.getText().toString().trim().equals("")) {
					ll_serach.setVisibility(View.VISIBLE);
					serach_list.removeAll(serach_list);
					getContactList(serach_list,2,ed_content.getText().toString().trim());
					// Passes the current picks to the adapter before it redraws the search rows.
					adapter.setNew_label(user_label_new);
					adapter.notifyDataSetChanged();
					// No match shows ll_b in place of the result list; tapping it clears the
					// search.
					if (serach_list.size()>0) {
						ll_b.setVisibility(View.GONE);
						user_listview.setVisibility(View.VISIBLE);
					}else{
						ll_b.setVisibility(View.VISIBLE);
						user_listview.setVisibility(View.GONE);
					}
				}else{
					ll_serach.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		ll_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with empty text, which hides the search
				// panel too.
				ed_content.setText("");
				ll_b.setVisibility(View.GONE);
			}
		});
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("ease.user.label.patien.library.activity")){
				// Replaces the list reference instead of merging, so any earlier picks not in the
				// broadcast are dropped.
				user_label_new=(List<EaseUserLabel>) intent.getSerializableExtra("label_new");
				drawingPersonal();
			}
		}
	};
	
	/**
	 * 监听广播接收器
	 */
	private void SendPatienLibraryActivity(){
		// Registered from initEvent; it is released either on confirm or in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("ease.user.label.patien.library.activity");
	    registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	/**
	 * 获取联系人列表，并过滤掉黑名单和排序
	 */
	protected void getContactList(List<EaseUser> contactList,int type,String name) {
		// The given list is cleared first, so a null map returns it empty.
		contactList.clear();
		// Type 1 fetches every contact; any other type searches by the given name.
		if(type==1)
			contactsMap = DemoHelper.getInstance().getContactList();
		else
			contactsMap = DemoHelper.getInstance().getSearchContactList(name);
		if(contactsMap == null){
			return;
		}
			
		synchronized (this.contactsMap) {
			Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
			List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
			while (iterator.hasNext()) {
				Map.Entry<String, EaseUser> entry = iterator.next();
				// 兼容以前的朋友 和黑名单
				if(!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups") && !entry.getKey().equals("item_chatroom") && !entry.getKey().equals("item_robots") && !blackList.contains(entry.getKey())){
					 try {
						EaseUser user=entry.getValue();
						 // Only users whose state is "0" are kept; a user that throws here, such
						 // as one with a null state, is silently left out.
						 if (user.getState().equals("0")) {
							contactList.add(user);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// 排序
		Collections.sort(contactList, new Comparator<EaseUser>() {

			@Override
			public int compare(EaseUser lhs, EaseUser rhs) {
				int dvalue=0;
				try {
					if (lhs.getInitialLetter().equals(rhs.getInitialLetter())){
		                dvalue = lhs.getNick().compareTo(rhs.getNick());
		            }else{
		                if("#".equals(lhs.getInitialLetter())){
		                    dvalue = 1;
		                }else if("#".equals(rhs.getInitialLetter())){
		                    dvalue = -1;
		                }else{
		                    dvalue = lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
		                }
		            }
				} catch (Exception e) {
				}
				return dvalue;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}
	
	/**
	 * Same redraw as drawingPersonal, but it draws the given list and also pushes it to
	 * contactListLayout.
	 */
	public void setAdapterDrawingPersonal(List<EaseUserLabel> user_label_new){
		// Old avatars are removed first so a redraw does not add them twice.
		head.removeAllViews();
		// The button shows the pick count, e.g. three picks give "确定(3)".
		if(user_label_new.size()>0)
			rightButton1.setText("确定("+user_label_new.size()+")");
		else
			rightButton1.setText("确定");
		contactListLayout.setuser_label_new(user_label_new);
		for (int i = 0; i < user_label_new.size(); i++) {
	    	head.addView(addView(user_label_new.get(i)));
	    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)hs_view.getLayoutParams();
	    	// With MAX_NUM 7, avatars 0 to 6 leave the width as WRAP_CONTENT. From index 7 the
	    	// width is fixed at dimen280dp and the row scrolls to x = 280dp + (i−7)·35dp, so index
	    	// 9 scrolls to 280dp + 70dp in pixels.
	    	if (i>=MAX_NUM) {
				layoutParams.width=getResources().getDimensionPixelSize(R.dimen.dimen280dp);
				hs_view.setLayoutParams(layoutParams);
				hs_view.scrollTo(getResources().getDimensionPixelSize(R.dimen.dimen280dp)+((i-MAX_NUM)*getResources().getDimensionPixelSize(R.dimen.dimen35dp)), getResources().getDimensionPixelSize(R.dimen.dimen43dp));
				
			}else{
				layoutParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
			}
		}
	}
	/**
	 * 绘画个人图片
	 */
	public void drawingPersonal() {
		// Shows the current user_label_new; called after a broadcast and after an avatar is
		// removed.
		head.removeAllViews();
		if(user_label_new.size()>0)
			rightButton1.setText("确定("+user_label_new.size()+")");
		else
			rightButton1.setText("确定");
		for (int i = 0; i < user_label_new.size(); i++) {
	    	head.addView(addView(user_label_new.get(i)));
	    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)hs_view.getLayoutParams();
	    	if (i>=MAX_NUM) {
				layoutParams.width=getResources().getDimensionPixelSize(R.dimen.dimen280dp);
				hs_view.setLayoutParams(layoutParams);
				hs_view.scrollTo(getResources().getDimensionPixelSize(R.dimen.dimen280dp)+((i-MAX_NUM)*getResources().getDimensionPixelSize(R.dimen.dimen35dp)), getResources().getDimensionPixelSize(R.dimen.dimen43dp));
				
			}else{
				layoutParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
			}
		}
	}
	/**
	 * Builds one avatar view, loads the pick's head image with Glide and ties a click to that
	 * pick.
	 */
	private View addView(final EaseUserLabel userList) {
       LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_ease_uer_head, null);
       ImageView image = (ImageView) layout.findViewById(R.id.image);
       Glide.with(getApplicationContext()).load(userList.getHeadimgurl()).into(image);
       image.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
	    	// Removes this pick from the shared list and updates contactListLayout and the search
	    	// adapter before redrawing, so all three show the same picks.
	    	user_label_new.remove(userList);
			contactListLayout.setuser_label_new(user_label_new);
			adapter.setNew_label(user_label_new);
			adapter.notifyDataSetChanged();
	    	drawingPersonal();
		}
	});
       return layout;
	}

}
