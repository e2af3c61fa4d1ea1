/*
 * Carries the single commonwordId value that identifies a phrase entry to remove; it is set
 * through the constructor or the setter.
 */
package com.norvitor.adrnews.project.data.phrase;

public class DeletePhraseRequestData {

    private String commonwordId;

    public DeletePhraseRequestData(String commonwordId) {
        this.commonwordId = commonwordId;
    }

    public String getCommonwordId() {
        return commonwordId;
    }

    public void setCommonwordId(String commonwordId) {
        this.commonwordId = commonwordId;
    }
}
