/*
 * Shows a company's name and summary from a CooperationInfoResponseData. The host activity must
 * implement GetDataCallback. When the view is built, any data the host already holds is shown at
 * once, and data that arrives later is pushed in through setData. The view is inflated once and
 * reused each time the fragment's view is rebuilt.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.listener.FragmentSetDataInterface;
import com.norvitor.adrnews.project.listener.GetDataCallback;

/**
 * 公司简介：名称和简介。宿主实现 GetDataCallback，已有数据时建视图后即填入，之后到的数据由宿主调 setData。
 * 子类 FragmentProductIntroduce 用同一视图显示产品。
 */
public class FragmentCompany extends Fragment implements FragmentSetDataInterface {
	private View rootView;
	protected TextView title;
	protected TextView desc;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept rootView is detached from its old parent first, because a view cannot be added to
		// a second parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_company, container, false);
			title = (TextView) rootView.findViewById(R.id.title);
			desc = (TextView) rootView.findViewById(R.id.desc);
		}
		if (((GetDataCallback) getActivity()).getData() != null) {
			setData(((GetDataCallback) getActivity()).getData());
		}
		return rootView;
	}

	@Override
	public void setData(Object data) {
		// setData needs title and desc, so it works only after onCreateView has run, and the data
		// must be a CooperationInfoResponseData or the cast fails.
		CooperationInfoResponseData dataCache = (CooperationInfoResponseData) data;
		title.setText(dataCache.getCooperationInfo().getCooperationname());
		desc.setText(dataCache.getCooperationInfo().getSummany());
	}
}
