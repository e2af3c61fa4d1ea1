/*
 * Bundles one Label, one Calssify and one District object into a single request, each with a
 * getter and setter and each null until set.
 */
package com.norvitor.adrnews.main.article.data;

import com.norvitor.adrnews.project.data.Calssify;
import com.norvitor.adrnews.project.data.District;
import com.norvitor.adrnews.project.data.Label;

public class CheckDateUpdateRequestData {

	private Label label;
	
	private Calssify calssify;
	
	private District district;

	/**
	 * Returns the stored reference, not a copy.
	 */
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
	
	
}
