/*
 * Doctor-list paging request. All of its state comes from PaginationRequestEntity, typed to
 * DrListResponseData.
 */
package com.norvitor.adrnews.init.data;

import com.norvitor.base.net.pagination.PaginationRequestEntity;

import java.io.Serializable;

/**
 * 医生列表的分页请求参数
 */
public class DrListRequestData extends
		PaginationRequestEntity<DrListResponseData> implements Serializable {

	private static final long serialVersionUID = 6439491070348010256L;

}
