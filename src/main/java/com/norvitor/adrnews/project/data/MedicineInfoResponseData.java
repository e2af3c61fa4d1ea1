/*
 * Wraps a single MedicaineList in showInfo as the response body, and the field stays null until
 * setShowInfo is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 局方规范药物 获取局方规范药物信息 响应参数
 *
 */
public class MedicineInfoResponseData implements Serializable {
    private MedicaineList showInfo;//显示信息

    public MedicaineList getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(MedicaineList showInfo) {
        this.showInfo = showInfo;
    }
}
