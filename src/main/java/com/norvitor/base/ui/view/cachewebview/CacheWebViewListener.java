/*
 * Told by CacheWebViewClient when it saves a new or refreshed archive.
 */
package com.norvitor.base.ui.view.cachewebview;

public interface CacheWebViewListener {
	
	public void savePage(String url);
	
	public void updatePage(String url);
	
	public void deletePage(String url);

}
