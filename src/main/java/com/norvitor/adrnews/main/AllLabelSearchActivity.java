/*
 * Shows the article labels as a grid of three per row, where a tappable label opens the article
 * search result screen with its id. onCreate builds the network service and request, then asks the
 * server for labels. On success the returned names and ids are appended to two parallel lists. An
 * empty reply or a failure instead fills only the name list with eleven fixed entries. Both paths
 * then call putLabel, which inflates the page, lays the names out in rows and sets it as the
 * content view, so the screen gets its content only after the request completes.
 */
package com.norvitor.adrnews.main;

import com.norvitor.adrnews.project.data.Label;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.ArticleSearchResultActivity;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.Label;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.data.Subject;
import com.norvitor.adrnews.main.article.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class AllLabelSearchActivity extends CommActivity{
	
	/**
	 * Root of the page, inflated fresh in putLabel once the label lists are filled.
	 */
	private View view;
	/**
	 * labelName and cSpecialId are parallel lists: index n of each describes the same label, but
	 * cSpecialId can be shorter, so putLabel checks its size before each lookup.
	 */
	private List<String> labelName = new ArrayList<String>();
	private List<Long> cSpecialId = new ArrayList<Long>();
	private SharedPreferences sharedPreferences;
	private CheckDateUpdateRequestData checkDateUpdateRequestData;
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NorviTorActionBar.genMiddleIconActionBar(this);
		// initData ends by starting the label request; the layout is built only when that request
		// answers.
		initData();
	}
	
	@Override
	public void initView() {
	}
	
	@Override
	public void initData() {
		// The service must exist before getLabels runs at the end of this method.
		articleLabelSearchNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this),
				ArticleLabelSearchNetInterface.class).create();
		sharedPreferences = getSharedPreferences("label", MODE_PRIVATE); 
		checkDateUpdateRequestData = new CheckDateUpdateRequestData();
		Subject subject = new Subject();
		subject.setVersion(0);
		subject.setType("0");
		Label label = new Label();
		label.setVersion(0);
		label.setType("1");
		checkDateUpdateRequestData.setLabel(label);
		getLabels();
	}
	
	protected void getLabels(){
		
		// The request id string from resources names the server operation, and the reply is parsed
		// into CheckDateUpdateResponseData.
		articleLabelSearchNetInterface.getLabels(
				new JsonHttpEntity<CheckDateUpdateRequestData>(this, getString(R.string.id_checkDataUpdate), checkDateUpdateRequestData, false),
				new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
						// A null reply or a null or empty label list falls back to the fixed
						// names; otherwise only the first label group's entries are used.
						if(oRet == null || oRet.getLabel() == null || oRet.getLabel().isEmpty()){
							initLabelsCached();
						} else{
							setLabels(oRet.getLabel().get(0).getList());
						}
						
						// putLabel runs on the success path after the lists are filled, so the
						// grid shows whichever source filled them.
						putLabel();
					}
					@Override
					public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable error,
							RetrofitError retrofitError) {
						// A failure takes the same fallback as an empty reply, so the page is
						// still built.
						initLabelsCached();
						putLabel();
					}
				});
	}
	
	/**
	 * Each entry appends its name and id at the same position, which keeps the two lists aligned;
	 * the lists are only ever appended to, so another call would add more labels.
	 */
	private void setLabels(List<LabelList> labelLists){
		for (Iterator iterator = labelLists.iterator(); iterator.hasNext();) {
			LabelList labelList = (LabelList) iterator.next();
			String labelString = labelList.getLabelName();
			long labelId = labelList.getLabelId();
			labelName.add(labelString);
			cSpecialId.add(labelId);
		}		
	}
	
	
	/**
	 * Fills names only, so cSpecialId stays empty and none of these labels gets a click listener
	 * in putLabel.
	 */
	private void initLabelsCached() {
		labelName.add("雀斑");
		labelName.add("雀斑");;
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
	}
	
	protected void putLabel(){
		LayoutInflater inflater = LayoutInflater.from(this);  
        view = inflater.inflate(R.layout.activity_all_label_search, null);  
        LinearLayout labelsLayout = (LinearLayout)view.findViewById(R.id.labels_ll);
		int linearLayoutNum;
		// The row count is the ceiling of size / 3: 9 labels give 3 rows, 11 give 3 + 1 = 4, and
		// zero labels give no rows.
		if(labelName.size() % 3 == 0){
			linearLayoutNum = labelName.size() / 3;
		} else{
			linearLayoutNum = labelName.size() / 3 + 1;
		}
        for (int i = 0; i < linearLayoutNum; i++) {
        	// Each row is inflated without a parent and is attached to labels_ll at the end of
        	// this loop pass.
        	View labelsView = inflater.inflate(R.layout.view_label_row, null);  
        	TextView label1 = (TextView)labelsView.findViewById(R.id.label1);  
        	// Names and ids are paired by position; a name with no id (the fixed fallback names)
        	// gets no click listener. Slot i*3 always exists because the rows were rounded up: with 11 labels
        	// the last row starts at index 9.
        	label1.setText(labelName.get(i*3));
        	// The id check keeps a name that has no matching id unclickable instead of reading
        	// past the end of cSpecialId.
        	if(i*3 < cSpecialId.size()){
        	final long cSpecialId1 = cSpecialId.get(i*3);
        	label1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The id travels as a long extra under the key "cSpecialId".
					intent.putExtra("cSpecialId", cSpecialId1);
					turnTo(ArticleSearchResultActivity.class, intent);
				}
				
			});
			}
			// Slots two and three are filled only if their indices exist; with 11 labels the last
			// row (i = 3) has index 10 but not 11, so the else branch fills label2 and leaves
			// label3 as the row layout defines it.
			if(i*3+1 < labelName.size()){
				if(i*3+2 < labelName.size()){
					TextView label2 = (TextView)labelsView.findViewById(R.id.label2); 
					label2.setText(labelName.get(i*3+1));
					if(i*3+1 < cSpecialId.size()){
					final long cSpecialId2 = cSpecialId.get(i*3+1);
					label2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("cSpecialId", cSpecialId2);
							turnTo(ArticleSearchResultActivity.class, intent);
						}
					});
					
					}
					TextView label3 = (TextView)labelsView.findViewById(R.id.label3); 
					label3.setText(labelName.get(i*3+2));
					if(i*3+2 < cSpecialId.size()){
					final long cSpecialId3 = cSpecialId.get(i*3+2);
					label3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("cSpecialId", cSpecialId3);
							turnTo(ArticleSearchResultActivity.class, intent);
						}
					});
					}
				} else{
					TextView label2 = (TextView)labelsView.findViewById(R.id.label2); 
					label2.setText(labelName.get(i*3+1));
					if(i*3+1 < cSpecialId.size()){
					final long cSpecialId2 = cSpecialId.get(i*3+1);
					label2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("cSpecialId", cSpecialId2);
							turnTo(ArticleSearchResultActivity.class, intent);
						}
					});
					}
				}
			}
			labelsLayout.addView(labelsView);
		}
        System.out.print("aaaa");
        // The page becomes the content view only here, after every row has been added.
        setCommContentView(view); 
		initView();
		initEvent();
	}
}
