/*
 * Pairs one DoctorInfoItem with a list of SeriesvideoList entries, each held by reference.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;
import java.util.List;

/**
 * 请求id对应的医生信息
 *
 */
public class DoctorInfoResponseData  implements Serializable {

	private DoctorInfoItem doctorInfo;
	
	/**
	 * The field has the same name as its element type. In an expression such as the setter's
	 * assignment, the name resolves to the field.
	 */
	private List<SeriesvideoList> SeriesvideoList;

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
		SeriesvideoList = seriesvideoList;
	}
	
}
