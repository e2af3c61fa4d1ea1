/*
 * Lets the user choose a label, either by typing or from their history, and opens
 * StoreSearchResultActivity with that label's labelId. Each text change queries the local database
 * for matching label names. The matches are laid out as wrapping rows of TextViews by
 * whenEditTextChanged, which also draws the history area. Because the row wrapping needs each
 * container's measured width, history is drawn once in the first global layout callback: the list
 * is reversed and capped at 10. Tapping any label adds it to the per-user history unless its
 * labelId is already there, then opens the result screen. The clear button wipes the stored
 * history and the drawn labels.
 */
package com.norvitor.adrnews.store;

import com.norvitor.adrnews.project.data.Label;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.Label;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.data.Subject;
import com.norvitor.adrnews.main.article.helper.ArticleLabelHistoryHelper;
import com.norvitor.adrnews.main.article.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class StoreSearchActivity extends CommActivity{
    LayoutInflater layoutInflater;
    /**
     * This is the root inflated in onCreate, and every findViewById in initView searches it.
     */
    private View view;
    
    private EditText search;
    private ViewGroup container;
    private TextView searchText;
    private DatabaseHelper helper;
    private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
    private CheckDateUpdateRequestData checkDateUpdateRequestData;
    /**
     * itemMargins is the right-hand gap after each label in a row and is also subtracted from the
     * remaining row width. lineMargins is the top margin of every row after the first.
     */
    private int itemMargins;
    private int lineMargins;
    private TextView noneHistory;
    private LinearLayout historyLabel;
    private ArticleLabelHistoryHelper historyHelper;
    /**
     * historyList is loaded once in initData, then reversed and trimmed in the first layout
     * callback.
     */
    private List<LabelList> historyList;
    private ImageButton clearButton;
    /**
     * The global layout listener stays registered and fires on every layout, so this flag limits
     * the history drawing to one pass.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        view = layoutInflater.inflate(R.layout.activity_video_search, null);
        NorviTorActionBar.genMiddleTitleActionBar(this, "搜索");
        // The content view is set from the prebuilt view so that initView can search it.
        setCommContentView(view);
        initView();
        initData();
        initEvent();
        
    }

    @Override
    public void initView() {
        search = (EditText) view.findViewById(R.id.search_editText);
        container = (ViewGroup) view.findViewById(R.id.searchResult);
        searchText = (TextView) view.findViewById(R.id.search_text);
        noneHistory = (TextView) view.findViewById(R.id.noneHistory);
        historyLabel = (LinearLayout) view.findViewById(R.id.historyLabel);
        clearButton = (ImageButton) view.findViewById(R.id.clear);
    }

    @Override
    public void initData() {
        helper = DatabaseHelper.getInstance(this);
        articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(
                this, HttpHelper.loadBaseHttpUrl(this), ArticleLabelSearchNetInterface.class).create();
        checkDateUpdateRequestData = new CheckDateUpdateRequestData();
        Subject subject = new Subject();
        subject.setVersion(0);
        subject.setType("0");
        Label label = new Label();
        label.setVersion(10);
        label.setType("1");
        checkDateUpdateRequestData.setLabel(label);
        // Both gaps come from the same 8dp dimension resource, converted to pixels.
        itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        // History is keyed by the user's cId as a string, so each account keeps its own history.
        historyHelper = new ArticleLabelHistoryHelper(AccountHelper.getUserInfo(this).getcId() + "");
        historyList = historyHelper.getHistory(this);
    }

    @Override
    public void initEvent() {
        historyLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // history labels need the measured width, so they are laid out once after the first layout pass
                if (isFirst) {
                    // The presence check reads the history afresh from the helper, but the labels
                    // drawn come from historyList loaded in initData. An empty history leaves
                    // noneHistory visible.
                    if (historyHelper.getHistory(StoreSearchActivity.this) != null
                            && historyHelper.getHistory(StoreSearchActivity.this).size() != 0) {
                        noneHistory.setVisibility(View.GONE);
                        // Reversing and then keeping the first 10 shows the 10 entries stored
                        // last, in reverse order. For example, with 15 stored entries, entries 15
                        // down to 6 are shown.
                        Collections.reverse(historyList);
                        if (historyList.size() > 10) {
                            historyList = historyList.subList(0, 10);
                        }
                        whenEditTextChanged(historyList, historyLabel);
                    }
                    // This is cleared even when there was no history, so later layout passes never
                    // redraw the history area.
                    isFirst = false;
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored history, the drawn labels and the placeholder are all reset, but the
                // historyList field is not changed.
                historyHelper.clearHistroy(StoreSearchActivity.this);
                historyLabel.removeAllViews();
                noneHistory.setVisibility(View.VISIBLE);
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old matches are removed on every change, including when the text becomes blank.
                container.removeAllViews();
                if (!search.getText().toString().trim().equals("")) {
                    try {
                        // Label names are matched against the trimmed text. A NullPointerException
                        // from the lookup or the layout is treated as no result, and the hint text
                        // is shown.
                        List<LabelList> list = helper.findByTheLabel("labelName", search.getText().toString().trim());
                        whenEditTextChanged(list, container);
                        searchText.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        Log.e("ArticleSearchActivity","list为空");
                        searchText.setVisibility(View.VISIBLE);
                    }
                }else {
                    searchText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    
    protected void getLabels() {
        articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(
                this,getString(R.string.id_checkDataUpdate), checkDateUpdateRequestData,false), new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
                if (oRet != null && oRet.getLabel() != null) {
                    oRet.getLabel().isEmpty();
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }
    
    private void putIntoDatabase(List<LabelList> labels){
        for(LabelList bean : labels){
            bean.setId(0L);
            helper.insert(bean);
        }
    }

    // lays the labels out in rows, starting a new row when the next label does not fit
    private void whenEditTextChanged(List<LabelList> list, ViewGroup container) {
        // The usable width is the measured width minus horizontal padding. It is 0 before the
        // first layout, in which case every label gets its own row, because an empty row always
        // accepts a label.
        int containerWidth = container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft();
        LayoutInflater inflater = getLayoutInflater();
        Paint paint = new Paint();
        TextView textView = (TextView) inflater.inflate(R.layout.textview_itme, null);
        // The left and right compound padding of a sample item is added to each measured text
        // width to estimate the label's on-screen width.
        int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, 0, itemMargins, 0);
        // The paint uses the item's text size so that measureText matches the rendered width.
        paint.setTextSize(textView.getTextSize());
        // layout
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row is added at once with no top margin. Later rows use lineLayoutParams and
        // so get the top margin.
        container.addView(layout);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.setMargins(0, lineMargins, 0, 0);
        int remainWidth = containerWidth;
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getLabelName();
            list.get(i).getLabelId();
            float itemWidth = paint.measureText(text) + itemPadding;
            // For example, with containerWidth 300, itemMargins 16 and three labels 120 wide: the
            // first fits and leaves 164, and the second fits and leaves 28. The third starts a new
            // row, and after it the remaining width is 300 − 120 − 16 = 164. An empty row takes a
            // label even when it is wider than the container.
            if (remainWidth > itemWidth || layout.getChildCount() == 0) {
                addItemView(inflater, layout, tvParams, text, list.get(i));
            } else {
                // The row being closed has the right margin removed from its last label.
                resetTextViewMarginsRight(layout);
                layout = new LinearLayout(this);
                layout.setLayoutParams(lineLayoutParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflater, layout, tvParams, text, list.get(i));
                container.addView(layout);
                remainWidth = containerWidth;
            }
            // The label width is subtracted and the result rounded to the nearest int, then the
            // item margin is subtracted.
            remainWidth = (int) (remainWidth - itemWidth + 0.5f) - itemMargins;
        }
        resetTextViewMarginsRight(layout);
    }

    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // The last child gets fresh WRAP_CONTENT params with no margins, so the final label in a
        // row has no trailing gap.
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, ViewGroup.LayoutParams params, String text, final LabelList label) {
        // The item is inflated with no parent. Its margins come from the params passed to addView
        // below.
        TextView tvItem = (TextView) inflater.inflate(R.layout.textview_itme, null);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking by labelId keeps repeated taps on the same label from adding duplicate
                // history entries.
                if (!isHasRepeat(label)) {
                    historyHelper.setHistory(StoreSearchActivity.this, label);
                }
                Intent intent = new Intent(StoreSearchActivity.this,StoreSearchResultActivity.class);
                // The chosen label reaches the result screen only through this labelId extra.
                intent.putExtra("labelId", label.getLabelId());
                startActivity(intent);
                
            }
        });

        tvItem.setText(text);
        viewGroup.addView(tvItem, params);
    }

    private boolean isHasRepeat(LabelList label) {
        // History is read afresh on every call. A null or empty history counts as no repeat.
        List<LabelList> list = historyHelper.getHistory(this);
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            for (LabelList alabel : list) {
                if (label.getLabelId() == alabel.getLabelId()) {
                    return true;
                }
            }
        }
        return false;
    }



}
