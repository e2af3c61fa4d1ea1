/*
 * Lets the user pick a label, either from recent history or by typing a name looked up in the
 * local database, and returns its labelId to the caller with RESULT_OK. Both history and search
 * results are laid out by whenEditTextChanged as wrapped rows of clickable tags. That layout needs
 * the container's measured width, so history is drawn only on the first global layout. Clicking a
 * tag records it in per-user history unless it is already there, sets the result and finishes.
 */
package com.norvitor.adrnews.microblog;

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
import com.norvitor.adrnews.project.data.LabelList;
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

/**
 * 标签搜索 选中标签后将标签id作为结果返回
 */
public class MicroblogLabelSearchActivity extends CommActivity {

	/**
	 * Loaded once in initData; after the first layout it is reversed and cut to at most ten
	 * entries, and clearing history does not reset it.
	 */
	private List<LabelList> historyList;//用于储存历史标签
	private ViewGroup container;
	private TextView searchText;
	private DatabaseHelper helper;// 数据库
	
	private LinearLayout historyLabel;//记录历史浏览标签
	private TextView noneHistory;
	private ArticleLabelHistoryHelper historyHelper;
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	private CheckDateUpdateRequestData checkDateUpdateRequestData;
	LayoutInflater layoutInflater ;
	private EditText search;
	private View view;
	private ImageButton clearButton;
	/**
	 * Makes the global layout listener draw history only once, since that listener fires on every
	 * layout pass.
	 */
	private boolean isFirst = true;
	
