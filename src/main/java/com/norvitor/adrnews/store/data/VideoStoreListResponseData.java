/*
 * Jackson-mapped reply holding a list of HotVideoItemData and a flag; the annotation skips JSON
 * keys without a matching property, so extra server fields do not fail parsing.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoStoreListResponseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<HotVideoItemData> list;
	private boolean hasMore;


	public List<HotVideoItemData> getList() {
		return list;
	}

	public void setList(List<HotVideoItemData> list) {
		this.list = list;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
