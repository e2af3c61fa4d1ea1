package com.norvitor.base.net.pagination;

import java.io.Serializable;

/**
 * Base of a paged request body; T names the reply it pages.
 */
public class PaginationRequestEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
