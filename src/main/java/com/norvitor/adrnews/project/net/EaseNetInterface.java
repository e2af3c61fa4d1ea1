package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.AddEducationRequestData;
import com.norvitor.adrnews.project.data.AddEducationResponseData;
import com.norvitor.adrnews.project.data.AddMyEducationRequestData;
import com.norvitor.adrnews.project.data.AddMyEducationResponseData;
import com.norvitor.adrnews.project.data.EaseCommodityListRequestData;
import com.norvitor.adrnews.project.data.EaseCommodityListResponseData;
import com.norvitor.adrnews.project.data.EaseEducationListRequestData;
import com.norvitor.adrnews.project.data.EaseEducationListResponseData;
import com.norvitor.adrnews.project.data.EasePatientMainResponseData;
import com.norvitor.adrnews.project.data.EasePatintMainRequestData;
import com.norvitor.adrnews.project.data.GetCategoryListResponseData;
import com.norvitor.adrnews.project.data.GetPatientReminderResponseData;
import com.norvitor.adrnews.project.data.MyEducationListRequestData;
import com.norvitor.adrnews.project.data.MyEducationListResponseData;
import com.norvitor.adrnews.project.data.NullRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 
 * @ClassName: EaseNetInterface
 * @Description:易复诊接口
 */
public interface EaseNetInterface {

	// 易复诊微信用户教育查询
	@POST("/interface/wx/getEducationList.do")
	void getEducationList(@Body JsonHttpEntity<EaseEducationListRequestData> user,
			CommCallback<EaseEducationListResponseData> cb);

	// 易复诊我的教育查询
	@POST("/interface/wx/getMyEducationList.do")
	void getMyEducationList(@Body JsonHttpEntity<MyEducationListRequestData> user,
			CommCallback<MyEducationListResponseData> cb);

	// 易复诊加入我的教育
	@POST("/interface/wx/addMyEducation.do")
	void getAddMyEducation(@Body JsonHttpEntity<AddMyEducationRequestData> user,
			CommCallback<AddMyEducationResponseData> cb);

	// 易复诊微信查询病友信息
	@POST("/interface/wx/wxFriendInfo.do")
	void getPatintMain(@Body JsonHttpEntity<EasePatintMainRequestData> user,
			CommCallback<EasePatientMainResponseData> cb);

	// 易复诊增加教育
	@POST("/interface/wx/addEducation.do")
	void getaddEducation(@Body JsonHttpEntity<AddEducationRequestData> user, CommCallback<AddEducationResponseData> cb);

	// 查询商品分类
	@POST("/interface/wx/getCategoryList.do")
	void getCategoryList(@Body JsonHttpEntity<NullRequestData> user, CommCallback<GetCategoryListResponseData> cb);

	// 查询商品列表
	@POST("/interface/wx/getGoodsList.do")
	void getCommodityList(@Body JsonHttpEntity<EaseCommodityListRequestData> user,
			CommCallback<EaseCommodityListResponseData> cb);

	// 查询产品提醒信息
	@POST("/interface/wx/getPatientReminder.do")
	void getPatientReminder(@Body JsonHttpEntity<NullRequestData> user, CommCallback<GetPatientReminderResponseData> cb);

}
