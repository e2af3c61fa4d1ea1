/*
 * Collects app-wide keys and codes: storage and broadcast identifiers under the
 * com.norvitor.adrnews prefix, search-history keys, page and display limits, integer request and
 * result codes for moving between screens, chat-send codes and action strings, a local send path
 * and Sina authorization settings. The integer codes only mean something when compared, so check a
 * new value against the ones already here. 0X01 is used for both the nickname update and text
 * send, and 0X02 for both the head-image update and image send.
 */
package com.norvitor.adrnews.base.config;

public class Constants {

	//是否打印
	public static final boolean DEBUGABLE = true;

	/** 存储名 */
	public static final String LOGINMESSAGE = "com.norvitor.adrnews.LoginMessage";

	/** 存储名 */
	public static final String LOGINUSERNAMEMESSAGE = "com.norvitor.adrnews.LoginUserNameMessage";

	/** 存储NewFriend */
	public static final String NEWFRIENDMESSAGE = "com.norvitor.adrnews.NewFriendMessage";

	/** 文件名 */
	public static final String MARKHELPERINFO = "com.norvitor.adrnews.MarkHelperInfo";

	/** 广告存储文件名 */
	public static final String ADURI = "com.norvitor.adrnews.Ads";
	
	/** 新闻消息*/
	public static final String NOTIFI = "com.norvitor.adrnews.Notification";
	
	/** 数据更新*/
	public static final String DataUpdate = "com.norvitor.adrnews.DataUpdate";
	
	/** 流量提醒*/
	public static final int Change12Change2 = 107;
	
	/** 微视频检索*/
	public static final String EVIDEO_SEARCH_HISTORY = "com.norvitor.adrnews.MicroVideoSearchHistory";
	
	/** 微视频分类*/
	public static final String MICROVIDEO_CLASSIFY_HISTORY = "com.norvitor.adrnews.MicrovideoClassifyHistory";
	
	/** 微信视频标签 */
	public static final String VIDEO_LABEL_HISTORY = "com.norvitor.adrnews.VideoLabelHistory";
	
	/** 微信文章标签 */
	public static final String ARTICLE_LABEL_HISTORY = "com.norvitor.adrnews.ArticleLabelHistory";
	
	/** 微信博文标签 */
	public static final String MICROBLOG_LABEL_HISTORY = "com.norvitor.adrnews.MicroblogLabelHistory";
	
	/** 文章检索*/
	public static final String ARTICLE_HISTORY = "com.norvitor.adrnews.ArticleHistory";
	
	/** 会堂检索*/
	public static final String HALL_SEARCH_HISTORY = "com.norvitor.adrnews.HallSearchHistory";
		
	/** 个人信息**/
	public static final String ACCOUNTURI = "com.norvitor.adrnews.UserInfo";
	/** 设备uri标志**/
	public static final String DEVICEUTI = "com.norvitor.adrnews.DeviceUri";
	/** 验证信息**/
	public static final String USERCHECKINFO = "com.norvitor.adrnews.UserCheckInfo";
	
	/** 会员公告每页最大数 */
	public static final int PAGE_SIZE = 10;
	/** 手机验证码位数 */
	public static final int smsLength = 6;
	/** 广告最大显示数 */
	public static final int AdSize = 6;
	/** 热门评论显示数 */
	public static final int HotCommSize = 3;
	/** 热门视频显示数 */
	public static final int HotVideoSize = 6;
	/** 首页注册，登陆与主页跳转登陆*/
	public static final int Login2Reg1 = 100;
	/**登陆与搜索*/
	public static final int Login2Find1 = 103;
	/**论坛与切换时间*/
	public static final int Find12Find2 = 104;
	/**论坛二与论坛三*/
	public static final int Find22Find3 = 105;
	/**结果*/
	public static final int RESULT_CODE = 1125;
	/**首页注册，登陆与主页跳转登陆*/
	public static final int Main2Change1 = 106;
	/**首页注册，登陆与主页跳转登陆*/
	public static final int MySpace2Login2 = 108;
	/**大巡诊，求职详情*/
	public static final int JobFavor2Detail = 109;
	/**首页注册，登陆与主页跳转登陆*/
	public static final int Reg22Reg3 = 102;
	/**注册与登陆*/
	public static final int Reg12Reg2 = 101;
	/**取消登录*/
	public static final int RegNoLogin = 400;
	/**更新头像消息*/
	public static final int UPDATE_HEAD_IMAGE = 0X02;
	/**更新昵称消息*/
	public static final int UPDATE_NICK_NAME_RESULT = 0X01;
	/**重试验证码等待时间*/
	public static final int smsRetry = 60;
	
	/**
	 * 0X123 is 291 in decimal, clear of the 100–109 screen codes, RESULT_CODE 1125 and
	 * EASE_FROM_GROUP 1000.
	 */
	public static final int FROM_PERMAIN = 0X123;
	
	/**
	 * Holds the same value, 0X123 (291), as FROM_PERMAIN, so a check on the value alone matches
	 * both names.
	 */
	public static final int FROM_CHARGED_SERIES_LIST = 0X123;
	
	/**
	 * 0X234 is 564 in decimal, distinct from the other FROM_ codes.
	 */
	public static final int FROM_CHARGED_CHECK_ALL = 0X234;
	
	/**
	 * 0X345 is 837 in decimal. The next code, FROM_CHARGED_RECORD, is 0X456, which is 1110.
	 */
	public static final int FROM_CHARGED_SEARCH = 0X345;
	
	/**充值记录*/
	public static final int FROM_CHARGED_RECORD = 0X456;
	
	/** 聊天内容要发送（文本） */
	public final static int EASE_SEND_TEXT_REQUEST = 0X01;
	
	/** 图片要发送 */
	public final static int EASE_SEND_IMAGE_REQUEST = 0X02;
	
	/** 教育要发送 */
	public final static int EASE_SEND_COMMODITY_REQUEST = 0X03;
	/**
	 * 发送指定创建教育页面
	 */
	public static final String EASE_ADDEDUCATION = "ease.add.patien.library.activity";
	/**
	 * 发送指定创建教育页面
	 */
	public static final String EASE_EDUCATION = "ease.send.patien.library.activity";
	/**
	 * 发送全部创建教育页面
	 */
	public static final String EASE_SENDALL_EDU = "ease.send.all.mypatien.library.activity";
	
	/** 文件保存的路径，包含发送的文本、语音、图片 */
	public static final String SEND_LOCAL_PATH = "/sdcard/amys/send/";
	
	/** 从群组发送的广播 */
	public static final int EASE_FROM_GROUP = 1000;
	
	/** 群组ID */
	public static final String EASE_GROUP_ID = "123456789oooooooooooooooo";
	
	/** 发送转发动作  */
	public static final String SEND_FORWARD_ACTION = "ease.send.forward.action";
	
	/** 指定发送的常用话术页面 */
	public static final String EASE_SEND_PHRASE_ACTION = "ease.send.phrase.to.patient";

	//新浪授权相关
	public static final String APP_KEY      = "YOUR_SINA_APP_KEY";
	/**
	 * Redirect address in the Sina authorization group with APP_KEY, using plain http at the site
	 * root.
	 */
	public static final String REDIRECT_URL = "http://www.sina.com";
	/**
	 * Scope setting of the same Sina authorization group.
	 */
	public static final String SCOPE        = "";
}
