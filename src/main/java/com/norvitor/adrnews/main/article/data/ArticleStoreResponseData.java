/*
 * Wraps the addFlag returned by a favorite request; it is a String and reads null until set.
 */
package com.norvitor.adrnews.main.article.data;

/**
 * 收藏返回数据
 */
public class ArticleStoreResponseData {

    private String addFlag;

    public String getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(String addFlag) {
        this.addFlag = addFlag;
    }

}
