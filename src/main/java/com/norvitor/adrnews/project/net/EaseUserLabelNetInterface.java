package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.EaseUserLabelAddRequesrData;
import com.norvitor.adrnews.project.data.EaseUserLabelAddResponseData;
import com.norvitor.adrnews.project.data.EaseUserLabelDelectRequestData;
import com.norvitor.adrnews.project.data.EaseUserLabelDelectResponseData;
import com.norvitor.adrnews.project.data.EaseUserLabelListRequestData;
import com.norvitor.adrnews.project.data.EaseUserLabelResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 微信朋友标签管理
 */
public interface EaseUserLabelNetInterface {

	/**
	 * 医生版：获取微信朋友路管理列表
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/wx/friendLabelList.do")
	void getNewsDetail(@Body JsonHttpEntity<EaseUserLabelListRequestData> user,
			CommCallback<EaseUserLabelResponseData> cb);

	/**
	 * 修改或增加朋友圈标签
	 * @param user
	 * @param cb
	 */
	@POST("/interface/wx/manageWxLabel.do")
	void manageWxLabel(@Body JsonHttpEntity<EaseUserLabelAddRequesrData> user,
			CommCallback<EaseUserLabelAddResponseData> cb);
	
	/**
	 * 删除微信朋友圈标签
	 * @param user
	 * @param cb
	 */
	@POST("/interface/wx/deleteWxLabel.do")
	void deleteWxLabel(@Body JsonHttpEntity<EaseUserLabelDelectRequestData> user,
			CommCallback<EaseUserLabelDelectResponseData> cb);
}
