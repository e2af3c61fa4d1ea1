/*
 * ORM entity mapped to the table tb_wx, which UserIdHelper creates in onCreate and when upgrading
 * from version 14 or 15. Each getter and setter reads or writes one column field directly.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_wx")
public class SanfangInfo {

	/**
	 * Primary key that OrmLite assigns on insert, so new objects need not set it; it is separate
	 * from the id column below.
	 */
	@DatabaseField(generatedId = true)
	private long generatedId;

	/**
	 * Plain stored column with no key or uniqueness constraint, so several rows may hold the same
	 * value.
	 */
	@DatabaseField
	private long id;
	@DatabaseField
	private String sanfangid;
	@DatabaseField
	private String sfheadportrait;
	@DatabaseField
	private String sfusername;
	@DatabaseField
	private String type;
	@DatabaseField
	private long userid;
	public long getGeneratedId() {
		return generatedId;
	}
	public void setGeneratedId(long generatedId) {
		this.generatedId = generatedId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getSanfangid() {
		return sanfangid;
	}
	public void setSanfangid(String sanfangid) {
		this.sanfangid = sanfangid;
	}
	public String getSfheadportrait() {
		return sfheadportrait;
	}
	public void setSfheadportrait(String sfheadportrait) {
		this.sfheadportrait = sfheadportrait;
	}
	public String getSfusername() {
		return sfusername;
	}
	public void setSfusername(String sfusername) {
		this.sfusername = sfusername;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	
}
