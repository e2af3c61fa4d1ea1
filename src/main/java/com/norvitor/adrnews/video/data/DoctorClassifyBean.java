package com.norvitor.adrnews.video.data;

/**
 * 医生知识分类关连表
 */
public class DoctorClassifyBean {

	/**
	 * There are no accessors or constructor, so these fields are reachable only through
	 * reflection.
	 */
	private Long knowledgeId;// 知识ID

	private Long classifyId;// 分类ID

	private String classifyName;// 分类NAME
	
}
