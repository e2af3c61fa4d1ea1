package com.norvitor.base.net.pagination;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One page of a paged reply, of items T.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaginationResponseEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
