/*
 * Edits one text field and returns it to the calling screen. The Intent supplies "type" and
 * "text". The type "disease" gives a single-line field limited to 10 characters, and "caserecord"
 * gives a field limited to 100. In both cases a counter shows "length/limit" and is updated on
 * every edit. Save returns result code 1 with the type and the edited text. Back finishes without
 * setting a result, so the caller gets the default cancelled result. Any other type gets no title,
 * no limit and no counter.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

public class EaseUpdateCaseActivity extends CommActivity {
    private EditText updateEdit;
    private TextView surplusNum;
    private TextView headText;
    /**
     * Editing mode read from the Intent's "type" extra in initData. It decides the title, the
     * length limit and the counter format.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_update_caserecord);
        initHeadBar();
        initView();
        initData();
        initEvent();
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

        TextView right_button = (TextView) findViewById(R.id.right_btn);
        right_button.setVisibility(View.VISIBLE);
        right_button.setText("保存");
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                Intent intent = new Intent();
                // The type is echoed back from the launching Intent so the caller can tell which
                // field the returned data belongs to.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("data", updateEdit.getText().toString());
                // Code 1 marks a save. The back path never calls setResult.
                setResult(1, intent);
                finish();


            }
        });
    }

    @Override
    public void initView() {
        updateEdit = (EditText) findViewById(R.id.updateEdit);
        surplusNum = (TextView) findViewById(R.id.surplusNum);
        headText = (TextView) findViewById(R.id.head_text);
    }


    @Override
    public void initData() {

        Intent res = getIntent();
        type = res.getStringExtra("type");
        String text = res.getStringExtra("text");
        updateEdit.setText(text);
        if (type.equals("disease")) {
            headText.setText("印诊");
            updateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//输入限制10个字
            updateEdit.setSingleLine();//只能单行显示
            // The counter starts from the preset text, so preset "abc" shows "3/10". The selection
            // then puts the cursor after the last character.
            surplusNum.setText(text.length() + "/10");
            updateEdit.setSelection(text.length());

            updateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputed from the field's full length on each change, so pasting or
                    // deleting several characters updates it in one step. Typing a fourth
                    // character shows "4/10".
                    surplusNum.setText(updateEdit.getText().length() + "/10");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else if (type.equals("caserecord")) {
            headText.setText("详情描述");
            updateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//输入限制100个字
            surplusNum.setText(text.length() + "/100 ");
            updateEdit.setSelection(text.length());
            updateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same counting as the disease mode, against the limit of 100.
                    surplusNum.setText(updateEdit.getText().length() + "/100");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }


    /**
     * There are no extra events, because every listener is attached in initHeadBar or initData.
     */
    @Override
    public void initEvent() {

    }
}
