package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 首页活动：类型、名称、关联的id和最多四张活动图片
 */
public class ActivityInfoData implements Serializable {

	private String activityId;
	private String activityType;
	private String activityName;
	private String activityImage1;
	private String activityImage2;
	private String activityImage3;
	private String activityImage4;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityImage1() {
		return activityImage1;
	}

	public void setActivityImage1(String activityImage1) {
		this.activityImage1 = activityImage1;
	}

	public String getActivityImage2() {
		return activityImage2;
	}

	public void setActivityImage2(String activityImage2) {
		this.activityImage2 = activityImage2;
	}

	public String getActivityImage3() {
		return activityImage3;
	}

	public void setActivityImage3(String activityImage3) {
		this.activityImage3 = activityImage3;
	}

	public String getActivityImage4() {
		return activityImage4;
	}

	public void setActivityImage4(String activityImage4) {
		this.activityImage4 = activityImage4;
	}
}
