package com.norvitor.adrnews.base.net;

import android.content.Context;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The head of every request and reply: c_id names the request and token the signed-in user;
 * the server answers with status (JsonHttpEntity.SUCCESSSTATE or an error code) and exception.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonHttpHeader implements Serializable {
    private static final long serialVersionUID = 4436402474379213711L;
    private String c_id;
    private String token;
    private String status;
    private String exception;

    public JsonHttpHeader() {
    }

    public JsonHttpHeader(Context context, String c_id, boolean isEncry) {
        this.c_id = c_id;
        this.token = TokenHelper.getToken(context);
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
