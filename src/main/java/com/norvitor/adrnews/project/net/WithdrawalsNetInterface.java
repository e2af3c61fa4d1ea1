/*
 * Withdrawal endpoints as a Retrofit interface: one call submits a withdrawal, one lists
 * withdrawals, and one reads a switch whose body wraps NullRequestData. Each call is asynchronous
 * and answers through its CommCallback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.DoWithdrawalsRequestData;
import com.norvitor.adrnews.project.data.DoWithdrawsResponseData;
import com.norvitor.adrnews.project.data.GetWithdrawalsListRequestData;
import com.norvitor.adrnews.project.data.GetWithdrawalsListResponseData;
import com.norvitor.adrnews.project.data.NullRequestData;
import com.norvitor.adrnews.project.data.WithdrawalsSwitchResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 提现相关请求
 */
public interface WithdrawalsNetInterface {
    /**
     * Submits a withdrawal. The outcome is parsed into DoWithdrawsResponseData and reaches the
     * caller only in the callback, so any step that depends on the result must run there.
     */
    @POST("/interface/common/doWithdrawals.do")
    public void doWithdrawals(@Body JsonHttpEntity<DoWithdrawalsRequestData> jsonHttpEntity, CommCallback<DoWithdrawsResponseData> callback);

    //获取提现列表
    @POST("/interface/common/getWithdrawalsList.do")
    public void getWithdrawalsList(@Body JsonHttpEntity<GetWithdrawalsListRequestData> jsonHttpEntity, CommCallback<GetWithdrawalsListResponseData> callback);

    //开关
    @POST("/interface/common/withdrawalsSwitch.do")
    public void withdrawalsSwitch(@Body JsonHttpEntity<NullRequestData> jsonHttpEntity, CommCallback<WithdrawalsSwitchResponseData> callback);

}
