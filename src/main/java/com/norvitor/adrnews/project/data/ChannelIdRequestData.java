/*
 * Serializable request holding a channel id, a device type and a user id, all set by the
 * constructor; the fields are declared after the methods, which Java allows.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ChannelIdRequestData implements Serializable {

	public long getChannelId() {

		return channelId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getUserId() {

		return userId;
	}

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * The argument order is channelId, deviceType, userId; channelId and userId are both long, so
	 * swapping them still compiles.
	 */
	public ChannelIdRequestData(long channelId, int deviceType,
								long userId) {
		super();
	
		this.channelId = channelId;
		this.deviceType = deviceType;
		this.userId = userId;
	}

	private long channelId;
	private int deviceType;
	private long userId;

}
