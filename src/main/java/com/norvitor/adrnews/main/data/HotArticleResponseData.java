/*
 * Wraps one PaginationResponseEntity of HotArticleItemData under the field name object; the field
 * is null until set, and a static accessor exposes the serialVersionUID.
 */
package com.norvitor.adrnews.main.data;

import com.norvitor.base.net.pagination.PaginationResponseEntity;

import java.io.Serializable;

public class HotArticleResponseData implements Serializable {
	private static final long serialVersionUID = -8350401608813412360L;

	private PaginationResponseEntity<HotArticleItemData> object;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public PaginationResponseEntity<HotArticleItemData> getObject() {
		return object;
	}

	public void setObject(PaginationResponseEntity<HotArticleItemData> object) {
		this.object = object;
	}
	
}
