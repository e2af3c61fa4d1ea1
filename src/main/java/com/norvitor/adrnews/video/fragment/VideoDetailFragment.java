/*
 * Shows a video's department label, source and summary, taken from the HotVideoItemData given to
 * setData. If setData comes before the views exist, initEvent fills them later. Once isPrepared is
 * set, setData fills them at once, writing the same three fields the same way.
 */
package com.norvitor.adrnews.video.fragment;

import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.utils.StrUtil;

public class VideoDetailFragment extends CommFragment{

	private TextView textViewPos;
	private TextView textViewSource;
	private TextView textViewDetail;
	private HotVideoItemData input;
	private View mView;
	@Override
	public void initView() {
		if (!isPrepared) {
		mView = setCommContentView(R.layout.frament_video_detail);
		textViewPos=(TextView) mView.findViewById(R.id.textViewPos);
		textViewSource=(TextView) mView.findViewById(R.id.textViewSource);
		textViewDetail=(TextView) mView.findViewById(R.id.textViewDetail);
		}
		
	}

	@Override
	public void initViewSpec() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		// With no input yet, the views keep their layout text.
		if(input!=null){
			if(StrUtil.isNotEmpty(input.getcDepartment())){
				textViewPos.setText("科室："+"皮肤美容");
			}else{
				textViewPos.setText("科室："+"皮肤美容");
			}
			
			// An empty source is shown as a fixed fallback label rather than a bare prefix.
			if(StrUtil.isNotEmpty(input.getcSource())){
				textViewSource.setText("来源："+input.getcSource());
			}else{
				textViewSource.setText("来源："+"网络");
			}
			
			
			textViewDetail.setText(input.getcSummary());
		}
		
	}

	@Override
	public <T> void setData(T obj) {
		input = (HotVideoItemData) obj;
		// Before the views are built only input is stored, since the TextViews are still null.
		if(isPrepared){
			if(StrUtil.isNotEmpty(input.getcDepartment())){
				textViewPos.setText("科室："+"皮肤美容");
			}else{
				textViewPos.setText("科室："+"皮肤美容");
			}
			
			if(StrUtil.isNotEmpty(input.getcSource())){
				textViewSource.setText("来源："+input.getcSource());
			}else{
				textViewSource.setText("来源："+"网络");
			}
			textViewDetail.setText(input.getcSummary());
		}
		
	}

}
