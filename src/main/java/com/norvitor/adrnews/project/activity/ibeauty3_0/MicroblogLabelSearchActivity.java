/*
 * Shows saved search labels and accepts a new search. When the keyboard's search action fires with
 * non-empty text, that text is stored through MicroblogLabelHelper and MicroblogSearchResult opens
 * with it as the "labelText" extra. Each onResume clears the label layout and rebuilds it from the
 * stored labels, so a label saved before leaving appears on return. Tapping a rebuilt label opens
 * the same result screen with that label. The clear button wipes both the stored labels and the
 * shown views.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.MicroblogLabelHelper;

import java.util.Collections;
import java.util.List;

public class MicroblogLabelSearchActivity extends CommActivity {

    private EditText search_editText;
    private LinearLayout labelLayout;
    private ImageButton clear;
    private TextView cancel;
    /**
     * Hint for an empty history: visible after clearing or when no labels load, and gone once at
     * least one label is drawn.
     */
    private TextView noneHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_label_search);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        search_editText = (EditText) findViewById(R.id.search_editText);
        labelLayout = (LinearLayout) findViewById(R.id.labelLayout);
        clear = (ImageButton) findViewById(R.id.clear);
        cancel = (TextView) findViewById(R.id.cancel);
        noneHistory = (TextView) findViewById(R.id.noneHistory);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        //键盘回车键监听
        search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action returns true, marking the event as consumed; other editor
                // actions return false and keep their default handling.
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击键盘上的回车键 执行搜索操作
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before either branch, so it also closes when the
                    // empty-input toast is shown.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimming makes input of only spaces count as empty, so it is neither saved
                    // nor searched.
                    String labelText=search_editText.getText().toString().trim();
                    if (labelText.isEmpty()) {
                        showToast("请输入想要搜索的内容");
                        //搜索栏不为空
                    }else {
                        // The label is saved before the result screen starts, so it is already
                        // stored when onResume rebuilds the list on return.
                        MicroblogLabelHelper.setLabels(MicroblogLabelSearchActivity.this,labelText);
                        Intent intent = new Intent(MicroblogLabelSearchActivity.this, MicroblogSearchResult.class);
                        intent.putExtra("labelText", labelText);
                        startActivity(intent);
                    }
                    handle = true;
                }
                return handle;
            }
        });
        //清除历史记录
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is cleared first, then the views, leaving the hint visible until
                // onResume draws labels again.
                MicroblogLabelHelper.clearLabels(MicroblogLabelSearchActivity.this);
                labelLayout.removeAllViews();
                noneHistory.setVisibility(View.VISIBLE);
            }
        });
        //取消搜索
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroblogLabelSearchActivity.this.finish();
                ifInputAliveThenHide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取历史记录
        labelLayout.removeAllViews();
        showHistory();
    }

    /**
     * 展示历史记录信息
     */
    protected void showHistory() {
        List<String> list = MicroblogLabelHelper.getLabels(this);
        // The helper's order is reversed before drawing, so the list's last entry ends up at the
        // top.
        Collections.reverse(list);
        if (list == null || list.isEmpty()) {
            noneHistory.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object, with a top margin of the dimen5dp offset, is shared by every
            // label view.
            params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.dimen5dp), 0, 0);
            for (int i = 0; i < list.size(); i++) {
                final List<String> labelList = list;
                // i is copied to a final local so each listener opens its own label; with three
                // labels, the third view opens labelList.get(2).
                final int index = i;
                TextView text = new TextView(this);
                // The size is given in pixels because getDimensionPixelOffset has already
                // converted the dimen13dp value.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dimen13dp));
                text.setTextColor(getResources().getColor(R.color.micro_reply_color));
                text.setLayoutParams(params);
                text.setText(list.get(i));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MicroblogLabelSearchActivity.this, MicroblogSearchResult.class);
                        intent.putExtra("labelText", labelList.get(index));
                        startActivity(intent);
                    }
                });
                labelLayout.addView(text);
            }
            noneHistory.setVisibility(View.GONE);
        }
    }
}
