/*
 * Caches one label in the ORMLite table tb_easelabel along with its name, state and owning doctor
 * id. Because id uses id = true rather than generatedId, the value must be set before insert. A
 * plain create with an id that already exists collides, while createOrUpdate replaces the stored
 * row.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 医生给粉丝建的标签（本地缓存），id为服务器的标签id
 */
@DatabaseTable(tableName = "tb_easelabel")
public class EaseLabelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String state;
	/**
	 * Primitive long, so a label saved without a doctor reads back as 0.
	 */
	@DatabaseField
	private long doctorid;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public long getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(long doctorid) {
		this.doctorid = doctorid;
	}
}
