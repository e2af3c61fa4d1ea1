/*
 * Runs a short-video search screen that returns a keyword to the screen that opened it. The user
 * either types a term and taps search, or taps an entry from the stored search history. In both
 * cases the term goes back under "keyWord" with RESULT_OK and the activity finishes. A typed term
 * is also checked against the history kept by MicroVideoClassifyHistoryHelper for the first stored
 * user id. onCreate needs initView and initData to run before initEvent, because the listeners and
 * the history display use the bound views and the helper.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.MicroVideoClassifyHistoryHelper;

import java.util.Collections;
import java.util.List;

/**
 * 小视频搜索
 */
public class MicroVideoSearchActivity extends CommActivity {

    private EditText search_editText;
    private Button searchButton;
    private ImageView delete_search;

    private ImageView clear;

    private TextView noneHistory;
    private TagContainerLayout tagContainer;

    private LinearLayout historyLabel;

    private int itemMargins;
    private int lineMargins;

    /**
     * Created in initData from userDao.getFirstUserId(), so every read, write and clear here
     * affects only that user's history.
     */
    private MicroVideoClassifyHistoryHelper historyHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCommContentView(R.layout.activity_microvideo_search);

        // initEvent reads history through historyHelper and sets listeners on the bound views, so
        // it must run after initView and initData.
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
                finish();
            }
        });
        ((TextView) findViewById(R.id.head_text)).setText("搜索");
    }

    @Override
    public void initView() {
        search_editText = (EditText) findViewById(R.id.search_editText);
        searchButton = (Button) findViewById(R.id.searchButton);
        delete_search = (ImageView) findViewById(R.id.delete_search);
        clear = (ImageView) findViewById(R.id.clear);
        historyLabel = (LinearLayout) findViewById(R.id.historyLabel);
        noneHistory = (TextView) findViewById(R.id.noneHistory);
        tagContainer = (TagContainerLayout) findViewById(R.id.tagContainer);
    }

    @Override
    public void initData() {
        historyHelper = new MicroVideoClassifyHistoryHelper(userDao.getFirstUserId() + "");

        itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
    }

    @Override
    public void initEvent() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term is trimmed, so input made only of spaces counts as empty and shows the
                // toast instead of searching.
                final String editText = search_editText.getText().toString().trim();
                ifInputAliveThenHide();
                if (!editText.isEmpty()) {
                    // setHistory runs only when getHistory returns a non-null list and no entry in
                    // it equals the term; when the list is null, no history is written.
                    List<String> str = historyHelper.getHistory(MicroVideoSearchActivity.this);
                    boolean mark = false;
                    if (str != null) {
                        for (String s : str) {
                            if (s.equals(editText)) {
                                historyHelper.deleteHistory(MicroVideoSearchActivity.this, s);
                                mark = true;
                                break;
                            }
                        }
                        if (!mark) {
                            historyHelper.setHistory(MicroVideoSearchActivity.this, editText);
                        }
                    }

                    // Whatever screen started this one for a result reads the term from the
                    // "keyWord" extra; finish() closes the search screen right after.
                    Intent intent = new Intent();
                    intent.putExtra("keyWord", editText);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请输入搜索内容");
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored history is cleared first, then the "no history" text is shown and the
                // container is emptied, so the screen matches the now-empty store.
                historyHelper.clearHistroy(MicroVideoSearchActivity.this);
                noneHistory.setVisibility(View.VISIBLE);
                tagContainer.removeAllTags();
            }
        });

        delete_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_editText.setText("");
            }
        });

        // A null or empty history both lead to the "no history" text; only a non-empty list
        // reaches the loop below.
        if (historyHelper.getHistory(this) == null || historyHelper.getHistory(this).isEmpty()) {
            noneHistory.setVisibility(View.VISIBLE);
        } else {
            List<String> strings = historyHelper.getHistory(this);
            if (strings.isEmpty()) {
                noneHistory.setVisibility(View.VISIBLE);
            } else {
                noneHistory.setVisibility(View.GONE);
            }
            // Entries are shown in the reverse of the order getHistory returns them.
            Collections.reverse(strings);
            for (String str : strings) {
                final String myStr = str;
                // Each entry is a view_search_item view added with addView. Its own click
                // listener, using the captured myStr, returns the entry and finishes the screen.
                View view = LayoutInflater.from(this).inflate(R.layout.view_search_item, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(str);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("keyWord", myStr);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                tagContainer.addView(view);
            }
        }

        // onTagClick returns the tapped tag's text in the same way as a search; a long click does
        // nothing.
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Intent intent = new Intent();
                intent.putExtra("keyWord", text);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }
}
