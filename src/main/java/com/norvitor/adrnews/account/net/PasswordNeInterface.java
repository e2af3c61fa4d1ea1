/*
 * Declares three password calls, each a Retrofit POST whose JSON body wraps a request object and
 * whose result arrives in the callback rather than as a return value. In the recovery flow
 * findPassword sends the phone and SMS code. Its response supplies the user id that UpPassword
 * then sends with the new password. UsignPwupd uses its own path and request type, independent of
 * that sequence.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.account.data.UpPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPasswordResponseData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordResponesData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PasswordNeInterface {
    // 忘记密码的网络请求
    @POST("/interface/user/signfind.do")
    public void findPassword(
            @Body JsonHttpEntity<FindPasswordRequestData> oPostObj,
            CommCallback<FindPasswordResponseData> oCb);

    // 更新密码网络请求
    @POST("/interface/user/signfindupd.do")
    public void UpPassword(
            @Body JsonHttpEntity<UpPasswordRequestData> oPostObj,
            CommCallback<UpPasswordResponseData> oCb);

    // 修改个人中心密码
    @POST("/interface/user/signPwupd.do")
    public void UsignPwupd(
            @Body JsonHttpEntity<UpPersonalPasswordRequestData> oPostObj,
            CommCallback<UpPersonalPasswordResponesData> oCb);
}
