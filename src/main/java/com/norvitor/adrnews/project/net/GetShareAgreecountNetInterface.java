package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 *微信分享后新增积分
 * @ClassName: GetShareAgreecountNetInterface
 * @Description: 获取分享点赞数
 */
public interface GetShareAgreecountNetInterface {
		/**
		 * 微信分享后新增积分
		 * @param user
		 * @param cb
		 */
		@POST("/interface/share/getShareAgreecount.do")
		void addShare(@Body JsonHttpEntity<MicroblogGetShareAgrescountRequestData> user,CommCallback<MicroblogGetShareAgrescountResponseData> cb);
}
