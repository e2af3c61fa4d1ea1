/*
 * Wraps a List of HospitalDetail entries that stays null until it is set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医院列表接口的返回数据
 */
public class GetHospitalListResponseData implements Serializable {

	private List<HospitalDetail> list;

	public List<HospitalDetail> getList() {
		return list;
	}

	public void setList(List<HospitalDetail> list) {
		this.list = list;
	}
}
