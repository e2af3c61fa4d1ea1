/*
 * ORMLite-mapped row of table tb_district that holds one administrative area: its numeric codes,
 * level, the name at each tier, a postcode and a parent reference. It carries no logic; ORMLite
 * builds instances through the no-arg constructor and fills the annotated fields, while code that
 * creates rows uses the full constructor or the setters. The fields match DistrictResponse, but
 * here the numeric ones are primitive int. Copying a DistrictResponse in therefore needs its
 * Integer values to be non-null, because unboxing null throws NullPointerException.
 */
package com.norvitor.adrnews.main.article.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No field gives a columnName, so each column is named after its Java field; renaming a field
 * changes the column it reads and writes, and rows already stored under the old name no longer map
 * to it.
 */
@DatabaseTable(tableName = "tb_district")
public class DistrictBean {

    /**
     * ORMLite instantiates this class by reflection when it maps query results, so this
     * constructor has to stay even though the full constructor exists.
     */
    public DistrictBean() {
    }


    /**
     *  ID*/
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 地区ID(区域乡镇编码)
     */
    @DatabaseField
    private int districtId;
    /**
     * 地区DID(同等级父区域)
     */
    @DatabaseField
    private int districtDid;
    /**
     * 行政级别（1：省；2：市；3：县(区)；4：乡、镇）
     */
    @DatabaseField
    private int districtLevel;
    /**
     * 省名称
     */
    @DatabaseField
    private String districtProvincialname;
    /**
     * 市名称
     */
    @DatabaseField
    private String districtCityname;
    /**
     * 县(区)名称
     */
    @DatabaseField
    private String districtCountyname;
    /**
     * 乡镇        名称
     */
    @DatabaseField
    private String districtTown;
    /**
     * 邮编(只有市才有 邮编)
     */
    @DatabaseField
    private String districtPostcode;
    /**
     * 上级地区ID
     */
    @DatabaseField
    private int districtParent;

    /**
     * For a new row the id passed here does not matter: id is marked generatedId, so on create
     * ORMLite lets the database assign the key and writes it back into the field.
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

    /**
     * ORMLite update and delete locate the row by this id, so changing it on a loaded object
     * redirects those calls to a different row.
     */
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
     * The value is stored exactly as given; no setter or constructor checks it against the 1 to 4
     * levels described on the field.
     */
    public int getDistrictLevel() {
        return districtLevel;
    }

    public void setDistrictLevel(int districtLevel) {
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

    /**
     * Unlike the int fields, this String stays null when never set, so rows without a postcode
     * come back as null rather than an empty string.
     */
    public String getDistrictPostcode() {
        return districtPostcode;
    }

    public void setDistrictPostcode(String districtPostcode) {
        this.districtPostcode = districtPostcode;
    }

    /**
     * Being a primitive int, an unset parent reads as 0 and is stored as 0, so a missing parent
     * cannot be told apart from one whose code is 0.
     */
    public int getDistrictParent() {
        return districtParent;
    }

    public void setDistrictParent(int districtParent) {
        this.districtParent = districtParent;
    }
}
