/*
 * Request body naming the shared entry to delete, identified by the knowledgeid value set through
 * the constructor.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogDelectRequestData {

    private Long knowledgeid;

    public MicroblogDelectRequestData(Long id ){
        knowledgeid = id;
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }
}
