/*
 * Bundles one page of FansOrderBean entries with summary text and a flag saying whether more pages
 * follow. saleAmountStr and reward are kept as strings, so this class does no number parsing or
 * rounding on them.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 * 粉丝订单请求返回结果
 */
public class FansOrderResponseData {

    private String saleIntroduction;// 摘要
    private String saleAmountStr;
    private String reward;
    /**
     * Primitive, so it reads false until setHasMore is called.
     */
    private boolean hasMore;
    /**
     * Null until setBeanList runs; the setter stores the list reference it is given.
     */
    private List<FansOrderBean> beanList;

    public String getSaleIntroduction() {
        return saleIntroduction;
    }

    public void setSaleIntroduction(String saleIntroduction) {
        this.saleIntroduction = saleIntroduction;
    }

    public String getSaleAmountStr() {
        return saleAmountStr;
    }

    public void setSaleAmountStr(String saleAmountStr) {
        this.saleAmountStr = saleAmountStr;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public List<FansOrderBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<FansOrderBean> beanList) {
        this.beanList = beanList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


}
