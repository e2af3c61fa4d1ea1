/*
 * Holds one page of article comments, each with its replies, plus hasMore, the server's flag for
 * further pages. The list stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 文章评论列表接口的返回数据
 */
public class ArticleReplyListResponseData implements Serializable {

	private boolean hasMore;
	private List<ArticleReplyListItem> list;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<ArticleReplyListItem> getList() {
		return list;
	}

	public void setList(List<ArticleReplyListItem> list) {
		this.list = list;
	}
}
