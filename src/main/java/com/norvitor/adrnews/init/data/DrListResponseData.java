/*
 * Serializable response whose only state is a list of doctors, each wrapped in a
 * PaginationResponseEntity.
 */
package com.norvitor.adrnews.init.data;

import com.norvitor.base.net.pagination.PaginationResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 医生列表的应答数据
 */
public class DrListResponseData implements Serializable {

	private static final long serialVersionUID = -5163019195652298097L;

	/**
	 * 医生列表
	 */
	private List<PaginationResponseEntity<DrListItemData>> doctors;

	/**
	 * Returns the stored list itself, or null if it was never set. Changes made through the
	 * returned list affect this object.
	 */
	public List<PaginationResponseEntity<DrListItemData>> getDoctors() {
		return doctors;
	}

	public void setDoctors(
			List<PaginationResponseEntity<DrListItemData>> doctors) {
		this.doctors = doctors;
	}
}
