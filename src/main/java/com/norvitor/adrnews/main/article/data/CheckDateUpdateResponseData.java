/*
 * Carries lists of LabelResponse, Calssify and District entries, where the matching request holds
 * single objects instead. Getters return the stored list references and setters keep the caller's
 * lists, and any list never set stays null. It is Serializable, unlike the request.
 */
package com.norvitor.adrnews.main.article.data;

import com.norvitor.adrnews.project.data.Calssify;
import com.norvitor.adrnews.project.data.District;
import com.norvitor.adrnews.project.data.LabelResponse;

import java.io.Serializable;
import java.util.List;

public class CheckDateUpdateResponseData implements Serializable {

	private List<LabelResponse> label;
	
	private List<Calssify> classify;
	
	private List<District> district;

	public List<LabelResponse> getLabel() {
		return label;
	}

	public void setLabel(List<LabelResponse> label) {
		this.label = label;
	}

	public List<Calssify> getClassify() {
		return classify;
	}

	public void setClassify(List<Calssify> classify) {
		this.classify = classify;
	}

	public List<District> getDistrict() {
		return district;
	}

	public void setDistrict(List<District> district) {
		this.district = district;
	}
	
	
}
