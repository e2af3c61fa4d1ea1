package com.norvitor.adrnews.project.data.treatplan;

import java.io.Serializable;

/**
 * 治疗方案内容（方案名称和方案内容），请求中以JSON字符串（jsonStr）发送
 * Serializable because TreatPlanItem, which holds it, travels in Intent extras.
 */
public class TreatPlanTemplet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String planName; //方案名称
    private String content; //方案内容

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
