package com.norvitor.adrnews.video.data;

import java.io.Serializable;
import java.util.List;

/**
 * Near copy of SeriesvideoList without cSeriesId or accessors. Its label and classify element
 * types differ, so the two are not interchangeable.
 */
public class SeriesviseoList  implements Serializable{
	
	private Long cId;

	private String cTitle;// 标题

	private String cAuthor;// 作者

	private Long cDoctorid;// 所属医生

	private String cSource;// 来源

	private String cType;// 类型

	private String cSharesource;// 分享来源

	private String cChargetype;// 收费类型

	private Double cPrice;// 费用

	private String cSummary;// 摘要

	private String cPreview;// 预览

	private String cContent;// 内容

	private Integer cTime;// 时间

	private Integer cDuration;// 时长

	private Integer cClickcount;// 浏览

	private String cImage;// 缩略图地址

	private Integer cReplycount;// 回复次数/评论次数

	private String cPublishtimeStr;// 发布时间

	private String cState;// 状态

	private Long cOperator; // 操作人
	
	private Long cAgreeid;// 点赞id

	private String sort;// 排序
	
	private int favoritesFlag; // 是否为用户收藏的视频。标志
		
	
	private List<com.norvitor.adrnews.main.article.data.LabelBean> labelList; //标签数据
	
	
	/**
	 * Fully qualified because it is the program's classify bean, not this package's ClassifyBean.
	 */
	private List<com.norvitor.adrnews.project.data.CalssifyBean> classifyList; // 分类数据
	
	 private String agreeFlag;//用户关注状态。
}
