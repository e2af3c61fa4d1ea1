/*
 * Serializable holder for three int version numbers: label, classification and district. Other
 * code can compare these numbers to decide which data sets to refresh.
 */
package com.norvitor.adrnews.init.data;

import java.io.Serializable;

/**
 * 通知客户端数据更新的报文
 */
public class DataUpdate implements Serializable {

	/**
	 * 标签版本号
	 */
	private int labelVersion;
	/**
	 * 分类版本号
	 */
	private int calssifyVersion;
	/**
	 * 行政区域版本号
	 */
	private int districtVersion;
	
	/**
	 * Leaves all three versions at 0. Values can then be filled through the setters.
	 */
	public DataUpdate() {
	}
	
	/**
	 * Sets all three versions at once, in the order label, classification, district.
	 */
	public DataUpdate(int labelVersion, int calssifyVersion, int districtVersion) {
		this.labelVersion = labelVersion;
		this.calssifyVersion = calssifyVersion;
		this.districtVersion = districtVersion;
	}

	public int getLabelVersion() {
		return labelVersion;
	}

	public void setLabelVersion(int labelVersion) {
		this.labelVersion = labelVersion;
	}

	public int getCalssifyVersion() {
		return calssifyVersion;
	}

	public void setCalssifyVersion(int calssifyVersion) {
		this.calssifyVersion = calssifyVersion;
	}

	public int getDistrictVersion() {
		return districtVersion;
	}

	public void setDistrictVersion(int districtVersion) {
		this.districtVersion = districtVersion;
	}

}
