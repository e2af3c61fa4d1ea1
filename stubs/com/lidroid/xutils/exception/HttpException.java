// Stand-in for xUtils' HttpException (com.lidroid.xutils.exception), which no package registry
// serves: a request that failed, either with the server's error status or without an answer.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
