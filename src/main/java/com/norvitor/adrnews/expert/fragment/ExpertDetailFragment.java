/*
 * Shows the department and introduction text of the item passed in through setData, with a fixed
 * fallback text when either is empty. The same formatting runs in two places: initEvent covers an
 * item set before the views exist, and setData covers an item set after they are prepared.
 */
package com.norvitor.adrnews.expert.fragment;

import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.data.DrItemData;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.utils.StrUtil;

public class ExpertDetailFragment extends CommFragment{
    private View mView;
    private DrItemData input;

    private TextView textViewPos;
    private TextView textViewSource;
    private TextView textViewDetail;

    @Override
    public void initView() {
        if(!isPrepared){
            mView = setCommContentView(R.layout.frament_video_detail);
            textViewPos = (TextView) mView.findViewById(R.id.textViewPos);
            textViewSource = (TextView) mView.findViewById(R.id.textViewSource);
            textViewDetail = (TextView) mView.findViewById(R.id.textViewDetail);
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
        // Nothing is written when no item has been set yet; setData fills the views later.
        if (input != null) {
            if (StrUtil.isNotEmpty(input.getcOrg())) {
                textViewPos.setText("科室：" + input.getcOrg());
            } else {
                textViewPos.setText("科室：未知");
            }
            if (StrUtil.isNotEmpty(input.getcIntroduction())) {
                textViewDetail.setText("来源：" + input.getcIntroduction());
            } else {
                textViewDetail.setText("来源：未知");
            }
        }
    }

    @Override
    public <T> void setData(T obj) {
        input = (DrItemData) obj;
        // The views are written here only once isPrepared is set, because before that the
        // TextViews are still null; otherwise initEvent shows the stored item.
        if (isPrepared) {
            if (StrUtil.isNotEmpty(input.getcOrg())) {
                textViewPos.setText("科室：" + input.getcOrg());
            } else {
                textViewPos.setText("科室：未知");
            }
            if (StrUtil.isNotEmpty(input.getcIntroduction())) {
                textViewDetail.setText("来源：" + input.getcIntroduction());
            } else {
                textViewDetail.setText("来源：未知");
            }
        }
    }
}
