/*
 * Answer to whether a third-party account is already bound, with the matching userInfo alongside.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 查询第三方账号是否已绑定的返回数据：flag 为 1 表示已绑定
 */
public class CheckThirdBundlingResponseData implements Serializable {

	/**
	 * An unset flag stays 0, which is not the bound value.
	 */
	private int flag;
	private UserInfo userInfo;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
