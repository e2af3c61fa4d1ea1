/*
 * Wraps one page of stored-article results: the list of items, and a hasMore flag telling the
 * caller whether another page can be requested.
 */
package com.norvitor.adrnews.store.data;

import java.util.List;

public class ArticleStoreListResponseData {
    private static final long serialVersionUID = 835843524538481386L;
    private boolean hasMore;
    /**
     * The elements are the ArticleListItemData class from main.article.data, not the class of the
     * same name in this package, which is why the full name is written out.
     */
    private List<com.norvitor.adrnews.main.article.data.ArticleListItemData> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<com.norvitor.adrnews.main.article.data.ArticleListItemData> getList() {
        return list;
    }

    public void setList(List<com.norvitor.adrnews.main.article.data.ArticleListItemData> list) {
        this.list = list;
    }
}
