/*
 * Holds a flag, an openidStr string and a message. It does not implement Serializable, and the
 * Integer flag reads as null until it is set.
 */
package com.norvitor.adrnews.project.data;

public class AddFriendsMoreResponseData {

	private Integer flag;
	private String openidStr;
	private String message;
	public Integer getFlag() {
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public String getOpenidStr() {
		return openidStr;
	}
	public void setOpenidStr(String openidStr) {
		this.openidStr = openidStr;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
