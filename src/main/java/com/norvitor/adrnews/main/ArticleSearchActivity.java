/*
 * A search page for article labels. Typing filters labels stored in the local database and shows
 * the matches as a wrapping flow of tappable chips. A history area shows up to ten stored labels
 * in reverse of their stored order. Tapping a chip records it in the per-user history unless its
 * id is already there, then returns the label id to the caller with RESULT_OK and closes. onCreate
 * runs initView, initData and initEvent in that order, because initEvent uses the views and
 * history list that the first two set up.
 */
package com.norvitor.adrnews.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.helper.ArticleLabelHistoryHelper;
import com.norvitor.adrnews.main.article.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ArticleSearchActivity extends CommActivity {

	private DatabaseHelper helper;
	private EditText searchEditText;
	private ArticleLabelHistoryHelper historyHelper;
	private CheckDateUpdateRequestData checkDateUpdateRequestData;
	private List<String> labelName = new ArrayList<String>();
	private List<Long> cSpecialId = new ArrayList<Long>();
	private SharedPreferences sharedPreferences;
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	private ImageButton backButton;
	private ImageButton searchBtn;
	private TextView searchText;
	private LayoutInflater layoutInflater;
	/**
	 * Kept so anonymous listeners can pass the activity as a Context.
	 */
	private Context context = this;
	private LinearLayout hisLayout;
	private View view;
	private ViewGroup container = null;
	private List<LabelList> historyList;
	private int itemMargins; // item间space
	private int lineMargins; // 行间space
	private LinearLayout historyLabel;
	private TextView noneHistory;
	private ImageButton clearButton;
	/**
	 * Guards the one-time history layout, since a global layout listener fires on every layout
	 * pass.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		view = layoutInflater.inflate(R.layout.article_search_layout, null);
		      
		NorviTorActionBar.genMiddleTitleActionBar(this, "搜索");
		setCommContentView(view);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		searchEditText = (EditText) view.findViewById(R.id.search_editText);
		searchBtn = (ImageButton) view.findViewById(R.id.search_btn);
		container = (ViewGroup) view.findViewById(R.id.searchResult);
		searchText = (TextView) view.findViewById(R.id.search_text);
		historyLabel = (LinearLayout) view.findViewById(R.id.historyLabel);
		noneHistory = (TextView) view.findViewById(R.id.noneHistory);
		clearButton = (ImageButton) view.findViewById(R.id.clear);
	}

	@Override
	public void initData() {
		helper = DatabaseHelper.getInstance(this);
		articleLabelSearchNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this),
				ArticleLabelSearchNetInterface.class).create();
		sharedPreferences = getSharedPreferences("label", MODE_PRIVATE);
		// History is keyed by the logged-in user's id turned into a string, so each account keeps
		// its own list.
		historyHelper = new ArticleLabelHistoryHelper(AccountHelper.getUserInfo(this).getcId() + "");
		historyList = historyHelper.getHistory(this);
		itemMargins = this.getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		lineMargins = this.getResources().getDimensionPixelSize(R.dimen.dimen8dp);
	}

	protected void getLabels() {
		articleLabelSearchNetInterface.getLabels(
				new JsonHttpEntity<CheckDateUpdateRequestData>(this, getString(R.string.id_checkDataUpdate),
						checkDateUpdateRequestData, false),
				new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
						if (oRet == null || oRet.getLabel() == null || oRet.getLabel().isEmpty()) {
							initLabelsCached();
						}
					}

					@Override
					public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable error,
							RetrofitError retrofitError) {
						initLabelsCached();
					}
				});
	}

	private void setLabels(List<LabelList> labelLists) {

		for (Iterator iterator = labelLists.iterator(); iterator.hasNext();) {
			LabelList labelList = (LabelList) iterator.next();
			String labelString = labelList.getLabelName();
			long labelId = labelList.getLabelId();
			labelName.add(labelString);
			cSpecialId.add(labelId);
		}
	}

	private void putIntoDatabase(List<LabelList> labels) {
		for (LabelList bean : labels) {
			bean.setId(0L);
			helper.insert(bean);
		}
	}

	private void initLabelsCached() {
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		labelName.add("雀斑");
		initView();
		initEvent();
	}

	@Override
	public void initEvent() {
		// Laying out history on a layout pass rather than in onCreate gives historyLabel a
		// measured width, which whenEditTextChanged needs; the listener stays registered, so
		// isFirst stops later passes from adding the chips again.
		historyLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				if(isFirst){
					if(historyList != null && historyList.size() != 0){
						noneHistory.setVisibility(View.GONE);
						// reverse reorders the list in place and subList keeps the first ten, so
						// with 14 stored entries the last ten stored appear, newest stored first.
						Collections.reverse(historyList);
						if(historyList.size() > 10){
							historyList = historyList.subList(0, 10);
						}
						whenEditTextChanged(historyList, historyLabel);
					}
					isFirst = false;
				}
			}
		});
		
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Old results are cleared on every text change so chips from earlier queries do
				// not pile up.
				container.removeAllViews();

				// Blank or whitespace-only text skips the query and shows searchText.
				if (!searchEditText.getText().toString().trim().equals("")) {
					try {
						// Matches are looked up in the labelName column using the trimmed text.
						List<LabelList> datas = helper.findByTheLabel("labelName",
								searchEditText.getText().toString().trim());
						whenEditTextChanged(datas, container);
						searchText.setVisibility(View.GONE);
					} catch (NullPointerException e) {
						Log.e("ArticleSearchActivity", "list为空");
						searchText.setVisibility(View.VISIBLE);
					}

				} else {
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
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				historyHelper.clearHistroy(context);
				historyLabel.removeAllViews();
				noneHistory.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Builds a flow layout by hand: each chip's width is estimated as its text width measured at
	 * the chip's text size plus its left and right compound padding, and chips go on the current
	 * line while they fit, otherwise on a new line. For example, with a width of 300, chips 100
	 * wide and an 8 px gap, the first chip leaves 192, the second leaves 84, and the third (84 <
	 * 100) starts a second line, leaving 192 again.
	 */
	private void whenEditTextChanged(List<LabelList> list, ViewGroup vg) {
		// 自定义流布局需要宽度
		final int FLOW_LAYOUT_WIDTH = vg.getMeasuredWidth() - vg.getPaddingRight() - vg.getPaddingLeft();

		LayoutInflater inflater = getLayoutInflater();
		final Paint paint = new Paint();
		// A throwaway chip, inflated only to read the padding and text size used for measuring.
		final TextView itemTV = (TextView) inflater.inflate(R.layout.textview_itme, null);
		final int itemPadding = itemTV.getCompoundPaddingLeft() + itemTV.getCompoundPaddingRight();
		final LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, itemMargins, 0);
		paint.setTextSize(itemTV.getTextSize());

		LinearLayout lineLayout = new LinearLayout(this);
		lineLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		vg.addView(lineLayout);

		final LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineParams.setMargins(0, lineMargins, 0, 0);

		String str = "";
		int remainWidth = FLOW_LAYOUT_WIDTH;

		for (int i = 0; i < list.size(); i++) {
			str =  list.get(i).getLabelName();
			final long cSpecialId = list.get(i).getLabelId();
			final float textWidth = paint.measureText(str) + itemPadding;

			// The empty-line clause puts a chip wider than the whole row on a line by itself
			// instead of looping without placing it.
			if (remainWidth > textWidth || lineLayout.getChildCount() == 0) {
				addItemView(inflater, lineLayout, itemParams, str,list.get(i));
			} else {
				// The finished line's last chip loses its right margin so the row ends without a
				// trailing gap.
				resetTextViewMarginsRight(lineLayout);
				lineLayout = new LinearLayout(this);
				// Lines after the first use lineParams, which adds the top margin between rows.
				lineLayout.setLayoutParams(lineParams);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				addItemView(inflater, lineLayout, itemParams, str,list.get(i));
				vg.addView(lineLayout);
				remainWidth = FLOW_LAYOUT_WIDTH;
			}
			// Rounds the used width half up and then subtracts the gap that follows the chip.
			remainWidth = (int) (remainWidth - textWidth + .5f) - itemMargins;
		}
		resetTextViewMarginsRight(lineLayout);
	}

	private void resetTextViewMarginsRight(ViewGroup vg) {
		// Replacing the parameters with fresh WRAP_CONTENT ones drops the right margin set through
		// itemParams.
		TextView tempTV = (TextView) vg.getChildAt(vg.getChildCount() - 1);
		tempTV.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void addItemView(LayoutInflater inflater, ViewGroup vg, ViewGroup.LayoutParams params,
			String str,final LabelList label) {
		TextView itemTV = (TextView) inflater.inflate(R.layout.textview_itme, null);
		itemTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The history holds each label id at most once, checked against the stored history
				// rather than the trimmed in-memory list.
				if(!isHasRepeat(label)){
					historyHelper.setHistory(ArticleSearchActivity.this, label);
				}
				Intent intent = new Intent();
				// The caller receives the chosen id as a long extra under the key "labelId".
				intent.putExtra("labelId", label.getLabelId());
				setResult(Activity.RESULT_OK, intent);   
				finish();
			}
		});
		itemTV.setText(str);
		vg.addView(itemTV, params);
	}

	/**
	 * Matches by label id only, so two entries with different names but the same id count as a
	 * repeat; empty or null history never matches.
	 */
	private boolean isHasRepeat(LabelList label){
		List<LabelList> historyList = historyHelper.getHistory(ArticleSearchActivity.this);
		if(historyList != null && !historyList.isEmpty()){
			for (LabelList alabel : historyList) {
				if(label.getLabelId() == alabel.getLabelId()){
					return true;
				}
			}
			return false;
		} else{
			return false;
		}
	}
}
