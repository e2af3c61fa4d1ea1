// Stand-in for the Hyphenate chat SDK's com.hyphenate.exceptions.HyphenateException (the SDK is served by no registry).
package com.hyphenate.exceptions;

/**
 * Thrown by chat calls that fail, e.g. reading a message attribute that is not set.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public HyphenateException(String description) {
        this(-1, description);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
