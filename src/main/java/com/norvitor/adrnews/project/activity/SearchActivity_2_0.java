/*
 * Searches article labels stored in the local database as the user types and shows the matches,
 * and the label history, as wrapped rows of clickable labels. Each text change queries
 * DatabaseHelper.findByTheLabel and redraws the result container. The history, at most 10 entries,
 * is drawn once after the first global layout, when widths are known, and redrawn in onRestart.
 * Clicking a label records it in the per-user history through ArticleLabelHistoryHelper, moving an
 * existing entry to the end, then either opens a result screen or returns the label id to the
 * caller, chosen by the starting intent's flags. historyList and isFirst are shared by the layout
 * listener and onRestart.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.base.helper.ArticleLabelHistoryHelper;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.net.ArticleLabelSearchNetInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity_2_0 extends CommActivity {

	private EditText searchEditText;
	private ViewGroup container;
	private DatabaseHelper helper;
	/**
	 * Parallel to cSpecialId: setLabels appends a name and its id at the same index.
	 */
	private List<String> labelName = new ArrayList<String>();
	private List<Long> cSpecialId = new ArrayList<Long>();

	// 请求接口
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	private CheckDateUpdateRequestData checkDateUpdateRequestData;

	/**
	 * Held so the anonymous listeners can pass the activity wherever a Context is needed.
	 */
	private Context context = this;
	private ViewGroup historyLabel;
	private TextView noneHistory;
	private ImageButton clearButton;
	private ArticleLabelHistoryHelper historyHelper;

	// 判断从搜索历史获取本地数据库搜索
	private boolean isFirst = true;
	private TextView searchText;
	private List<LabelList> historyList;

	/**
	 * Right-hand gap after each label; layout also subtracts it from the row's remaining width.
	 */
	private int itemMargins;
	/**
	 * Top margin for each row after the first.
	 */
	private int lineMargins;
	/**
	 * Root inflated once in onCreate; initView looks up children through it, so initView must run
	 * after it is created.
	 */
	private View view;
	private boolean isShow = true;
	private LayoutInflater layoutInflater;
	// 判断从哪个界面跳转过来的
	private Intent myIntent;
	private ImageView delete_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		view = layoutInflater.inflate(R.layout.activity_search_2_0, null);
		this.setCommContentView(view);
		this.initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout bacck = (RelativeLayout) findViewById(R.id.back);
		// 点击返回事件
		bacck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before finishing so it does not stay open over the
				// previous screen.
				ifInputAliveThenHide();
				SearchActivity_2_0.this.finish();

			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("搜索");
		ImageView logo = (ImageView) findViewById(R.id.headLogo);
		logo.setVisibility(View.VISIBLE);

	}

	@Override
	public void initView() {
		searchEditText = (EditText) view.findViewById(R.id.search_editText);
		container = (ViewGroup) view.findViewById(R.id.searchResult);
		searchText = (TextView) view.findViewById(R.id.search_text);
		historyLabel = (ViewGroup) view.findViewById(R.id.historyLabel);

		noneHistory = (TextView) view.findViewById(R.id.noneHistory);
		clearButton = (ImageButton) view.findViewById(R.id.clear);
		delete_search = (ImageView) view.findViewById(R.id.delete_search);

	}

	@Override
	public void initData() {

		myIntent = this.getIntent();

		helper = DatabaseHelper.getInstance(this);
		articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				ArticleLabelSearchNetInterface.class).create();
		// History is stored per user, keyed by the first user id from userIdHelper.
		historyHelper = new ArticleLabelHistoryHelper(
				"" + userIdHelper.getFirstUserId());
		// Loaded here but drawn only in the global layout listener, once historyLabel has a
		// measured width.
		historyList = historyHelper.getHistory(context);
		itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		// An empty label table only produces a warning; typing will then match nothing.
		if (helper.queryAll().isEmpty()) {
			showToast("未能获取到标签信息，请退出应用重新进入再获取");
		}

	}

	/**
	 * Appends to the existing lists without clearing them, so repeated calls accumulate entries.
	 */
	private void setLabels(List<LabelList> labelLists) {
		for (LabelList label : labelLists) {
			String labelString = label.getLabelName();
			long labelId = label.getLabelId();
			labelName.add(labelString);
			cSpecialId.add(labelId);
		}
	}

	/**
	 * Mutates the caller's beans: each id is reset to 0L before it is handed to helper.insert.
	 */
	private void putIntoDatabase(List<LabelList> labels) {
		for (LabelList bean : labels) {
			bean.setId(0L);
			helper.insert(bean);
		}
	}

	@Override
	public void initEvent() {
		delete_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEditText.setText("");

			}
		});
		// 对ViewTreeObserver进行监听，至于得到宽度或者高度
		ViewTreeObserver vto = historyLabel.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener stays registered and fires on every layout pass, so isFirst limits
				// history drawing to the first pass.
				if (isFirst) {
					if (historyList != null && historyList.size() != 0) {
						noneHistory.setVisibility(View.GONE);
						// Reversal puts the entries stored last first, and the list is then cut to
						// its first 10. Example: entries stored A to L show L down to C.
						Collections.reverse(historyList);
						if (historyList.size() > 10) {
							historyList = historyList.subList(0, 10);
						}
						whenEditTextChanged(historyList, historyLabel);
					}
					isFirst = false;
				}

			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {
			// 匹配到的列表
			List<LabelList> list;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Cleared on every change so each keystroke replaces the matches rather than
				// adding to them; an empty query leaves the container empty and shows the hint.
				container.removeAllViews();
				if (!searchEditText.getText().toString().trim().equals("")) {
					// A NullPointerException from the lookup or the layout falls back to showing
					// the hint text instead of results.
					try {
						list = helper.findByTheLabel("labelName",
								searchEditText.getText().toString().trim());
						whenEditTextChanged(list, container);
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears both the stored history and the drawn rows; historyList keeps its old
				// entries until onRestart reloads it.
				historyHelper.clearHistroy(context);
				historyLabel.removeAllViews();
				noneHistory.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Lays labels out in wrapped rows. A label goes on the current row only if the remaining width
	 * is strictly greater than its width, or the row is still empty. Example: width 300, margin 8, labels 100, 150 and 40.
	 * Label 100 leaves 192; label 150 fits and leaves 34; label 40 starts a new row, leaving 252.
	 * The list must not be empty.
	 */
	private void whenEditTextChanged(List<LabelList> list, ViewGroup container) {

		// Usable width excludes padding. Before measurement this is 0, which is why the history
		// waits for a global layout; at width 0 every label starts its own row.
		int containerWidth = container.getMeasuredWidth()
				- container.getPaddingRight() - container.getPaddingLeft();
		LayoutInflater inflater = getLayoutInflater();
		Paint paint = new Paint();
		// A throwaway item view, never added, supplies the compound padding and text size used to
		// measure label widths.
		TextView textView = (TextView) inflater.inflate(
				R.layout.view_search_item, null);
		int itemPadding = textView.getCompoundPaddingLeft()
				+ textView.getCompoundPaddingRight();
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(0, 0, itemMargins, 0);
		paint.setTextSize(textView.getTextSize());

		// 轮询次数
		int index = 0;
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The first row gets no top margin; only rows created in the loop use params with
		// lineMargins.
		container.addView(layout);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, lineMargins, 0, 0);
		int remainWidth = containerWidth;

		while (index < list.size()) {
			String text = list.get(index).getLabelName();
			long labelId = list.get(index).getLabelId();
			float itemWidth = (paint.measureText(text) + itemPadding);
			if (remainWidth > itemWidth || layout.getChildCount() == 0) {
				addItemView(inflater, layout, tvParams, text, list.get(index));

			} else {
				// The row being closed loses the right margin of its last label before a new row
				// starts.
				resetTextViewMarginsRight(layout);
				layout = new LinearLayout(this);
				layout.setLayoutParams(params);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				addItemView(inflater, layout, tvParams, text, list.get(index));
				container.addView(layout);
				remainWidth = containerWidth;
			}
			// Rounds the remaining width to the nearest pixel, then subtracts the gap. Example:
			// 300 - 99.6 + 0.5 = 200.9, truncated to 200, minus 8 gives 192.
			remainWidth = (int) (remainWidth - itemWidth + 0.5f) - itemMargins;
			index++;
		}
		resetTextViewMarginsRight(layout);

	}

	/**
	 * 去掉一行中最后一个标签的右边距
	 * 
	 * @param viewGroup
	 */
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		// Replaces the last child's params with ones that have no margins; the row must have at
		// least one child, and that child must be a TextView.
		TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup
				.getChildCount() - 1);
		tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
			ViewGroup.LayoutParams params, String text, final LabelList label) {
		
		// 每个小标签的TextView
		final TextView tvItem = (TextView) inflater.inflate(
				R.layout.view_search_item, null);
		tvItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 小标签点击的时候，要往往搜索历史列表中添加
				int repeat = isHasRepeat(label);
				// -1 means the label is not yet in history, so it is appended; otherwise the
				// stored copy is moved to the end.
				if (repeat == -1) {
					historyHelper.setHistory(context, label);
				} else {
					insteadLabel(label, repeat);
				}
				// 依据不用的activity的标识进行的判断
				if (myIntent.getFlags() == 291) {
					// In both result-screen branches this activity is not finished, so back
					// returns to the search screen.
					Intent intent = new Intent(context,
							MicroblogSearchResult_2_0.class);
					intent.putExtra("labelId", label.getLabelId());
					intent.putExtra("labelName", label.getLabelName());
					startActivity(intent);
				} else if (myIntent.getFlags() == 564) {
					Intent intent = new Intent(context,
							StoreSearchResultActivity_2_0.class);
					intent.putExtra("labelId", label.getLabelId());
					intent.putExtra("labelName", label.getLabelName());
					startActivity(intent);

				} else {
					// Any other flag value treats the screen as a picker: only labelId is returned
					// with RESULT_OK, and the activity closes.
					Intent intent = new Intent();
					intent.putExtra("labelId", label.getLabelId());
					SearchActivity_2_0.this.setResult(RESULT_OK,
							intent);

					ifInputAliveThenHide();
					finish();
				}

			}
		});
		tvItem.setText(text);
		viewGroup.addView(tvItem, params);

	}

	/**
	 * 判断该label是否已经存在搜索历史中，存在就返回对于的于位置，反之则们放回-1
	 * 
	 * @param label
	 * @return
	 */
	private int isHasRepeat(LabelList label) {
		// Reads the stored history afresh rather than historyList, which may be reversed and
		// trimmed to 10.
		List<LabelList> list = historyHelper.getHistory(this);
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (label.getLabelId() == list.get(i).getLabelId()) {
					return i;
				}

			}
		}

		return -1;
	}

	/**
	 *
	 *把重复的标签放到列表末尾
	 */
	private boolean insteadLabel(LabelList label, int position) {
		List<LabelList> list = historyHelper.getHistory(this);
		// position must come from isHasRepeat on the same stored history, or remove may drop a
		// different entry or throw.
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
		// Reloads history when the screen comes back, since a label click before leaving updates
		// the stored order; the rows are cleared first so the redraw does not stack on the old
		// ones.
		historyList = historyHelper.getHistory(context);
		if (historyList != null && historyList.size() != 0) {
			noneHistory.setVisibility(View.GONE);
			historyLabel.removeAllViews();
			Collections.reverse(historyList);
			if (historyList.size() > 10) {
				historyList = historyList.subList(0, 10);
			}
			whenEditTextChanged(historyList, historyLabel);
		}
	}
}
