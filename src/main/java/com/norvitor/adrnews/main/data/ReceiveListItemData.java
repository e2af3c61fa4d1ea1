/*
 * Holds one received-list entry as plain mutable state, with a getter and setter for each field
 * that read and write it directly and apply no checks. It is Serializable but declares no
 * serialVersionUID, so the runtime computes one from the class structure. Any change to its
 * members can therefore make older serialized copies unreadable.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class ReceiveListItemData implements Serializable{
    // Fields

    private String cContent;
    private long cId;
    private String cImage;
    /**
     * Kept as text exactly as set; no date parsing happens in this class.
     */
    private String cOperatetimeStr;
    private long cOperator;
    /**
     * Also plain text, with no link to the numeric or string times used in the article and video
     * records.
     */
    private String cPublishtime;
    /** 阅读状态    0未阅读  1已阅读*/
    private String cState;
    private String cTitle;
    private String cSummary;
    public String getcContent() {
        return cContent;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
    }

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }

    public String getcOperatetimeStr() {
        return cOperatetimeStr;
    }

    public void setcOperatetimeStr(String cOperatetimeStr) {
        this.cOperatetimeStr = cOperatetimeStr;
    }

    public long getcOperator() {
        return cOperator;
    }

    public void setcOperator(long cOperator) {
        this.cOperator = cOperator;
    }

    public String getcPublishtime() {
        return cPublishtime;
    }

    public void setcPublishtime(String cPublishtime) {
        this.cPublishtime = cPublishtime;
    }

    /**
     * Returns the stored String unchanged; nothing here limits it to the values listed on the
     * field.
     */
    public String getcState() {
        return cState;
    }

    public void setcState(String cState) {
        this.cState = cState;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcSummary() {
        return cSummary;
    }

    public void setcSummary(String cSummary) {
        this.cSummary = cSummary;
    }

}
