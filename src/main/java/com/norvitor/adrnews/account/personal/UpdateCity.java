/*
 * Lets the user pick a province and then a city from the local district database, and saves the
 * chosen city id as the "city" profile field. Province names are loaded in onCreate. Choosing a
 * province fills the city list and preselects its first city, and initData preselects the user's
 * current city when an id is passed in. The action bar button sends the update through UpdateAll;
 * on success it recreates the personal center screen and closes this one.
 */
package com.norvitor.adrnews.account.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UpdateCity extends CommActivity implements View.OnClickListener {

    private TextView tv_province, tv_city;
    /**
     * province_array and province_list share indexes, so dialog item i corresponds to
     * province_list.get(i).
     */
    String[] province_array;//dialog 省份数组显示
    List<DistrictBean> province_list;//dialog 省份全部省份
    private List<DistrictBean> city_list_all;//查询指定市 所有数据
    /**
     * city_array and city_list also share indexes, which is how a tapped city name is mapped back
     * to its id.
     */
    String[] city_array;//dialog 市数组显示
    List<DistrictBean> city_list;////dialog 当前省的所有市
    private ArrayList<String> cityArray_dialog; //当前的市数据
    /**
     * Holds the district id of the chosen city as a string; this id is what gets saved, not the
     * text in tv_city.
     */
    private String city_id = null;//当前市的 id
    DistinctDatabaseHelper text_city;
    private  String[] string_provinde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_update_city);
        NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(this, "所在城市", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_province = tv_province.getText().toString();//省份
                String s_city = tv_city.getText().toString();//城市
                // Saves only once a city id exists, whether preset by initData or picked from a
                // dialog.
                if (city_id != null && !"".equals(city_id) && city_id != null) {
                    UpdateAll updateAll = new UpdateAll(getApplicationContext(), "city", city_id, AccountHelper.getUserInfo(UpdateCity.this).getcId());
                    // A null header means UpdateAll.all() recorded no failure, which is treated as
                    // success.
                    JsonHttpHeader ss = updateAll.all();
                    if (ss == null) {
                        // Relies on the personal center screen being alive; it is finished and
                        // then started again so it opens afresh after the change.
                        PersonalCenter_2_0.instance.finish();//结束 个人中心页
                        showToast("所在城市修改成功");
                        Intent update_city_sss = new Intent(getApplicationContext(), PersonalCenter_2_0.class);
                        startActivity(update_city_sss);
                        finish();
                    } else {
                        showToast(ss.getException());
                    }
                } else {
                    showToast("请输入省份");
                }
            }
        });
        DistinctDatabaseHelper.getInstance(this).queryOne();
        /**
         * 初始化控件
         */
        initView();

        /**
         * 初始化数据
         */
        initData();

        /**
         * 初始化事件
         */
        initEvent();
        // Runs after initView, which works because the province dialog reads province_array only
        // when it is tapped.
        province_list = DistinctDatabaseHelper.getInstance(this).queryOne();//获取所有省份
        province_array = new String[province_list.size()];
        for (int i = 0; i < province_array.length; i++) {
            province_array[i] = province_list.get(i).getDistrictProvincialname();
        }

    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {

        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city dialog opens only once a province name is shown, since city_array is
                // filled on that same path.
                if (!"".equals(tv_province.getText().toString()) && tv_province.getText().toString() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCity.this);
                    builder.setItems(city_array, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            tv_city.setText(city_array[item]);
                            // item indexes city_array and city_list alike, so this picks the id of
                            // the tapped city.
                            city_id = String.valueOf(city_list.get(item).getDistrictDid());//获取dialog 对应的市id

                        }
                    });
                    builder.create().show();
                } else {
                    tv_city.setFocusableInTouchMode(false);
                }

            }
        });

        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCity.this);
                builder.setItems(province_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Picking a province replaces the city list and resets the city to its
                        // first entry, so the city shown belongs to the chosen province.
                        int id = province_list.get(item).getDistrictDid();//获取点击的省id
                        cityArray_dialog = new ArrayList<String>();
                        tv_province.setText(province_array[item]);
                        city_list = DistinctDatabaseHelper.getInstance(UpdateCity.this).queryCity(id);
                        city_array = new String[city_list.size()];
                        for (int i = 0; i < city_array.length; i++) {
                            city_array[i] = city_list.get(i).getDistrictCityname();
                        }
                        // Expects each province to have at least one city; an empty list makes
                        // index 0 throw.
                        tv_city.setText(city_array[0]);
                        city_id = String.valueOf(city_list.get(0).getDistrictDid());//获取每次选中的那一第一个 city_id

                    }
                });
                builder.create().show();
            }
        });
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The extra carries the user's current city id as a decimal string; a non-numeric value
        // makes parseInt throw.
        String int_city_id = this.getIntent().getStringExtra("personal_date");
        if (!"".equals(int_city_id) && int_city_id != null) {
            city_list_all = DistinctDatabaseHelper.getInstance(this).queryCityProvince(Integer.parseInt(int_city_id));

            if (!"".equals(city_list_all) && city_list_all != null && city_list_all.size() > 0) {
                tv_province.setText(city_list_all.get(0).getDistrictProvincialname());
                tv_city.setText(city_list_all.get(0).getDistrictCityname());
                city_id = city_list_all.get(0).getDistrictDid() + "";//修改成动态的省市id
                // The province id comes from the city's parent, so the city dialog lists that
                // province's cities without the user picking a province first.
                int id = city_list_all.get(0).getDistrictParent();//获取点击的省id
                city_list = DistinctDatabaseHelper.getInstance(this).queryCity(id);
                city_array = new String[city_list.size()];
                for (int i = 0; i < city_array.length; i++) {
                    city_array[i] = city_list.get(i).getDistrictCityname();
                }
            }
        }
    }


    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {


    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected   void   onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected   void   onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
