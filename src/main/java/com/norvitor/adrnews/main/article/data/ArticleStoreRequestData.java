/*
 * Holds the parameters for a favorite request: knowledge id, knowledge type and user id. The only
 * constructor takes all three, so there is no no-argument form, though the setters can still
 * change each field afterwards.
 */
package com.norvitor.adrnews.main.article.data;

/**
 * 收藏请求参数
 */
public class ArticleStoreRequestData {
    /**
     * Arguments fill cKnowledgeid, cKnowledgetype and cUserid in that order; swapping the two
     * longs would not cause a compile error.
     */
    public ArticleStoreRequestData(long knowledge, String knowledgeType, long userId) {
        this.cKnowledgeid = knowledge;
        this.cKnowledgetype = knowledgeType;
        this.cUserid = userId;
    }

    /**
     * 知识id
     */
    private long cKnowledgeid;

    /**
     * 知识类型
     */
    private String cKnowledgetype;

    /**
     * 登录用户id
     */
    private long cUserid;

    public long getcKnowledgeid() {
        return cKnowledgeid;
    }

    public void setcKnowledgeid(long cKnowledgeid) {
        this.cKnowledgeid = cKnowledgeid;
    }

    public String getcKnowledgetype() {
        return cKnowledgetype;
    }

    public void setcKnowledgetype(String cKnowledgetype) {
        this.cKnowledgetype = cKnowledgetype;
    }

    public long getcUserid() {
        return cUserid;
    }

    public void setcUserid(long cUserid) {
        this.cUserid = cUserid;
    }
}
