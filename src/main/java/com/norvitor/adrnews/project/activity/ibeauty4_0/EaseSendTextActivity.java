/*
 * Collects one line of text and returns it to the screen that opened this one. onCreate sets the
 * layout, wires the header bar, and then has initView fill the content field. The send listener
 * reads that field only when tapped, so it is set by then. Non-empty text goes back under the
 * "text" extra with result code 1 and the screen closes. Empty input shows a prompt and the screen
 * stays open. In both cases the soft keyboard is hidden.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

public class EaseSendTextActivity extends CommActivity {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because the header bar and content views are looked up in this
        // layout.
        setCommContentView(R.layout.activity_ease_send_text);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化headBar
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseSendTextActivity.this.finish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("发送文字");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("发送");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so text made only of spaces such as " " passes
                // and is sent as is.
                if (!content.getText().toString().isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra("text", content.getText().toString());
                    // Closing through the back button skips this call, so the caller gets the
                    // default cancelled result and no "text" extra.
                    setResult(1, data);
                    EaseSendTextActivity.this.finish();
                } else {
                    EaseSendTextActivity.this.showToast("请输入消息");
                }
                // peekDecorView can return null before the window has a decor view, so the hide
                // call is guarded.
                View view = getWindow().peekDecorView();//获取当前窗口的DecorView
                if (null != view) {
                    InputMethodManager inputmanger = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);//管理软键盘的类
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                }
            }
        });
    }

    @Override
    public void initView() {
        // This runs after initHeadBar, but the send listener reads content only on click, by which
        // time the field is set.
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


}
