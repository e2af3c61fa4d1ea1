package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * Carries withdrawal totals, a minimum-amount string, paging state and one page of
 * WithdrawalsListItem rows. It implements Serializable, so every field type must stay serializable
 * for an instance to be written out whole.
 */
public class GetWithdrawalsListResponseData  implements Serializable{

    private String reward;
    private String type;
    /**
     * rewardAmount, withdrawalsed and withdrawalsing are boxed Double, so they can be null;
     * unboxing a null one into a double throws NullPointerException.
     */
    private Double rewardAmount;
    private Double withdrawalsed;
    private Double withdrawalsing;
    /**
     * Kept as a string, unlike the three Double totals above, so comparing it with them needs
     * parsing first.
     */
    private String lowestWithdrawals;
    /**
     * Primitive flag, false until setHasMore runs.
     */
    private boolean hasMore;
    private List<WithdrawalsListItem> list;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(Double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public Double getWithdrawalsed() {
        return withdrawalsed;
    }

    public void setWithdrawalsed(Double withdrawalsed) {
        this.withdrawalsed = withdrawalsed;
    }

    public Double getWithdrawalsing() {
        return withdrawalsing;
    }

    public void setWithdrawalsing(Double withdrawalsing) {
        this.withdrawalsing = withdrawalsing;
    }

    public String getLowestWithdrawals() {
        return lowestWithdrawals;
    }

    public void setLowestWithdrawals(String lowestWithdrawals) {
        this.lowestWithdrawals = lowestWithdrawals;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<WithdrawalsListItem> getList() {
        return list;
    }

    public void setList(List<WithdrawalsListItem> list) {
        this.list = list;
    }
}
