/*
 * Pairs a commonwordId with new content text for a phrase update; both fields are plain String
 * properties that start as null.
 */
package com.norvitor.adrnews.project.data.phrase;

public class UpdMinePhraseRequestData {

    private String commonwordId;
    private String content;

    public String getCommonwordId() {
        return commonwordId;
    }

    public void setCommonwordId(String commonwordId) {
        this.commonwordId = commonwordId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
