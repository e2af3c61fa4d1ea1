/*
 * Serializable response holding lists of LabelResponse, Calssify, CalssifyNew and District plus
 * one videoUrl string, all read and written through accessors.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class CheckDateUpdateResponseData implements Serializable{

	private List<LabelResponse> label;
	/**
	 * The field names use classify while the element types are spelled Calssify and CalssifyNew;
	 * getClassify and getClassifyNew follow the field names.
	 */
	private List<Calssify> classify;
	private List<CalssifyNew> classifyNew;
	private List<District> district;
	private String videoUrl;
	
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
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/**
	 * The classifyNew accessors come last, after videoUrl; their position has no effect.
	 */
	public List<CalssifyNew> getClassifyNew() {
		return classifyNew;
	}
	public void setClassifyNew(List<CalssifyNew> classifyNew) {
		this.classifyNew = classifyNew;
	}
	
	
	
	
}
