/*
 * Maps one row of the ORMLite table tb_district, describing one administrative division with its
 * ids, level, names at each level, postcode and parent link. Each field carries @DatabaseField, so
 * ORMLite reads and writes all of them, and by default it takes column names from field names;
 * renaming a field changes its column. id is the generated key, separate from the ordinary
 * districtId and districtDid columns.
 */
package com.norvitor.adrnews.project.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 行政区
 */

@DatabaseTable(tableName = "tb_district")
public class DistrictBean implements Serializable{

    /**
     * 自增主键
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 区划ID
     */
    @DatabaseField
    private int districtId;
    /**
     * 行政区域代码
     */
    @DatabaseField
    private int districtDid;
    /**
     * 层级（1=国家、2=省份、3=城市、4=区县、5=乡镇、6=邮政编码）
     */
    @DatabaseField
    private int districtLevel;
    /**
     * 省名
     */
    @DatabaseField
    private String districtProvincialname;
    /**
     * 市名
     */
    @DatabaseField
    private String districtCityname;
    /**
     * 区县名
     */
    @DatabaseField
    private String districtCountyname;
    /**
     * 乡镇名
     */
    @DatabaseField
    private String districtTown;
    /**
     * 邮编
     */
    @DatabaseField
    private String districtPostcode;
    /**
     * 上级级联区划ID
     */
    @DatabaseField
    private int districtParent;


    /**
     * ORMLite builds instances through a no-argument constructor before it fills the annotated
     * fields, so query results depend on this constructor being present.
     */
    public DistrictBean(){}

    /**
     * Copies all ten values as given, including id; id is the generated key column and is a
     * different value from districtId.
     */
    public DistrictBean(int id, int districtId, int districtDid, int districtLevel, String districtProvincialname, String districtCityname, String districtCountyname, String districtTown, String districtPostcode, int districtParent) {
        this.id = id;
        this.districtId = districtId;
        this.districtDid = districtDid;
        this.districtLevel = districtLevel;
        this.districtProvincialname = districtProvincialname;
        this.districtCityname = districtCityname;
        this.districtCountyname = districtCountyname;
        this.districtTown = districtTown;
        this.districtPostcode = districtPostcode;
        this.districtParent = districtParent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getDistrictDid() {
        return districtDid;
    }

    public void setDistrictDid(int districtDid) {
        this.districtDid = districtDid;
    }

    /**
     * The field comment sets levels 1 to 6, from country down to postcode.
     */
    public int getDistrictLevel() {
        return districtLevel;
    }

    /**
     * Stores any int; the 1 to 6 scale is not checked, so the default 0, or 7, passes through
     * unchanged.
     */
    public void setDistrictLevel(int districtLevel) {
        this.districtLevel = districtLevel;
    }

    /**
     * Name columns are plain Strings and read as null on a new instance until set.
     */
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

    /**
     * The postcode is held as a String, so leading zeros are kept.
     */
    public String getDistrictPostcode() {
        return districtPostcode;
    }

    public void setDistrictPostcode(String districtPostcode) {
        this.districtPostcode = districtPostcode;
    }

    /**
     * Per the field comment, this is the parent division's ID; nothing here checks that it matches
     * another row's districtId or id.
     */
    public int getDistrictParent() {
        return districtParent;
    }

    public void setDistrictParent(int districtParent) {
        this.districtParent = districtParent;
    }
}
