package com.norvitor.adrnews.project.data.treatplan;

/**
 * 添加/修改我的治疗方案（响应）
 */
public class AddMyTreatPlanResponseData {
}
