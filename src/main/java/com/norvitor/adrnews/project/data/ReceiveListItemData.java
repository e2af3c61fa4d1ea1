/*
 * Holds one item of a received list: an article's content, id, thumbnail, times, operator, state,
 * title, summary and click count. Every member is a private field with a plain getter and setter,
 * and nothing is computed or validated. The two time strings, cOperatetimeStr and cPublishtime,
 * are kept as given without parsing. Being Serializable with no declared serialVersionUID, any
 * field change alters the computed identifier, and old serialized copies fail to load.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ReceiveListItemData implements Serializable{

   private String cContent; //	正文内容
    /**
     * cId and cOperator are primitive longs and cClickcount is an int, so each reads 0 when it is
     * not supplied.
     */
    private long cId;
    private String cImage; //	缩略图
    private String cOperatetimeStr; //	发布时间
    private long cOperator; //	发布人
    private String cPublishtime;
    /**
     * A String with no set of values defined here; it stays null when unset.
     */
    private String cState;
    private String cTitle; // 标题,文章名称
    private String cSummary;
    private int cClickcount;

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

    public int getcClickcount() {
        return cClickcount;
    }

    public void setcClickcount(int cClickcount) {
        this.cClickcount = cClickcount;
    }
}
