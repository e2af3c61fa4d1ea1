/*
 * Lets the user type or pick a search keyword and returns it to the caller as the keyWord extra
 * with RESULT_OK. Past keywords are read from and written to EVideoClassifyHistoryHelper, which is
 * built from the first user id as a string. They are shown as tappable labels, in reverse of the
 * order the helper returns them. Submitting through the keyboard's search action saves the trimmed
 * text to history before returning, while tapping a label returns its text without saving it
 * again. Cancel finishes without calling setResult.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.EVideoClassifyHistoryHelper;

import java.util.Collections;
import java.util.List;

public class EVideoSearchActivity extends CommActivity {
	private EditText search_editText;
	private ImageView clear;
	private LinearLayout historyLabel;
	private TextView noneHistory;
	private LinearLayout labelLayout;
	private EVideoClassifyHistoryHelper historyHelper;
	private View cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_microvideo_search);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		search_editText = (EditText) findViewById(R.id.search_editText);
		clear = (ImageView) findViewById(R.id.clear);
		historyLabel = (LinearLayout) findViewById(R.id.historyLabel);
		noneHistory = (TextView) findViewById(R.id.noneHistory);
		labelLayout = (LinearLayout) findViewById(R.id.labelLayout);
		cancel = findViewById(R.id.cancel);
	}

	@Override
	public void initData() {
		// Concatenating with an empty string turns the id into the String the helper's constructor
		// takes.
		historyHelper = new EVideoClassifyHistoryHelper(userDao.getFirstUserId()
				+ "");
	}

	@Override
	public void initEvent() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before finishing so that it does not stay over the
				// calling screen.
				ifInputAliveThenHide();
				finish();
			}
		});

		search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the search action is consumed. Other actions return false and keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(EVideoSearchActivity.this
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					String labelText = search_editText.getText().toString()
							.trim();
					// Input made only of spaces trims to empty, so it gets the prompt and the
					// screen stays open.
					if (labelText.isEmpty()) {
						showToast("请输入想要搜索的内容");
					} else {
						// History stores the trimmed text, and the result below carries it too.
						historyHelper.setHistory(EVideoSearchActivity.this,
								labelText);

						Intent intent = new Intent();
						intent.putExtra("keyWord", labelText);
						EVideoSearchActivity.this.setResult(RESULT_OK, intent);
						EVideoSearchActivity.this.finish();
					}
					return true;

				}
				return false;
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored history, removes the labels already drawn and shows the
				// empty-history hint, all in one tap.
				historyHelper.clearHistroy(EVideoSearchActivity.this);
				noneHistory.setVisibility(View.VISIBLE);
				labelLayout.removeAllViews();
			}
		});

		// The history is fetched here to choose between labels and the hint, and fetched again
		// inside showHistory.
		if (historyHelper.getHistory(this) != null
				&& !historyHelper.getHistory(this).isEmpty()) {
			showHistory();
		} else {
			noneHistory.setVisibility(View.VISIBLE);
		}
	}

	/* 主要业务方法 */
	protected void showHistory() {
		final List<String> list = historyHelper.getHistory(this);
		// Reversing flips the helper's order before any label is built, so the first label shows
		// the helper's last entry.
		Collections.reverse(list);
		if (list != null && !list.isEmpty()) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A single params object with a top margin of dimen5dp is reused for every label.
			params.setMargins(0, getResources().getDimensionPixelOffset(
					R.dimen.dimen5dp), 0, 0);

			for (int i = 0; i < list.size(); i++) {
				// Final copies let the click listener capture the loop values. For example, the
				// third label holds labelIndex 2 and returns labelList.get(2).
				final int labelIndex = i;
				final List<String> labelList = list;
				TextView text = new TextView(this);
				// getDimensionPixelOffset already returns pixels, so the size is set in
				// COMPLEX_UNIT_PX to avoid scaling it twice.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimensionPixelOffset(R.dimen.dimen13dp));
				text.setTextColor(getResources().getColor(
						R.color.micro_reply_color));
				text.setLayoutParams(params);
				text.setText(list.get(i));
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("keyWord", labelList.get(labelIndex));
						EVideoSearchActivity.this.setResult(RESULT_OK, intent);
						EVideoSearchActivity.this.finish();
					}
				});
				labelLayout.addView(text);
			}
			// At least one label was added, so the empty-history hint is hidden.
			noneHistory.setVisibility(View.GONE);
		} else {
			noneHistory.setVisibility(View.VISIBLE);
		}
	}
}
