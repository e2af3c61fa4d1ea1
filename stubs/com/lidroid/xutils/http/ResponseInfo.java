// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils.http), which no package registry serves:
// a successful response's body.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
