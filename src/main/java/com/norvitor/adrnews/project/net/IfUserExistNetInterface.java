package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 获取结余服务APP注册第一步（查询用户名）
 */
public interface IfUserExistNetInterface {
	
	/**
	 * 获取结余服务APP注册第一步（查询用户名）
	 */
	@POST("/interface/common/checkUserExist.do")
	void ifUserExist(@Body JsonHttpEntity<IfUserExistRequestData> user,CommCallback<IfUserExistResponseData> cb);

	
}
