/*
 * A help screen with no input of its own: onCreate sets the activity_cant_get_vercode layout
 * through the base class, then sets up the head bar, finds the single text view and fills it with
 * the fixed instructions.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 输入地址界面的帮助：如何取得微信公众号、微博主页的地址。
 */
public class HowtoActivity extends CommActivity {
    private TextView text;

    /**
     * The two sections are kept in one constant, with a blank line between them, so the whole text
     * is set with one call.
     */
    private static final String TEXT = "微信公众号：\n" +
            "1) 在微信中打开您的公众号主页或任意一篇文章\n" +
            "2) 点击右上角“…”，选择“复制链接”\n" +
            "3) 回到本应用，粘贴到地址输入框并保存\n\n" +
            "微博：\n" +
            "1) 在微博中打开您的个人主页\n" +
            "2) 点击右上角“…”，选择“复制链接”\n" +
            "3) 回到本应用，粘贴到地址输入框，可点“预览”确认后保存";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_cant_get_vercode);
        initHeadBar();
        // initView must run before initData, because initData writes into the view that initView
        // looks up.
        initView();
        initData();
        initEvent();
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
        // The title is set in code, because the layout itself is shared.
        headText.setText("如何获取地址");
    }

    @Override
    public void initView() {
        text = (TextView) findViewById(R.id.text);
    }

    @Override
    public void initData() {
        text.setText(TEXT);
    }

    /**
     * Left empty: the only control on this screen is the back button, which initHeadBar already
     * handles.
     */
    @Override
    public void initEvent() {

    }
}
