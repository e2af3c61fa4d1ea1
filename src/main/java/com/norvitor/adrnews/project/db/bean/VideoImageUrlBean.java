/*
 * ORMLite entity for table tb_video_url: each row is one address prefix string with a long id that
 * the database generates, so new rows need no id set.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频/图片地址前缀（每次启动由checkDataUpdate返回的videoUrl）
 */
@DatabaseTable(tableName = "tb_video_url")
public class VideoImageUrlBean {
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String videoUrl;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
