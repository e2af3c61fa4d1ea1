/*
 * Response for the user's points: the total score, one page of MypointsData records and a hasMore
 * flag.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的积分（响应）
 */
public class MypointsResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The total is stored on its own and is not computed here from the records in scoreList.
     */
    private int scorenum; //积分
    private List<MypointsData> scoreList; //积分记录
    /**
     * This is a primitive, so it reads false when unset.
     */
    private boolean hasMore;

    public int getScorenum() {
        return scorenum;
    }

    public void setScorenum(int scorenum) {
        this.scorenum = scorenum;
    }

    public List<MypointsData> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<MypointsData> scoreList) {
        this.scoreList = scoreList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
