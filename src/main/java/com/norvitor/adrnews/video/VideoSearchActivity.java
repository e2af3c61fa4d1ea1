/*
 * Lets the user pick a label. The stored search history and the local database matches for the
 * typed text are both drawn as wrapping rows of tappable text views. History is read per user in
 * initData, then drawn once on the first global layout pass, reversed and cut to ten entries,
 * because row packing needs the container's measured width. Each keystroke clears the result
 * container and redraws the matches for the trimmed text. Tapping a label stores it in history
 * unless its labelId is already there, returns that labelId as RESULT_OK and finishes.
 */
package com.norvitor.adrnews.video;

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
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 *  视频搜索
 */

public class VideoSearchActivity extends CommActivity {
	/** 是否第一次进入 */
	private boolean isFirst = true;
	/** 搜索框 */
	private EditText search;
	/** 存放显示搜索结果的容器 */
	private ViewGroup container;
	/** 存放历史记录的容器 */
	private LinearLayout historyLabel;
	/** 清空按钮 */
	private ImageButton clearButton;
	/** 搜索无结果时的提示信息 */
	private TextView searchText;
	/** 没有历史记录时的提示信息 */
	private TextView noneHistory;
	/** getLabels需要的参数类 */
	private CheckDateUpdateRequestData checkDateUpdateRequestData;
	/** Retrofit生成的网络请求接口类 */
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	private DatabaseHelper helper;
	/** 每个标签右边的间距 */
	private int itemMargins;
	/** 每一行的间距 */
	private int lineMargins;
	private ArticleLabelHistoryHelper historyHelper;
	/** 历史记录列表 */
	private List<LabelList> historyList;
	
