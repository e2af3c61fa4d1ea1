package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.DoCheckInfoRequestData;
import com.norvitor.adrnews.project.data.DoCheckInfoResponseData;
import com.norvitor.adrnews.project.data.GetHospitalListRequestData;
import com.norvitor.adrnews.project.data.GetHospitalListResponseData;
import com.norvitor.adrnews.project.data.GetHospitalattrRequestData;
import com.norvitor.adrnews.project.data.GetHospitalattrResponseData;
import com.norvitor.adrnews.project.data.GetProfessionRequestData;
import com.norvitor.adrnews.project.data.GetProfessionResponseData;
import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 注册完成获取用户信息
 * @ClassName: GetUserInfoNetInterface 
 */
public interface GetUserInfoNetInterface {
	
	/**
	 * 注册完成第三步·获取用户信息
	 */
	@POST("/interface/user/getUserInfo.do")
	void getUserInfo(@Body JsonHttpEntity<UserInfoRequestData> user, CommCallback<UserInfoResponseData> cb);
	
	
	
	
	/**
	 * 注册完成第二步·检查认证信息是否完成
	 */
	@POST("/interface/user/doCheckUserInfo.do")
	void doCheckUserInfo(@Body JsonHttpEntity<DoCheckInfoRequestData> user, CommCallback<DoCheckInfoResponseData> cb);
	
	
	/**
	 * 注册完成第四步·获取医院信息
	 */
	@POST("/interface/common/getHospitalList.do")
	void getHospitalList(@Body JsonHttpEntity<GetHospitalListRequestData> user, CommCallback<GetHospitalListResponseData> cb);
	
	
	/**
	 * 注册完成第五步·获取职称信息
	 */
	@POST("/interface/user/getHospitalattrList.do")
	void getHospitalattrList(@Body JsonHttpEntity<GetHospitalattrRequestData> user, CommCallback<GetHospitalattrResponseData> cb);
	
	
	/**
	 * 注册完成第六步·获取职业信息
	 */
	@POST("/interface/user/getProfessionInfo.do")
	void getProfessionInfo(@Body JsonHttpEntity<GetProfessionRequestData> user, CommCallback<GetProfessionResponseData> cb);

	
}
