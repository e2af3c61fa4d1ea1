package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * One entry of the home page campaign info (getActivityInfo.do). The app reads none of its fields,
 * so none are kept here.
 */
public class CampaignData implements Serializable {
}
