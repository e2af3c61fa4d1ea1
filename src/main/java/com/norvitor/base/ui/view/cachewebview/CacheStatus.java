/*
 * Cache state of a page: none, usable, or stale; this selects how it loads.
 */
package com.norvitor.base.ui.view.cachewebview;

public enum CacheStatus {

	unExist, Exist, Expired
	
}
