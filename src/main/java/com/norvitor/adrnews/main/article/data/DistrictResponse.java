/*
 * Serializable holder for one district as it arrives in a response, with the same attributes as
 * DistrictBean except the local row id. Every numeric field is a boxed Integer, so a value that
 * was never supplied stays null instead of turning into 0. The class declares no serialVersionUID,
 * so the JVM derives one from the class shape, and adding or removing fields changes it for any
 * serialized copies.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

public class DistrictResponse implements Serializable {

    //地区ID(区域乡镇编码) id
    private Integer districtId;
    //地区DID(同等级父区域)
    private Integer districtDid;
    //行政级别（1：省；2：市；3：区；4：乡、镇）
    private Integer districtLevel;
    //省名称
    private String districtProvincialname;
    //市名称
    private String districtCityname;
    //县(区)名称
    private String districtCountyname;
    //乡镇        名称
    private String districtTown;
    //邮编
    private String districtPostcode;
    //上级地区ID
    private Integer districtParent;


    /**
     * May return null, so code that assigns the result to an int, as DistrictBean's fields are,
     * must check for null first or the unboxing throws.
     */
    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getDistrictDid() {
        return districtDid;
    }

    public void setDistrictDid(Integer districtDid) {
        this.districtDid = districtDid;
    }

    /**
     * Returns null when no level was supplied; compare with equals or unbox after a null check
     * rather than using == against another Integer.
     */
    public Integer getDistrictLevel() {
        return districtLevel;
    }

    public void setDistrictLevel(Integer districtLevel) {
        this.districtLevel = districtLevel;
    }

    public String getDistrictProvincialname() {
        return districtProvincialname;
    }

    public void setDistrictProvincialname(String districtProvincialname) {
        this.districtProvincialname = districtProvincialname;
    }

    public String getDistrictCityname() {
        return districtCityname;
    }

    public void setDistrictCityname(String districtCityname) {
        this.districtCityname = districtCityname;
    }

    public String getDistrictCountyname() {
        return districtCountyname;
    }

    public void setDistrictCountyname(String districtCountyname) {
        this.districtCountyname = districtCountyname;
    }

    public String getDistrictTown() {
        return districtTown;
    }

    public void setDistrictTown(String districtTown) {
        this.districtTown = districtTown;
    }

    public String getDistrictPostcode() {
        return districtPostcode;
    }

    public void setDistrictPostcode(String districtPostcode) {
        this.districtPostcode = districtPostcode;
    }

    /**
     * A null here means no parent was given, which stays distinct from a parent code of 0 only
     * while the value is kept boxed.
     */
    public Integer getDistrictParent() {
        return districtParent;
    }

    public void setDistrictParent(Integer districtParent) {
        this.districtParent = districtParent;
    }
}
