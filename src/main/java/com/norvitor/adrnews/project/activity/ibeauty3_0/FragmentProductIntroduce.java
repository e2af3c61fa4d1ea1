/*
 * Shows a product's name and summary in the title and desc views inherited from FragmentCompany.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import com.norvitor.adrnews.project.data.CooperationproductListItem;

/**
 * 产品 介绍
 * 
 */
public class FragmentProductIntroduce extends FragmentCompany {

	@Override
	public void setData(Object data) {
		CooperationproductListItem dataCache = (CooperationproductListItem) data;

		title.setText(dataCache.getProductname());
		desc.setText(dataCache.getProductsummany());
	}
}
