/*
 * Describes one withdrawal record with its number, time, amount and status, all held as Strings
 * that can be shown as they are.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawalsListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String idSn; //编号
    private String operatetimeStr; //时间
    /**
     * The amount in yuan as text, for example "12.50". If amounts are summed, parse them with
     * BigDecimal rather than double so cents stay exact.
     */
    private String price; //金额（元）
    private String state; //状态

    public String getIdSn() {
        return idSn;
    }

    public void setIdSn(String idSn) {
        this.idSn = idSn;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
