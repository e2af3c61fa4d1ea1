/*
 * Lets the user pick a country or region from a fixed list and returns the choice to the caller.
 * initData turns the s_country array into country rows for SelectCountryAdapter. A tap reads the
 * name at the tapped position from s_country, stores it in result_name, and setResultAndFinish
 * sends it back before closing.
 */
package com.norvitor.adrnews.project.activity;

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

public class SelectCountry_2_0 extends CommActivity
{

    /**
     * Labels in display order. list_country is built from this array in the same order, so a row
     * position is also an index into it.
     */
    private String[] s_country                             = {
            "中国",
            "台湾",
            "中国香港",
            "中国澳门",
            "日本",
            "韩国",
            "泰国",
            "越南",
            "美国",
            "加拿大",
            "其他地区" };

    private List<country>   list_country;
    private SelectCountryAdapter selectCountryAdapter;
    private ImageButton     imageButtonBack;
    private ListView        country_list;
    private String          result_name;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_select_country_2_0);
        this.initHeadBar();
        this.initView();
        // The order matters: initData needs country_list from initView, and initEvent attaches the
        // listener to that same list.
        this.initData();
        this.initEvent();
    }

    private void initHeadBar()
    {
        RelativeLayout backLayout = (RelativeLayout) this.findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SelectCountry_2_0.this.finish();
            }
        });
        TextView textViewHead = (TextView) this.findViewById(R.id.head_text);
        textViewHead.setText("选择国家地区");
    }

    @Override
    public void initView()
    {
        this.imageButtonBack = (ImageButton) this.findViewById(R.id.imageButtonBack);
        this.country_list = (ListView) this.findViewById(R.id.country_list);
    }

    @Override
    public void initData()
    {
        this.setListCountry();
        // The adapter is built with the application context and receives list_country, so
        // setListCountry has to fill the list first.
        this.selectCountryAdapter = new SelectCountryAdapter(this.getApplicationContext(), this.list_country);
        this.country_list.setAdapter(this.selectCountryAdapter);
    }

    private void setListCountry()
    {
        this.list_country = new ArrayList<country>();
        for (int i = 0; i < this.s_country.length; i++)
        {
            country c = new country();
            c.setCountry_name(this.s_country[i]);
            this.list_country.add(c);
        }
    }

    @Override
    public void initEvent()
    {
        this.country_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the array, not the adapter, relying on the one-to-one order from
                // setListCountry; tapping row 4 returns the fifth label.
                SelectCountry_2_0.this.result_name = SelectCountry_2_0.this.s_country[position];
                SelectCountry_2_0.this.setResultAndFinish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private void setResultAndFinish()
    {
        Intent result = new Intent();
        result.putExtra("result_name", this.result_name);
        // The caller gets result code 305 with the name under the extra key "result_name"; finish
        // follows, so the result is delivered as this screen closes.
        this.setResult(305, result);
        this.finish();
    }

    // ---------------------------------------------------------------------
    // |
    // | 内部数据类
    // |
    // ---------------------------------------------------------------------

    public class country
    {
        private String country_name;

        public String getCountry_name()
        {
            return this.country_name;
        }

        public void setCountry_name(String country_name)
        {
            this.country_name = country_name;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Statistics calls are paired: onResume reports to StatService and onPause reports the
        // matching pause.
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }
}
