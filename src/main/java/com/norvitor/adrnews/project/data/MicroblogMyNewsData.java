/*
 * Carries one entry of the "my messages" list: who acted (nickname and headportrait), on which
 * knowledge item and type, which operation and when, plus its labels. The ids are boxed Long, so
 * an absent value stays null instead of becoming 0. Unboxing such a value into a long, for example
 * to compare it with MicroblogInteractiveItemData.getKnowledgeid(), throws NullPointerException.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微博-我的消息的接口返回参数
 */
public class MicroblogMyNewsData implements Serializable{

    private Long id;
    private Long knowledgeid;
    private String knowledgetype;
    private String operatetype;
    private String operatetimeStr;
    private String nickname;
    private String headportrait;

    /**
     * Reuses MicroLabelItemData, the same label type that MicroblogItemData holds, and is null
     * until set.
     */
    private List<MicroLabelItemData> labelList;

    public List<MicroLabelItemData> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<MicroLabelItemData> labelList) {
        this.labelList = labelList;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

    public String getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(String knowledgetype) {
        this.knowledgetype = knowledgetype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public String getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(String operatetype) {
        this.operatetype = operatetype;
    }
}
