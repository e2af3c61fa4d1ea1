/*
 * Holds a withdrawals switch and a reason as plain strings. Unlike the other records, it does not
 * implement Serializable, and nothing here interprets the switch value.
 */
package com.norvitor.adrnews.project.data;

public class WithdrawalsSwitchResponseData{
	private String withdrawalsSwitch;
	private String reason;
	public String getWithdrawalsSwitch() {
		return withdrawalsSwitch;
	}
	public void setWithdrawalsSwitch(String withdrawalsSwitch) {
		this.withdrawalsSwitch = withdrawalsSwitch;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
