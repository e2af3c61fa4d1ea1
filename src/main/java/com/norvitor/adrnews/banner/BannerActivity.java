/*
 * Shows a banner detail screen. Its layout and action bar are set up, then the header image,
 * title, view, comment and like counters and the WebView content area are bound in initView.
 */
package com.norvitor.adrnews.banner;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.base.ui.activity.CommActivity;

public class BannerActivity extends CommActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initView runs, because every findViewById in
        // initView looks up a view inside it.
        setCommContentView(R.layout.activity_banner);
        NorviTorActionBar.genMiddleIconActionBar(this);
        initView();
        initData();
        // The calls run in a fixed order: view lookup, then data, then events. Later steps can
        // rely on the fields bound by initView.
        initEvent();
    }

    private ImageView imageViewHeader;// 表头

    private TextView textViewTitle;// 标题
    private TextView textViewViewNum;// 浏览数
    private TextView textViewViewCommentNum;// 评论数
    private TextView textViewViewLikeNum;// 喜欢数

    private WebView webViewContent;// 内容

    @Override
    public void initView() {
        // Each cast matches the widget type declared for that id in activity_banner.
        imageViewHeader = (ImageView) findViewById(R.id.imageViewHeader);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewViewNum = (TextView) findViewById(R.id.textViewViewNum);
        textViewViewCommentNum = (TextView) findViewById(R.id.textViewViewCommentNum);
        textViewViewLikeNum = (TextView) findViewById(R.id.textViewViewLikeNum);
        webViewContent = (WebView) findViewById(R.id.webViewContent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
