/*
 * Declares the treatment plan endpoints as a Retrofit interface. Each method POSTs its
 * JsonHttpEntity body to a path under /interface/wx/ and hands the parsed reply to the
 * CommCallback instead of returning it. The system-recommended list and "my" list both parse into
 * TreatPlanListResponseData, so one handler can serve either. Add and update likewise share
 * AddMyTreatPlanResponseData.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.DeleteMyTreatplanRequestData;
import com.norvitor.adrnews.project.data.DeleteMyTreatplanResponseData;
import com.norvitor.adrnews.project.data.OperateSystemRequestData;
import com.norvitor.adrnews.project.data.treatplan.AddMyTreatPlanRequestData;
import com.norvitor.adrnews.project.data.treatplan.AddMyTreatPlanResponseData;
import com.norvitor.adrnews.project.data.treatplan.MyThreatPlanListRequestData;
import com.norvitor.adrnews.project.data.treatplan.SaveTreatPlanRequestData;
import com.norvitor.adrnews.project.data.treatplan.SaveTreatPlanResponseData;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanListResponseData;
import com.norvitor.adrnews.project.data.treatplan.UpdateMyTreatPlanRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Implementations come from a Retrofit RestAdapter, which resolves each relative path against its
 * configured endpoint. The void return with a trailing callback makes every call asynchronous, so
 * results exist only inside the callback, not when the method returns.
 */
public interface TreatPlanNetInterface {
    //系统推荐
    @POST("/interface/wx/treatplanList.do")
    public void treateplanList(@Body JsonHttpEntity<OperateSystemRequestData> jsonHttpEntity, CommCallback<TreatPlanListResponseData> callback);

    //获取我的治疗方案
    @POST("/interface/wx/myTreatplanList.do")
    public void myTreatplanList(@Body JsonHttpEntity<MyThreatPlanListRequestData> jsonHttpEntity, CommCallback<TreatPlanListResponseData> callback);

    //存储系统推荐方案
    @POST("/interface/wx/saveTreatplan.do")
    public void saveTreatplan(@Body JsonHttpEntity<SaveTreatPlanRequestData> jsonHttpEntity, CommCallback<SaveTreatPlanResponseData> callback);

    //添加我的治疗计划
    @POST("/interface/wx/addMyTreatplan.do")
    public void addMyTreatplan(@Body JsonHttpEntity<AddMyTreatPlanRequestData> jsonHttpEntity, CommCallback<AddMyTreatPlanResponseData> callback);

    //修改我的治疗计划
    @POST("/interface/wx/updMyTreatplan.do")
    public void updMyTreatplan(@Body JsonHttpEntity<UpdateMyTreatPlanRequestData> jsonHttpEntity, CommCallback<AddMyTreatPlanResponseData> callback);

    //删除我的方案
    @POST("/interface/wx/deleteMyTreatplan.do")
    public void deleteMyTreatplan(@Body JsonHttpEntity<DeleteMyTreatplanRequestData> jsonHttpEntity, CommCallback<DeleteMyTreatplanResponseData> callback);

}
