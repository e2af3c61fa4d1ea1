/*
 * Serializable request carrying one Label, one Calssify, one District and one CalssifyNew, each
 * null until its setter runs.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class CheckDateUpdateRequestData implements Serializable {

	/**
	 * Each field holds a single object, whereas CheckDateUpdateResponseData returns lists of the
	 * same kinds, with LabelResponse in place of Label.
	 */
	private Label label;
	private Calssify calssify;
	private District district;
	private CalssifyNew calssifyNew;
	
	

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public Calssify getCalssify() {
		return calssify;
	}

	public void setCalssify(Calssify calssify) {
		this.calssify = calssify;
	}

	public District getDistrict() {
		return district;
	}

	public void setDistrict(District district) {
		this.district = district;
	}

	public CalssifyNew getCalssifyNew() {
		return calssifyNew;
	}

	public void setCalssifyNew(CalssifyNew calssifyNew) {
		this.calssifyNew = calssifyNew;
	}

	

	
}
