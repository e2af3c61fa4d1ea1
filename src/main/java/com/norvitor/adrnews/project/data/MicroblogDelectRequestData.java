/*
 * Identifies one item to delete by its knowledgeid.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微博删除信息 请求数据
 */
public class MicroblogDelectRequestData implements Serializable {
    private Long knowledgeid;

    /**
     * This is the only constructor, so Java provides no no-argument one, and passing null leaves
     * knowledgeid null.
     */
    public MicroblogDelectRequestData(Long id) {
        knowledgeid= id;
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }
}
