/*
 * Callback that delivers a typed list of MicroblogItemData, or an Intent used to update list
 * items.
 */
package com.norvitor.adrnews.project.listener;

import android.content.Intent;

import com.norvitor.adrnews.project.data.MicroblogItemData;

import java.util.List;

/**
 * 绑定数据回调
 *
 */
public interface BindDataCallback {

	void setData(List<MicroblogItemData> datas, String type);
	void updateListItemData(Intent intent);

}
