/*
 * Login callbacks: sign-in takes account info plus an auto-login map, sign-up takes a
 * UserThirdInfo; both return a boolean.
 */
package com.norvitor.adrnews.project.listener;

import com.norvitor.adrnews.project.data.UserThirdInfo;

import java.util.HashMap;

/**
 * 登录接口
 *
 */
public interface OnLoginListener {

	boolean onSignin(String accountInfo, HashMap<String, Object> autoLogin);

	boolean onSignUp(UserThirdInfo userThirdInfo);
}
