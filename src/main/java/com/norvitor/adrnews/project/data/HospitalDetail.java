/*
 * One hospital, held only as its name String.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医院
 */
public class HospitalDetail implements Serializable {

	private String hospital;

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
}
