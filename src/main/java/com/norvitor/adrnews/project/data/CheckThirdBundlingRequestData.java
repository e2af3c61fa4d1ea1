/*
 * Serializable request holding sanfangid and sftype, and optionally sfusername and sfheadportrait;
 * the choice of constructor decides whether those last two are filled.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class CheckThirdBundlingRequestData implements Serializable{
	
	private String sanfangid;//第三方用户的唯一标识符
	private String sftype;//第三方类型
	private String sfusername;//第三方用户名
	private String sfheadportrait;//第三方用户头像
	/**
	 * In the two-argument form sfusername and sfheadportrait stay null; the type argument comes
	 * second here but last in the four-argument form.
	 */
	public CheckThirdBundlingRequestData(String sanfangid, String type) {
		super();
		this.sanfangid=sanfangid;
		this.sftype=type;
	}
	/**
	 * new CheckThirdBundlingRequestData(id, name, avatar, type) takes sftype from the fourth
	 * argument; all four are Strings, so any order compiles.
	 */
	public CheckThirdBundlingRequestData(String sanfangid, String sfusername,
			String sfheadportrait,String type) {
		super();
		this.sanfangid=sanfangid;
		this.sfusername=sfusername;
		this.sfheadportrait=sfheadportrait;
		this.sftype=type;
	}
	public String getSanfangid() {
		return sanfangid;
	}
	public void setSanfangid(String sanfangid) {
		this.sanfangid = sanfangid;
	}
	public String getSftype() {
		return sftype;
	}
	public void setSftype(String sftype) {
		this.sftype = sftype;
	}
	public String getSfusername() {
		return sfusername;
	}
	public void setSfusername(String sfusername) {
		this.sfusername = sfusername;
	}
	public String getSfheadportrait() {
		return sfheadportrait;
	}
	public void setSfheadportrait(String sfheadportrait) {
		this.sfheadportrait = sfheadportrait;
	}

	

	

}
