/*
 * Serializable record linking one video id to one series by id, image and name.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 视频所在的系列类
 */
public class VideoLabelSet implements Serializable{
	
	/**
	 * A fixed value keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -6072084992195177131L;
	/**
	 * Both ids are primitive longs and read 0 when never set.
	 */
	private	long	knowledgeId	;	//视频id
	private	long	labelId	;	//系列id
	private	String	labelImage	;	//系列图片
	private	String	labelName	;	//系列名称
	
	public long getKnowledgeId() {
		return knowledgeId;
	}
	public void setKnowledgeId(long knowledgeId) {
		this.knowledgeId = knowledgeId;
	}
	public long getLabelId() {
		return labelId;
	}
	public void setLabelId(long labelId) {
		this.labelId = labelId;
	}
	public String getLabelImage() {
		return labelImage;
	}
	public void setLabelImage(String labelImage) {
		this.labelImage = labelImage;
	}
	public String getLabelName() {
		return labelName;
	}
	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
	
	
	
}
