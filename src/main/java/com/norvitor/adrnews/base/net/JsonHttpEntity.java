/*
 * Models the JSON envelope exchanged with the server: a JsonHttpHeader plus a typed body, with
 * checks on the header's status string. isFine matches only "200", and isKnownError matches E1, E2
 * or E3. A status of "E002" therefore makes the first false and the second true.
 */
package com.norvitor.adrnews.base.net;

import android.content.Context;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Stops Jackson from treating isFine and isKnownError as JSON properties named fine and
 * knownError.
 */
@JsonIgnoreProperties({"fine","knownError"})
public class JsonHttpEntity<T> implements Serializable {
	private static final long serialVersionUID = -9058385404887071419L;
	public static final String SUCCESSSTATE = "200";
    public static final String E1 = "302"; // token error code
    public static final String E2 = "E002";
    public static final String E3 = "E003";
    //head
    //**********************************************************************************************
    private JsonHttpHeader head;
    //body
    //**********************************************************************************************
    private T body;

	public JsonHttpEntity() {
    }

    public JsonHttpEntity(Context context, String c_id, T body, boolean isEncry) {
        super();
        head = new JsonHttpHeader(context, c_id, isEncry);
        this.body = body;
    }

    public JsonHttpHeader getHead() {
        return head;
    }
    public void setHead(JsonHttpHeader head) {
        this.head = head;
    }
    public T getBody() {
        return body;
    }
    public void setBody(T body) {
        this.body = body;
    }

    // Both checks need a non-null head and status, or they throw NullPointerException.
    public boolean isFine() {
        return head.getStatus().equals(SUCCESSSTATE);
    }
    
    public boolean isKnownError() {
       return head.getStatus().equals(E1) || head.getStatus().equals(E2) || head.getStatus().equals(E3);
    }
}