	private View view;
	LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		// Inflated with no parent and kept in the view field, so initView must run after this and
		// look views up through it.
		view = layoutInflater.inflate(R.layout.activity_video_search, null);
		NorviTorActionBar.genMiddleTitleActionBar(this, "搜索");
		setCommContentView(view);
		// initEvent attaches listeners to the views found by initView and reads historyHelper and
		// historyList set by initData, so it must come last.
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
				this, HttpHelper.loadBaseHttpUrl(this),
				ArticleLabelSearchNetInterface.class).create();
		checkDateUpdateRequestData = new CheckDateUpdateRequestData();
		Subject subject = new Subject();
		subject.setVersion(0);
		subject.setType("0");
		Label label = new Label();
		label.setVersion(10);
		label.setType("1");

		checkDateUpdateRequestData.setLabel(label);

		itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		// History is stored per account, keyed by the current user's cId as a string; historyList
		// holds the snapshot read here.
		historyHelper = new ArticleLabelHistoryHelper(String.valueOf(AccountHelper.getUserInfo(this).getcId()));
		historyList = historyHelper.getHistory(this);
	}

	@Override
	public void initEvent() {
		// The listener fires on every layout pass. History is drawn from inside it because
		// whenEditTextChanged packs rows by the container's measured width, which is still zero in
		// onCreate. With zero width, each label after the first would start its own row.
		historyLabel.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (isFirst) {
							if (historyHelper.getHistory(VideoSearchActivity.this)!=null&&historyHelper.getHistory(VideoSearchActivity.this).size()!=0) {
								noneHistory.setVisibility(View.GONE);
								// Reverses historyList in place so the entries stored last come
								// first, then keeps a view of at most the first ten; e.g. 14
								// stored entries show the 14th down to the 5th.
								Collections.reverse(historyList);
								if (historyList.size()>10) {
									historyList=historyList.subList(0, 10);
								}
								whenEditTextChanged(historyList,historyLabel);
							}
							// Cleared even when there is no history, so later layout passes, such
							// as those after the clear button, never redraw it.
							isFirst = false;
						}
					}
				});
		
		// "清空历史记录"
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears storage and the drawn rows but leaves historyList as it was, since
				// history is only drawn on the first layout pass.
				historyHelper.clearHistroy(VideoSearchActivity.this);
				historyLabel.removeAllViews();
				noneHistory.setVisibility(View.VISIBLE);
			}
		});
		
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Old results are removed on every change, so the container only ever shows
				// matches for the current text.
				container.removeAllViews();
				// Whitespace-only input counts as empty and shows the hint instead of querying.
				if (!search.getText().toString().trim().equals("")) {

					try {
						// Looks up rows by the labelName column with the trimmed text; how the
						// matching works is up to DatabaseHelper.
						List<LabelList> list = helper.findByTheLabel(
								"labelName", search.getText().toString().trim());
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
	}

	/**
	 * 获取标签
	 */
	protected void getLabels() {
		articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(
				this, getString(R.string.id_checkDataUpdate),
				checkDateUpdateRequestData, false),
				new CommCallback<CheckDateUpdateResponseData>(this,
						CheckDateUpdateResponseData.class) {

					@Override
					public void onSuccess(int statusCode,
							List<Header> headers,
							CheckDateUpdateResponseData response) {
						if (response != null) {

							if (response.getLabel() != null) {

								if (!response.getLabel().isEmpty()) {

								}

							}

						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader,
							Throwable e, RetrofitError retrofitError) {
					}
				});
	}

	/**
	 * 将数据放入本地
	 * 
	 * @param labelLists
	 */
	private void putIntoDatabase(List<LabelList> labelLists) {
		for (LabelList labelList : labelLists) {
			labelList.setId(0L);
			helper.insert(labelList);
		}
	}

	/**
	 * 当EditText内的文字变化时，这个方法能够将得到的数据按照自定义排版的格式显示到容器中
	 * 
	 * @param list
	 */
	private void whenEditTextChanged(List<LabelList> list, ViewGroup container) {
		// Packs labels left to right. childRemainWidth is the space left in the current row, and
		// each item takes its text width plus padding plus a right margin. E.g. with 300 px free,
		// a 16 px margin and items of 100, 120 and 90 px: 300>100, so the first fits and leaves
		// 184; 184>120 leaves 48; 48<90, so the third starts a new row, which resets to 300 and
		// leaves 194.
		int childLeftRequire; // 放入当前TextView后剩余的宽度
		int childRemainWidth; // TextView完成一个View的宽度之后还剩大小

		// 得到该容器的可用的宽度
		childRemainWidth = container.getMeasuredWidth()
				- container.getPaddingRight() - container.getPaddingLeft();

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout containChild;

		Paint p = new Paint();

		// Never added to the layout; it is inflated from the same item layout only so its padding
		// and text size match the labels being measured.
		TextView textView = (TextView) inflater.inflate(
				R.layout.textview_itme, null);

		// 得到TextView的左右两边的Padding
		int contentPadding = textView.getCompoundPaddingLeft()
				+ textView.getCompoundPaddingRight();

		// 赋予TextView的属性
		LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lP.setMargins(0, 0, itemMargins, 0);

		// 得到TextView字体的大小
		p.setTextSize(textView.getTextSize());

		// The first row gets no top margin and is added at once, so the container has a row before
		// any label is placed.
		containChild = new LinearLayout(this);
		// 设置每一行的属性
		containChild.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		containChild.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(containChild);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only rows after the first get this top margin, giving lineMargins of space between rows.
		itemParams.setMargins(0, lineMargins, 0, 0);
		for (int i = 0; i < list.size(); i++) {
			String item = list.get(i).getLabelName();
			list.get(i).getLabelId();

			// 具体计算出Item的宽度
			float itemWidth = p.measureText(item) + contentPadding;

			// The empty-row test puts an item wider than the whole row on a row of its own instead
			// of leaving rows empty.
			if (childRemainWidth > itemWidth || containChild.getChildCount() == 0) {
				// 剩余宽度足够则加入当前行
				addItemView(inflater, containChild, lP, item, list.get(i));
			} else {
				// The finished row loses the right margin of its last label before a new row is
				// started.
				resetTextViewMarginsRight(containChild);
				containChild = new LinearLayout(this);
				containChild.setLayoutParams(itemParams);
				containChild.setOrientation(LinearLayout.HORIZONTAL);
				addItemView(inflater, containChild, lP, item, list.get(i));
				container.addView(containChild);
				// Width is reset to the full inner width for the new row; the item just placed is
				// subtracted below.
				childRemainWidth = container.getMeasuredWidth()
						- container.getPaddingRight()
						- container.getPaddingLeft();
			}
			// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 300 - 99.4 = 200.6
			// becomes 201, and itemMargins pays for the label's right margin.
			childLeftRequire = (int) (childRemainWidth - itemWidth + 0.5f)
					- itemMargins;
			childRemainWidth = childLeftRequire;
		}

		// The last row is trimmed here as well, since the loop only trims rows it leaves behind.
		resetTextViewMarginsRight(containChild);

	}

	/**
	 * 将每行中最右边的TextView重新排版，在所有的TextView的右边不用留出间距
	 * 
	 * @param containChild
	 */
	private void resetTextViewMarginsRight(LinearLayout containChild) {
		int index;
		TextView tempTextView;
		LinearLayout.LayoutParams tempLayoutParams;
		// Expects at least one child; with none, getChildAt(-1) gives null and the setLayoutParams
		// call throws.
		index = containChild.getChildCount() - 1;
		tempTextView = (TextView) containChild.getChildAt(index);
		tempLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Fresh WRAP_CONTENT params carry no margins, which drops the right margin the label got
		// from lP.
		tempTextView.setLayoutParams(tempLayoutParams);
	}

	/**
	 * 为TextView添加"点击"事件
	 * 
	 * @param inflater
	 * @param containChild
	 * @param item
	 * @param label
	 * @param lP
	 */
	private void addItemView(LayoutInflater inflater,
			ViewGroup containChild, ViewGroup.LayoutParams lP,
			String item, final LabelList label) {
		TextView textView = (TextView) inflater.inflate(
				R.layout.textview_itme, null);
		// Each label keeps its own LabelList, so a tap stores and returns that exact entry.
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isHasRepeat(label)) {
					//如果有重复的标签则不用加进历史记录
					historyHelper.setHistory(VideoSearchActivity.this, label);
				}
				
				
				Intent intent=new Intent();
				// The caller reads the chosen label under the "labelId" extra; finish returns it
				// right away.
				intent.putExtra("labelId", label.getLabelId());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		textView.setText(item);
		containChild.addView(textView, lP);
	}
	
	/**
	 * 确认历史记录中是否有重复的
	 * @param label
	 * @return
	 */
	private boolean isHasRepeat(LabelList label) {
		
		// Reads storage again instead of using historyList, so it sees labels stored or cleared
		// since the screen opened.
		List<LabelList> list=historyHelper.getHistory(this);
		
		// No stored history means nothing can repeat.
		if (list==null||list.isEmpty()) {
			return false;
		}else {
			for (LabelList aLabel : list) {
				// Entries count as the same label when their labelId matches; names are not
				// compared.
				if (label.getLabelId()==aLabel.getLabelId()) {
					return true;
					
				}
			}
			
		}
		return false;
		
	}

}
