/*
 * Carries a type string with a startIdx/pageSize paging pair, built through its only constructor.
 */
package com.norvitor.adrnews.project.data;

public class GetProfessionRequestData {

    private String type;

    private int startIdx;

    private int pageSize;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance must be
     * created with all three values; the setters can still change them afterwards.
     */
    public GetProfessionRequestData(String type, int startIdx, int pageSize){
        this.type = type;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
