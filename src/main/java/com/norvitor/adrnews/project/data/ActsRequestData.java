/*
 * Serializable holder for one long cId, which its only constructor requires and a setter can later
 * replace.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ActsRequestData implements Serializable {
	private long cId;

	public ActsRequestData(long cId) {
		super();
		this.cId = cId;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}

}
