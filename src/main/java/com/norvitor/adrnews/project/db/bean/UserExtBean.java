/*
 * Stores diagnosis text keyed by openid in the ORMLite table tb_exo. The key is a generated id, so
 * openid is not unique. Saving twice for the same openid adds a second row unless the existing row
 * is updated instead.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 粉丝的扩展信息（诊断），按openid查找
 */
@DatabaseTable(tableName = "tb_exo")
public class UserExtBean {
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String openid;
	@DatabaseField
	private String diagnosis;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getDiagnosis() {
		return diagnosis;
	}
	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}
}
