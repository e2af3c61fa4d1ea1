/*
 * Serializable request holding a knowledge id, its type string and a user id, all set by the
 * single three-argument constructor.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleStoreRequestData implements Serializable {
	private long cKnowledgeid;
	private String cKnowledgetype;
	private long cUserid;

	/**
	 * The parameters knowledge, knowledgeType and userId fill cKnowledgeid, cKnowledgetype and
	 * cUserid; both ids are long, so swapping them still compiles.
	 */
	public ArticleStoreRequestData(long knowledge, String knowledgeType,
			long userId) {
		this.cKnowledgeid = knowledge;
		this.cKnowledgetype = knowledgeType;
		this.cUserid = userId;
	}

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
