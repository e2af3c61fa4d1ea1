/*
 * Holds the int addFlag returned after posting a reply; it reads 0 until set.
 */
package com.norvitor.adrnews.main.article.data;

public class ArticleReplyResponseData {

    /**
     * 跟帖结果标识
     */
    private int addFlag;

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }
}
