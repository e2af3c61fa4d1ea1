/*
 * Serializable record of an app version: its integer version code, download address, description
 * and size. It has only stored fields and accessors, with no logic or validation.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VersionInfoData implements Serializable {

	private static final long serialVersionUID = -4979066688644471358L;
	
	/**
	 * A primitive int, so a record where it was never set reads 0.
	 */
	private int cAppversioncode;//app版本号
	private String cDownurl;//app的下载地址
	private String cAppversiondesc;//app版本描述
	/**
	 * Kept as a String, so this class does no unit handling or number parsing of the size.
	 */
	private String cAppsize;//app大小
	
	public int getcAppversioncode() {
		return cAppversioncode;
	}
	public void setcAppversioncode(int cAppversioncode) {
		this.cAppversioncode = cAppversioncode;
	}
	public String getcDownurl() {
		return cDownurl;
	}
	public void setcDownurl(String cDownurl) {
		this.cDownurl = cDownurl;
	}
	public String getcAppversiondesc() {
		return cAppversiondesc;
	}
	public void setcAppversiondesc(String cAppversiondesc) {
		this.cAppversiondesc = cAppversiondesc;
	}
	
	public String getcAppsize() {
		return cAppsize;
	}
	public void setcAppsize(String cAppsize) {
		this.cAppsize = cAppsize;
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
}
