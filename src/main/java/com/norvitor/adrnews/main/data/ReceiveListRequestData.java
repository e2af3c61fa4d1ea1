/*
 * Carries a start index and a page size for one paged received-list request. It is not
 * Serializable, and the no-argument constructor leaves both values at 0 until the setters run.
 */
package com.norvitor.adrnews.main.data;

public class ReceiveListRequestData {
    private int pageSize;
	/**从第几个索引开始*/
	private int startIdx;

    /**
     * Takes startIdx first and pageSize second, in the same order as the other request
     * constructors.
     */
    public ReceiveListRequestData(int startIdx, int pageSize) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }

    public ReceiveListRequestData(){

    }
    
    public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
