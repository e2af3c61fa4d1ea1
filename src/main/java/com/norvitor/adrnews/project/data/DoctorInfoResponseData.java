/*
 * Bundles one DoctorInfoItem with a list of SeriesvideoList entries and a list of SeriesItemData
 * entries; serializable, with all three values null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class DoctorInfoResponseData implements Serializable {

    private DoctorInfoItem doctorInfo;
    /**
     * The field has the same name as its element type, SeriesvideoList; Java tells them apart by
     * context, so List<SeriesvideoList> still names the type.
     */
    private List<SeriesvideoList> SeriesvideoList;
    private List<SeriesItemData> relateSeriesList;

    public DoctorInfoItem getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoItem doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public List<SeriesvideoList> getSeriesvideoList() {
        return SeriesvideoList;
    }

    public void setSeriesvideoList(List<SeriesvideoList> seriesvideoList) {
        // Assigns without this. because the lowercase parameter name differs from the capitalized
        // field and does not hide it.
        SeriesvideoList = seriesvideoList;
    }

    public List<SeriesItemData> getRelateSeriesList() {
        return relateSeriesList;
    }

    public void setRelateSeriesList(List<SeriesItemData> relateSeriesList) {
        this.relateSeriesList = relateSeriesList;
    }
}
