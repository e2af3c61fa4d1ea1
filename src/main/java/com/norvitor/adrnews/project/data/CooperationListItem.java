/*
 * Describes one cooperation project: its numeric id, name, summary text, cover image, operator and
 * operation text. It also groups three related lists: series videos as
 * CooperationIbdMallCooperationvideoData, articles as CooperationArticleData, and further videos
 * as CooperationIbdMallProductvideoData. Serializable, with getters that return exactly what the
 * setters stored.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class CooperationListItem implements Serializable {

    //合作项目ID
    private long id;
    //合作项目名称
    private String cooperationname;
    //合作项目简介
    private String summany;
    /**
     * 封面图片地址
     */
    private String image;

    /**
     * Primitive long, so an operator that was never set reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private long operator;

    private String operatetionStr;


    /**
     * The three lists have package access, so classes in this package can read or replace them
     * directly as well as through the getters; all three stay null until set.
     */
    List<CooperationIbdMallCooperationvideoData> seriesVideoCooperationList;
    List<CooperationArticleData> proArticleCooperationList;
    List<CooperationIbdMallProductvideoData> moreVideoCooperationList;


    /**
     * id is a primitive long here, while other classes in this package carry cooperationid as a
     * boxed Long; passing a null Long into setId throws NullPointerException on unboxing.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCooperationname() {
        return cooperationname;
    }

    public void setCooperationname(String cooperationname) {
        this.cooperationname = cooperationname;
    }

    public String getSummany() {
        return summany;
    }

    public void setSummany(String summany) {
        this.summany = summany;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    /**
     * operatetionStr is text kept beside the numeric operator; nothing here converts between them
     * or keeps them consistent.
     */
    public String getOperatetionStr() {
        return operatetionStr;
    }

    public void setOperatetionStr(String operatetionStr) {
        this.operatetionStr = operatetionStr;
    }

    /**
     * Returns the list reference itself, so changes made through it show up in this object.
     */
    public List<CooperationIbdMallCooperationvideoData> getSeriesVideoCooperationList() {
        return seriesVideoCooperationList;
    }

    public void setSeriesVideoCooperationList(List<CooperationIbdMallCooperationvideoData> seriesVideoCooperationList) {
        this.seriesVideoCooperationList = seriesVideoCooperationList;
    }

    public List<CooperationArticleData> getProArticleCooperationList() {
        return proArticleCooperationList;
    }

    public void setProArticleCooperationList(List<CooperationArticleData> proArticleCooperationList) {
        this.proArticleCooperationList = proArticleCooperationList;
    }

    public List<CooperationIbdMallProductvideoData> getMoreVideoCooperationList() {
        return moreVideoCooperationList;
    }

    public void setMoreVideoCooperationList(List<CooperationIbdMallProductvideoData> moreVideoCooperationList) {
        this.moreVideoCooperationList = moreVideoCooperationList;
    }
}
