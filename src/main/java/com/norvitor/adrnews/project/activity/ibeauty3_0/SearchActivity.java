/*
 * Lets the user pick a label, either from the stored label history or from a live database search
 * of label names. It records the pick in the per-user history and opens a result screen chosen by
 * the flags of the launching intent. onCreate inflates the layout and then runs initView, initData
 * and initEvent in that order, because the listeners set up in initEvent use the views and helpers
 * the first two steps create. Tag clicks in both containers go through backAndSetResult, which
 * updates the history through isHasRepeat and insteadLabel before starting the next activity.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.ArticleLabelHistoryHelper;
import com.norvitor.adrnews.project.activity.StoreSearchResultActivity;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends CommActivity {

    private View view;
    private TagContainerLayout searchContainer, historyContainer;
    private TextView searchText, noneHistory;
    private EditText searchEditText;
    private DatabaseHelper helper;
    private List<LabelList> searchList, historyList;
    private LayoutInflater layoutInflater;
    private ImageButton clearButton;
    private TextView cancel;
    private Intent myIntent;
    private ArticleLabelHistoryHelper historyHelper;
    private Context context = this;
    /**
     * isFirst limits building the history tags to the first initEvent call, so history changes
     * made by later picks are not redrawn on this screen.
     */
    private boolean isFirst = true, isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // Inflated with a null parent and kept in view, because initView looks up every child
        // through this root.
        view = layoutInflater.inflate(R.layout.activity_search_2_0, null);
        setCommContentView(view);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        searchEditText = (EditText) view.findViewById(R.id.search_editText);
        searchContainer = (TagContainerLayout) view.findViewById(R.id.searchResult);
        searchText = (TextView) view.findViewById(R.id.search_text);
        historyContainer = (TagContainerLayout) view.findViewById(R.id.historyLabel);
        noneHistory = (TextView) view.findViewById(R.id.noneHistory);
        clearButton = (ImageButton) view.findViewById(R.id.clear);
        cancel = (TextView) view.findViewById(R.id.cancel);
    }

    @Override
    public void initData() {
        myIntent = getIntent();
        helper = DatabaseHelper.getInstance(this);
        // The history helper is built for the first user id turned into a string, so the history
        // read and written here belongs to that id.
        historyHelper = new ArticleLabelHistoryHelper(userIdHelper.getFirstUserId() + "");
        historyList = historyHelper.getHistory(context);
        // An empty label table only raises a toast; the screen still opens and the listeners are
        // still set up.
        if (helper.queryAll().isEmpty())
            showToast("未能获取到标签信息，请退出应用重新进入再获取");
    }

    @Override
    public void initEvent() {
        if (isFirst){
            if (historyList != null && historyList.size() != 0) {
                noneHistory.setVisibility(View.GONE);
                // The stored list is reversed and then cut to its first ten, so 14 stored labels
                // show the last ten stored, in reverse order. historyList keeps this reversed and
                // cut form, which keeps click positions aligned with the tags.
                Collections.reverse(historyList);
                if (historyList.size() > 10)
                    historyList = historyList.subList(0, 10);
                List<String> strList = new ArrayList<>();
                for (LabelList label : historyList)
                    strList.add(label.getLabelName());
                historyContainer.setTags(strList);
            }
            isFirst = false;
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old result tags are dropped on every change before the new query runs, so an
                // empty or unmatched query leaves the area blank with searchText shown.
                searchContainer.removeAllViews();
                if (!searchEditText.getText().toString().trim().equals("")) {
                    // searchList is replaced on each change, which keeps the position passed to
                    // the search tag listener pointing at the tags now shown. Input is trimmed, so
                    // typing only spaces counts as empty.
                    searchList = helper.findByTheLabel("labelName", searchEditText.getText().toString().trim());
                    if (!searchList.isEmpty()) {
                        List<String> strList = new ArrayList<>();
                        for (LabelList label : searchList)
                            strList.add(label.getLabelName());
                        searchContainer.setTags(strList);
                        searchText.setVisibility(View.GONE);
                    } else
                        searchText.setVisibility(View.VISIBLE);
                } else
                    searchText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history and the tags. historyList itself is left as it was,
                // but with no tags there is nothing left to click.
                historyHelper.clearHistroy(context);
                historyContainer.removeAllViews();
                noneHistory.setVisibility(View.VISIBLE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                finish();
            }
        });
        historyContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The position indexes historyList, which was reversed and cut the same way as the
                // tags, so position 0 is the first tag shown.
                backAndSetResult(position, historyList);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        searchContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                backAndSetResult(position, searchList);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }

    /**
     * Saves the picked label to history and opens a result screen. A label not yet stored is added
     * through setHistory, and one already stored is moved by insteadLabel so it is not kept twice.
     * The launching intent's flags choose the target: 564 opens StoreSearchResultActivity, 837
     * opens ArticleSearchResultActivity, and any other value opens VideoSearchResultActivity, each
     * with the label id and name as extras. This activity is not finished here.
     */
    private void backAndSetResult(int position, List<LabelList> labels) {
        LabelList label = labels.get(position);
        int repeat = isHasRepeat(label);
        if (repeat == -1) {
            historyHelper.setHistory(context, label);
        } else {
            insteadLabel(label, repeat);
        }
        if (myIntent.getFlags() == 564) {
            Intent intent = new Intent(this, StoreSearchResultActivity.class);
            intent.putExtra("labelId", label.getLabelId());
            intent.putExtra("labelName", label.getLabelName());
            startActivity(intent);
        } else if (myIntent.getFlags() == 837) {
            Intent intent = new Intent(this, ArticleSearchResultActivity.class);
            intent.putExtra("labelId", label.getLabelId());
            intent.putExtra("labelName", label.getLabelName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VideoSearchResultActivity.class);
            intent.putExtra("labelId", label.getLabelId());
            intent.putExtra("labelName", label.getLabelName());
            startActivity(intent);
        }
        ifInputAliveThenHide();
    }

    /**
     * Returns the index, in the stored and unreversed history, of the entry with the same label
     * id. It returns -1 for a null or empty history or when nothing matches. For example, stored
     * ids 4, 9, 2 and a label with id 9 give 1.
     */
    private int isHasRepeat(LabelList label) {
        List<LabelList> list = historyHelper.getHistory(this);
        if (list != null && !list.isEmpty())
            for (int i = 0; i < list.size(); i++)
                if (label.getLabelId() == list.get(i).getLabelId())
                    return i;
        return -1;
    }

    /**
     * Reads the stored list and drops the entry at position, an index from isHasRepeat into that
     * same unreversed list. It then clears storage and writes back the remaining entries in order,
     * followed by the picked label. Stored ids 4, 9, 2 with id 9 are therefore written as 4, 2, 9.
     * The method always returns true.
     */
    private boolean insteadLabel(LabelList label, int position) {
        List<LabelList> list = historyHelper.getHistory(this);
        list.remove(position);
        historyHelper.clearHistroy(this);
        for (LabelList myLabel : list) {
            historyHelper.setHistory(this, myLabel);
        }
        historyHelper.setHistory(this, label);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports to StatService that the screen is leaving the foreground; onResume below reports
        // its return.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
