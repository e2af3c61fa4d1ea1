/*
 * Holds four int version numbers, for classify data, its newer variant, district data and label
 * data. A no-argument constructor leaves all four at 0, and a four-argument constructor sets them
 * all at once; each setter afterwards overwrites a single value. Serializable and without logic.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class DataUpdate implements Serializable {
    /**
     * 分类维护版本
     */
    private int calssifyVersion;

    /**
     * 分类维护版本(new)
     */

    private int calssifyNewVersion;

    /**
     * 地区维护版本
     */
    private int districtVersion;

    /**
     * 标签维护版本
     */
    private int labelVersion;


    /**
     * Leaves every version at the int default of 0.
     */
    public DataUpdate(){}

    /**
     * 构造函数
     * @param labelVersion 标签维护版本
     * @param calssifyVersion 分类维护版本
     * @param calssifyNewVersion 分类维护版本(new)
     * @param districtVersion 地区维护版本
     */
    public DataUpdate(int labelVersion,int calssifyVersion,int calssifyNewVersion,int districtVersion){
        // The argument order is label, classify, classify-new, district, which differs from the
        // field order above. Because all four are ints, a swapped call still compiles: new
        // DataUpdate(3, 5, 1, 2) gives labelVersion 3, calssifyVersion 5, calssifyNewVersion 1 and
        // districtVersion 2.
        this.labelVersion = labelVersion;
        this.calssifyVersion = calssifyVersion;
        this.calssifyNewVersion=calssifyNewVersion;
        this.districtVersion = districtVersion;
    }

    /**
     * Versions are primitive ints, so they are never null; an unset one reads as 0.
     */
    public int getLabelVersion() {
        return labelVersion;
    }

    public void setLabelVersion(int labelVersion) {
        this.labelVersion = labelVersion;
    }

    public int getCalssifyVersion() {
        return calssifyVersion;
    }

    public void setCalssifyVersion(int calssifyVersion) {
        this.calssifyVersion = calssifyVersion;
    }

    public int getDistrictVersion() {
        return districtVersion;
    }

    public void setDistrictVersion(int districtVersion) {
        this.districtVersion = districtVersion;
    }

    public int getCalssifyNewVersion() {
        return calssifyNewVersion;
    }

    public void setCalssifyNewVersion(int calssifyNewVersion) {
        this.calssifyNewVersion = calssifyNewVersion;
    }
}
