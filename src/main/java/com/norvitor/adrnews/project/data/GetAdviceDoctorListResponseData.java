/*
 * Wraps the list of GetAdviceDoctorListItem entries; the list is null until setList is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 可咨询医生列表接口的返回数据
 */
public class GetAdviceDoctorListResponseData implements Serializable {

	private List<GetAdviceDoctorListItem> list;

	public List<GetAdviceDoctorListItem> getList() {
		return list;
	}

	public void setList(List<GetAdviceDoctorListItem> list) {
		this.list = list;
	}
}
