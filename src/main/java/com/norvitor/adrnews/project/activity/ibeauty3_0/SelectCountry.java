/*
 * Shows a fixed list of country and region names and returns the one tapped to the caller.
 * setListCountry wraps each entry of s_country in a country object for SelectCountryAdapter. The
 * click handler reads the name back from s_country at the same position, which works because the
 * list is built in array order. The header back control and the back key both close the screen
 * without setting a result.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.adapter.SelectCountryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCountry extends CommActivity {

    /**
     * The order of this array is the order shown in the list, and it is the order the click
     * position indexes.
     */
    private String[] s_country = {"中国", "中国台湾", "中国香港", "中国澳门", "日本", "韩国", "泰国", "越南", "美国", "加拿大", "其他地区"};
    private List<country> list_country;
    private SelectCountryAdapter selectCountryAdapter;
    private ImageButton imageButtonBack;
    private ListView country_list;
    private String result_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_select_country_2_0);
        initHeadBar();
        initView();
        initData();
        initEvent();

    }

    private void initHeadBar() {
        //返回键
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //TitlebarText
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("选择国家地区");
    }

    @Override
    public void initView() {
        imageButtonBack = (ImageButton) findViewById(R.id.imageButtonBack);

        //展示列表
        country_list = (ListView) findViewById(R.id.country_list);
    }

    @Override
    public void initData() {
        setListCountry();
        // The list must be filled before the adapter is made, which is why setListCountry runs
        // first. The adapter gets the application context rather than this activity.
        selectCountryAdapter = new SelectCountryAdapter(getApplicationContext(), list_country);
        country_list.setAdapter(selectCountryAdapter);
    }

    private void setListCountry() {
        list_country = new ArrayList<>();
        for (int i = 0; i < s_country.length; i++) {
            country c = new country();
            c.setCountry_name(s_country[i]);
            list_country.add(c);
        }
    }

    @Override
    public void initEvent() {
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes s_country directly instead of going through the adapter.
                // This is valid because list_country holds one entry per array element, in the
                // same order.
                result_name = s_country[position];
                setResultAndFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("result_name", result_name);
        // The name goes back under the key result_name with result code 305, so a caller has to
        // match that code to read it.
        setResult(305, intent);
        finish();
    }

    /**
     * A plain holder for one name. As a non-static inner class, each instance keeps a reference to
     * this activity.
     */
    public class country {
        private String country_name;

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
