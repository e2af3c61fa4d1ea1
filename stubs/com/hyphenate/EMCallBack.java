// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMCallBack (the SDK is served by no registry).
package com.hyphenate;

/**
 * Result of an asynchronous chat call (login, logout, sending a message).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
