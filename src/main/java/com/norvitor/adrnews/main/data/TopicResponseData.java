/*
 * One Jackson-bound topic response: a list of TopicKcItem and a hasMore flag. Unknown properties
 * are ignored; a missing list stays null rather than empty, and a missing hasMore reads false.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicResponseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<TopicKcItem> list;
	private boolean hasMore;


	public List<TopicKcItem> getList() {
		return list;
	}

	public void setList(List<TopicKcItem> list) {
		this.list = list;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
