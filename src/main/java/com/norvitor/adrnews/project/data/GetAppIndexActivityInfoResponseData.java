/*
 * Holds one ActivityInfoData object, null until setActivityInfo is called, and no other state.
 */
package com.norvitor.adrnews.project.data;

/**
 * 首页活动借口返回的数据类
 *
 */
public class GetAppIndexActivityInfoResponseData {

    private ActivityInfoData activityInfo;

    public ActivityInfoData getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoData activityInfo) {
        this.activityInfo = activityInfo;
    }
}
