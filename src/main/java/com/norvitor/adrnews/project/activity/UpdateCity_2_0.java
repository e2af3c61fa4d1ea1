/*
 * Edits the user's city by picking a province and then one of its cities from the local district
 * database, and saves the choice. The chosen city's id is kept in city_id, which both picker
 * dialogs and the initial prefill write to. Each city name array is built in the same order as the
 * city list it came from, so a dialog position maps straight to a district id. Saving sends the id
 * through UpdateAll, writes it to the local user data, and reopens the personal info screen.
 */
package com.norvitor.adrnews.project.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.db.UpdateAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息-所在城市
 */
public class UpdateCity_2_0 extends CommActivity implements View.OnClickListener {

	private TextView tv_province;
	private TextView tv_city;
	/**
	 * The district id of the selected city as a string; the save button accepts it only when it is
	 * non-null and non-empty.
	 */
	private String city_id=null;
	List<DistrictBean> province_list;
	/**
	 * Names in the same order as province_list, so a dialog position indexes both.
	 */
	String[] province_array;
	/**
	 * Names in the same order as city_list, so the position picked in the city dialog gives the
	 * matching district id.
	 */
	String[] city_array;
	List<DistrictBean> city_list;
	private List<DistrictBean> city_list_all;
	DistinctDatabaseHelper text_city;
	private ArrayList<String> cityArray_dialog;
	private String [] cityArray;
	private String [] string_provinde;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_city_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
		
		// Provinces are loaded after initData, so the prefill of the current city does not depend
		// on this list; province_array is filled only when the query returns rows.
		province_list =	DistinctDatabaseHelper.getInstance(this).queryOne();
		if (!province_list.isEmpty()) {
			province_array = new String[province_list.size()];
			for (int i = 0; i < province_array.length; i++) {
				province_array[i] =  province_list.get(i)
						.getDistrictProvincialname();
			}
		}
		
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
		headText.setText("所在城市");
		
		TextView rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs a city id, set either by the prefill or by one of the pickers, and
				// a network connection.
				if(!"".equals(city_id)&&city_id!=null){
					if(!NetUtils.getNetState(UpdateCity_2_0.this)){
						
						doNoNetwork();
					}else {
						// Sends the "city" field with the selected id for the first user id; the
						// local update and screen change wait for the updateOver callback.
						UpdateAll updateAll = new UpdateAll(UpdateCity_2_0.this,
								"city", city_id,userIdHelper.getFirstUserId());
						updateAll
								.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
									@Override
									public void updateOver() {
										// After the server update, the old personal info screen is
										// closed and the local user record is updated. A new
										// personal info screen is then started so it shows the new
										// city, and this screen finishes.
										PersonalInfoActivity.instance.finish();
										showToast( "所在城市修改成功");
										userDao.updateUserData("city",city_id);
										Intent intent = new Intent(
												getApplicationContext(),
												PersonalInfoActivity.class);
										startActivity(intent);
										
										finish();
									}
								});
						updateAll.all();
					}
				}else {
					showToast( "请输入省份");
				}
			}
		});
	}

	public void initView() {
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The city list opens only once a province is shown, because city_array is built
			// either by the prefill or by picking a province.
			if(!tv_province.getText().toString().equals("")&&tv_province.getText().toString() != null ){
				AlertDialog.Builder builder =	new AlertDialog.Builder(UpdateCity_2_0.this);
				builder.setItems(city_array,
				 new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int item) {
				            	tv_city.setText(city_array[item]);
				            	// The tapped position indexes city_list directly, which relies on
				            	// city_array and city_list having been built together.
				            	city_id = String.valueOf(city_list.get(item).getDistrictDid());
				            	
				            }
				        });
				
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				tv_city.setFocusableInTouchMode(false);
			}
			}
		});
		tv_province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder =	new AlertDialog.Builder(UpdateCity_2_0.this);
				builder.setItems(province_array,
				 new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int item) {
				                       // Picking a province reloads its cities by the province's
				                       // district id and rebuilds city_array to match.
				                       int id =   province_list.get(item).getDistrictDid();
				                    cityArray_dialog =	new ArrayList<String>();
				                   
				                   tv_province.setText(province_array[item]);
				                   city_list  = DistinctDatabaseHelper.getInstance(UpdateCity_2_0.this).queryCity(id);
				           
				               	city_array = new String[city_list.size()];
									for (int i = 0; i < city_array.length; i++) {
										city_array[i] =  city_list.get(i)
												.getDistrictCityname();
										
									}
				            	// The first city of the new province is selected by default, so a
				            	// province change never leaves the old province's city_id behind.
				            	tv_city.setText(city_array[0]);
				            	city_id = String.valueOf(city_list.get(0).getDistrictDid());
				            	
				            }
				        });
				
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Prefills both pickers from the current city id passed in the "personal_date" extra. If the
	 * extra is missing or empty, nothing is set and the user must pick a province first.
	 */
	public void initData() {
		try {
			String int_city_id = getIntent().getStringExtra("personal_date");
			if(!"".equals(int_city_id)&&int_city_id!=null){
				city_list_all  = DistinctDatabaseHelper
						.getInstance(this).queryCityProvince(Integer.parseInt(int_city_id));
				// Only the first returned row is used; it supplies the province name, the city
				// name, the city's own id and its parent id.
				if(!"".equals(city_list_all)&&city_list_all!=null&&city_list_all.size()>0){
					tv_province.setText(city_list_all.get(0).getDistrictProvincialname()); 
					tv_city.setText(city_list_all.get(0).getDistrictCityname());
					city_id = city_list_all.get(0).getDistrictDid()+"";
					// The parent id loads the sibling cities, so the city dialog works without
					// picking the province again.
					int id = city_list_all.get(0).getDistrictParent();
					city_list = DistinctDatabaseHelper
							.getInstance(this).queryCity(id);
					city_array = new String[city_list.size()];
					for (int i = 0; i < city_array.length; i++) {
						
						city_array[i] = city_list.get(i)
								.getDistrictCityname();
						}
				}
			}
		} catch (Exception e) {
			// A non-numeric extra such as "abc" makes parseInt throw; it is logged here and the
			// screen opens with empty pickers.
			Log.e("UpdateCity_2_0", "failed to load current city", e);
		}
		
	}

	/**
	 * Nothing to do here: every listener is attached in initHeadBar and initView.
	 */
	public void initEvent() {

	}

	/**
	 * Clicks are handled by the per-view listeners set in initHeadBar and initView, so this method
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Pairs with StatService.onResume so Baidu Mobile Stats can time the visit to this page.
	 */
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		}
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		}
}