	private int itemMargins; // 流式布局中 每一行 item margins
	private int lineMargins; // 流式布局中 每一列 item间 margins
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		view = layoutInflater.inflate(R.layout.activity_microlabel_search, null);
		NorviTorActionBar.genMiddleTitleActionBar(this, "搜索");
		setCommContentView(view);
		initView();
		initData();
		initEvent();
	}
	


	@Override
	public void initView() {
		search = (EditText) view.findViewById(R.id.search_editText);//文章标签
		container = (ViewGroup) view.findViewById(R.id.searchResult);//文章标签
		 
		searchText = (TextView) view.findViewById(R.id.search_text);//暂无结果 用于提示搜索的列表结果
		clearButton = (ImageButton) view.findViewById(R.id.clear);//清除历史标签 按钮
		noneHistory = (TextView) view.findViewById(R.id.noneHistory);//没有历史标签时出现
		historyLabel = (LinearLayout) view.findViewById(R.id.historyLabel);//历史标签
	}

	@Override
	public void initData() {
		//初始化数据库
		helper = DatabaseHelper.getInstance(this);//首先用于实现搜索功能
		articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(this, 
				HttpHelper.loadBaseHttpUrl(this), ArticleLabelSearchNetInterface.class).create();
		
		// History is stored per user, keyed by the user's cId as a string.
		historyHelper = new ArticleLabelHistoryHelper(new StringBuilder(String.valueOf(AccountHelper.getUserInfo(this).getcId())).toString());
		
		historyList = historyHelper.getHistory(this);
		
		itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
		
	}
	
	
	@Override
	public void initEvent() {
		
		historyLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Runs after layout, so historyLabel has a measured width for row wrapping.
				if(isFirst){
					if (historyList != null&&historyList.size()!=0) {
						noneHistory.setVisibility(View.GONE);
						//反转集合
						Collections.reverse(historyList);
						//截取集合的sublist 防止加载过多
						if(historyList.size()>10){
							// The list was reversed just above, so the end of the stored list
							// comes first; subList keeps the first ten as a view backed by that
							// list.
							historyList = historyList.subList(0, 10);
						}
						whenEditTextChanged(historyList, historyLabel);

					}
					isFirst=false;
				}
			}
		});
		//清除历史标签
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears stored history and the drawn tags, but historyList keeps its entries.
				historyHelper.clearHistroy(MicroblogLabelSearchActivity.this);
				historyLabel.removeAllViews();
				noneHistory.setVisibility(View.VISIBLE);
			}
		});
		//相应键入
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke rebuilds results from scratch; blank or whitespace-only input
				// shows nothing and hides the hint.
				container.removeAllViews();//先清空界面 
				if (!search.getText().toString().trim().equals("")) {
				List<LabelList> list;
				try {
					// The no-result hint relies on the NullPointerException. An empty match list
					// leaves the first row empty, so resetTextViewMarginsRight gets a null child
					// and throws, and the catch shows the hint.
					list = helper.findByTheLabel("labelName", search.getText().toString().trim());
					searchText.setVisibility(View.GONE);
					whenEditTextChanged(list, container);
				} catch (NullPointerException e) {
					searchText.setVisibility(View.VISIBLE);
					Log.e("ArticleSearchActivity", "list为空");
				}
				}
				 else {
						searchText.setVisibility(View.GONE);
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
	protected void getLabels() {//获取标签更新库
		articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(this, getString(R.string.id_checkDataUpdate),
				checkDateUpdateRequestData, false), new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
				if(oRet!=null&&oRet.getLabel()!=null){
					if(!oRet.getLabel().isEmpty()){
					}
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
			}
		});
	}
	//将标签id置0后存入数据库
	private void putIntoDatabase(List<LabelList> list) {
		for (LabelList bean : list) {
			bean.setId(0L);
			helper.insert(bean);//将从网络获取的列表添加进数据库
		}
	}
	
	/**
	 * 该方法有两个参数，第一个参数为该搜索栏的字段总和，第二个参数表示该搜索栏对应的Linearlayout
	 * @param list
	 * @param container
	 */
	private void whenEditTextChanged(List<LabelList> list, ViewGroup container) {
		// Width available for tags; it is zero before the container is measured, which is why
		// history waits for layout.
		int lineSpace = container.getMeasuredWidth() - container.getPaddingRight()
				- container.getPaddingLeft();
		LayoutInflater inflater = getLayoutInflater();

		Paint paint = new Paint();

		// 获取padding
		TextView tvItem = (TextView) inflater.inflate(R.layout.textview_itme, null);
		// A throwaway inflated tag supplies the horizontal padding and text size used to predict
		// each tag's width before the tag exists.
		int textViewPadding = tvItem.getCompoundPaddingLeft()
				+ tvItem.getCompoundPaddingRight();

		// 设置LayoutParams
		LinearLayout.LayoutParams tvItemLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object with a right margin is shared by every tag in every row.
		tvItemLp.setMargins(0, 0, itemMargins, 0);
		paint.setTextSize(tvItem.getTextSize());

		// 创建存放TextView的线性布局
		LinearLayout vItem = new LinearLayout(this);
		vItem.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		vItem.setOrientation(LinearLayout.HORIZONTAL);
		// The first row is added even for an empty list, so the container always holds at least
		// one row.
		container.addView(vItem);
		LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llLayoutParams.setMargins(0, lineMargins, 0, 0);

		int lastLineRemainSpace = lineSpace;

		for (int i = 0; i < list.size(); i++) {
			String s = list.get(i).getLabelName();
			list.get(i).getLabelId();//id特定的标签内容
			// A tag joins the current row if it fits or the row is empty, so a tag wider than the
			// line still gets a row of its own. Example: width 300, margin 8, tags 120, 120 and
			// 100. After the first tag 172 remains, after the second 44, and the third starts a
			// new row that then has 192 left.
			float tvItemLineWidth = paint.measureText(s) + textViewPadding;
			//将搜索出来的符合条件的标签一个个摆放在layout中
			if (lastLineRemainSpace > tvItemLineWidth || vItem.getChildCount() == 0) {
				addItemView(inflater, vItem, tvItemLp, s,list.get(i));
			} else {
				// 设置最后一个textview的rightmargins
				resetTextViewMarginsRight(vItem);
				
				// The full row was closed by dropping its last tag's right margin; the new row
				// gets a top margin of lineMargins.
				vItem = new LinearLayout(this);
				vItem.setLayoutParams(llLayoutParams);
				vItem.setOrientation(LinearLayout.HORIZONTAL);
				addItemView(inflater, vItem, tvItemLp, s,list.get(i));
				container.addView(vItem);
				lastLineRemainSpace = lineSpace;
			}

			// Subtracts the tag width rounded to the nearest pixel, then the margin that follows
			// the tag.
			lastLineRemainSpace = (int) (lastLineRemainSpace -tvItemLineWidth+0.5f);//float四舍五入为int 强制截取
			lastLineRemainSpace -= itemMargins;
		}
		// 设置最后一行的textview的rightmargins
		resetTextViewMarginsRight(vItem);
	}

	/**
	 * 设置文章标签linearlayout容器的最后一个textview的rightMargins
	 * @param viewGroup
	 */
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		int child = viewGroup.getChildCount();
		// Needs at least one child; with none, getChildAt(-1) returns null and the call below
		// throws NullPointerException.
		TextView tempTextView = ((TextView) viewGroup.getChildAt(child - 1));
		// Uses new params rather than editing the shared object, so only this tag loses its right
		// margin.
		tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 添加新内容到linearlayout容器中
	 * @param inflater
	 * @param viewGroup
	 * @param layoutParams
	 * @param s
	 * @param label
	 */
	private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
			ViewGroup.LayoutParams layoutParams, final String s,final LabelList label) {

		TextView tvItem = (TextView) inflater.inflate(R.layout.textview_itme,
				null);
		tvItem.setOnClickListener(new View.OnClickListener() {//点击标签 记入历史并返回标签id
			@Override
			public void onClick(View v) {
				// The label goes into history only if its id is not there yet, then its id is
				// returned in the labelId extra that MicroListActivity reads.
				if (!isHasRepeat(label)) {
					historyHelper.setHistory(MicroblogLabelSearchActivity.this, label);
				}
				Intent intent = new Intent();
				
				intent.putExtra("labelId", label.getLabelId());
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		tvItem.setText(s);
		viewGroup.addView(tvItem, layoutParams);

	}
	
	private boolean isHasRepeat(LabelList label ) {
		// Reads stored history afresh on each click rather than the trimmed historyList, and stops
		// at the first entry whose label id matches.
		List<LabelList> history = historyHelper.getHistory(this); 
		if (history==null||history.isEmpty()) {
			return false;
		}
		for (LabelList haslabel : history) {
			if (label.getLabelId()==haslabel.getLabelId()) {
				return  true;
			}
		}
		return false;
	}

}
