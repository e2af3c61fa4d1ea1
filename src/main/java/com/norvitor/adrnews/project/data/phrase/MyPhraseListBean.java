/*
 * Holds one of the doctor's own phrases as a long id and its text. It matches PhraseSystemBean
 * field for field but is a separate type.
 */
package com.norvitor.adrnews.project.data.phrase;

import java.io.Serializable;

/**
 * 我的常用语
 */
public class MyPhraseListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
