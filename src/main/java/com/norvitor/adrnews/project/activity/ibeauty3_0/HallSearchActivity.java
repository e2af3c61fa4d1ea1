/*
 * Lets the user type a keyword or tap a past one, and opens HallSearchResultActivity with it in
 * the "labelText" extra. Past keywords are kept by HallSearchHistoryHelper: a submitted search
 * stores one and the clear button wipes them all. onResume rebuilds the history views, in reverse
 * of the stored order, so a keyword added before leaving shows on return.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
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
import com.norvitor.adrnews.base.helper.HallSearchHistoryHelper;

import java.util.Collections;
import java.util.List;

public class HallSearchActivity  extends CommActivity {

    private TextView cancel;
    private ImageButton clear;
    private EditText search_editText;
    private LinearLayout labelLayout;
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
        //点击软键盘 搜索按钮  获取关键字，做搜索
        search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so their default behaviour stays.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the text is checked, so it closes even when
                    // the input is empty.
                    imm.hideSoftInputFromWindow(HallSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String labelText = search_editText.getText().toString().trim();
                    // The text is trimmed first, so input of only spaces counts as empty and is
                    // neither saved nor searched.
                    if(labelText.isEmpty()){
                        showToast("请输入想要搜索的内容");
                    }else {
                        // Saved before the result screen opens, so the keyword is in the history
                        // when onResume rebuilds it on return.
                        HallSearchHistoryHelper.setLabels(HallSearchActivity.this,labelText);
                        Intent intent = new Intent(HallSearchActivity.this,HallSearchResultActivity.class);
                        intent.putExtra("labelText",labelText);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HallSearchHistoryHelper.clearLabels(HallSearchActivity.this);
                // The views and placeholder are updated right away instead of waiting for the next
                // onResume.
                labelLayout.removeAllViews();
                noneHistory.setVisibility(View.VISIBLE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish only schedules closing, so this keyboard check still runs.
                ifInputAliveThenHide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showHistory only adds views, so without this removal each resume would add the whole
        // history again.
        labelLayout.removeAllViews();
        showHistory();
    }

    protected void showHistory(){
        List<String> list = HallSearchHistoryHelper.getLabels(this);
        // Reverses the returned list in place before it is displayed.
        Collections.reverse(list);//逆序显示
        if (list != null&&!list.isEmpty()){
            // One params object is shared by every label, giving each the dimen5dp top margin.
            final LinearLayout.LayoutParams paras  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paras.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.dimen5dp),0,0);
            for (int i =0 ; i<list.size() ; i ++){
                // Final captures let each click open the keyword shown on its own row; labelsCopy
                // is the same reversed list, not a copy.
                final List<String> labelsCopy = list;
                final int index = i;
                TextView textView = new TextView(this);
                // getDimensionPixelOffset already returns pixels, so the size is set in PX units
                // to avoid scaling it twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dimen13dp));
                textView.setTextColor(getResources().getColor(R.color.micro_reply_color));
                textView.setLayoutParams(paras);
                textView.setText(list.get(i));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HallSearchActivity.this,HallSearchResultActivity.class);
                        // Tapping a past keyword opens the results without storing it again.
                        intent.putExtra("labelText",labelsCopy.get(index));
                        startActivity(intent);
                    }
                });
                labelLayout.addView(textView);
            }
            noneHistory.setVisibility(View.GONE);
        }else {
            noneHistory.setVisibility(View.VISIBLE);
        }
    }
}
