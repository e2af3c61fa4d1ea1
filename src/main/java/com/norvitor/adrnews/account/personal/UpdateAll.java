/*
 * Sends one profile-field update to the server. The constructor stores a field key, a value and a
 * user id and builds the REST interface; all() then sends the request. all() returns the failure
 * header captured by the callback, and the callers treat a null result as success.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Context;

import com.norvitor.adrnews.project.data.UpdateAllRequestData;
import com.norvitor.adrnews.project.data.UpdateAllResponseData;
import com.norvitor.adrnews.account.net.UpdateAllNeInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdateAll {
    private UpdateAllNeInterface updateAllNeInterface;//修改用户信息的接口
    private String key;
    private String value;
    private Long cId;
    private Context content;
    private JsonHttpHeader jsonHttpHeader_to = null;
    /**
     * The screens here pass "city" with a district id, or "office" with a department name, as key
     * and value.
     */
    public UpdateAll(Context content, String key, String value,Long cId) {
        this.content=content;
        this.key = key;
        this.value = value;
        this.cId = cId;
        updateAllNeInterface = new CommRestAdapter<UpdateAllNeInterface>(content,
                HttpHelper.loadBaseHttpUrl(content), UpdateAllNeInterface.class).create();

    }
    /**
     * Returns whatever jsonHttpHeader_to holds at the moment updUserInfo returns. Only onFailure
     * sets it and onSuccess leaves it alone, so if no failure has been recorded by then, the
     * result is null.
     */
    public JsonHttpHeader all() {
        updateAllNeInterface.updUserInfo(new JsonHttpEntity<UpdateAllRequestData>(content, "all",
                        new UpdateAllRequestData(key,value,cId), false),
                new CommCallback<UpdateAllResponseData>(content, UpdateAllResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpdateAllResponseData oRet) {

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader JsonHttpHeader, Throwable t, RetrofitError retrofitError) {
                        jsonHttpHeader_to = JsonHttpHeader;
                    }
                });
        return jsonHttpHeader_to;
    }

}
