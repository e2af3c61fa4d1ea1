/*
 * Lists the server base addresses and the endpoint paths the app requests. Four base addresses
 * point at one numeric host, three on port 7030 and one on 7020, and a fifth uses a named host.
 * Every other path starts with /interface/ (or /common-file/ for image upload), ends in .do and
 * has no host, so a request URL is a base address plus a path. Video_Path and share_path_image are
 * full URLs instead. Several paths appear under two names, such as url_doInteractiveAdd and
 * doInteractiveAdd, so editing one leaves the other on the old path.
 */
package com.norvitor.adrnews.base.config;

/**
 * Every field is a public static final String set from a literal or a constant expression, so
 * callers compile the values in. A changed path only reaches a caller once that caller is rebuilt.
 */
public class HttpUrlConfig {
    //webService路径
    public static final String IP = "http://203.0.113.10:7030/";

    //获取分享连接路径
    public static final String IP2 = "http://203.0.113.10:7030/";

    /**
     * Same numeric host as IP, IP2 and IP4, but on port 7020, the only base address on that port.
     */
    public static final String IP3 = "http://203.0.113.10:7020/";

    //公众号
    public static final String IP4 = "http://203.0.113.10:7030/";

    /**
     * The only base address given as a host name. It has no port, so http's default port 80
     * applies.
     */
    public static final String IP5 = "http://www.media-portal.example/";


    //注册（通过手机号）
    public static final String url_register = "/interface/user/signup.do";

    //登录（通过手机号）
    public static final String url_logon = "/interface/user/signin.do";

    //退出
    public static final String url_out = "/interface/user/signOut.do";

    //修改密码
    public static final String url_signPwupd = "/interface/user/signPwupd.do";

    //找回密码验证是否存在
    public static final String url_findpassword = "/interface/user/signfind.do";

    //重置密码
    public static final String url_uppassword = "/interface/user/signfindupd.do";

    //修改手机号
    public static final String url_userUpdmobile = "/interface/user/userUpdmobile.do";

    //获取验证码接口
    public static final String url_getverify = "/interface/common/getVerificationCode.do";

    //检查appid及是否强制升级
    public static final String url_ifUpdate = "/interface/common/checkUpdate.do";

    //检查用户名是否存在
    public static final String url_ifUserExist = "/interface/common/checkUserExist.do";

    /**
     * 修改用户信息接口
     */
    public static final String url_updUserInfo = "/interface/user/updUserInfo.do";

    /**
     * 主页行业资讯和新兴动态
     */
    public static final String url_getProfessionInfo = "/interface/user/getProfessionInfo.do";

    /**
     * 获取二维码
     */
    public static final String url_mycode = "/interface/wx/getWxTicket.do";

    /**
     * 批量添加好友
     */
    public static final String url_addFriendMore = "/interface/wx/addFriendMore.do";

    /**
     * 批量添加好友
     */
    public static final String url_addFriendMoreTwo = "/interface/wx/addFriendMoreTwo.do";

    /**
     * 添加好友
     */
    public static final String url_addfriend = "/interface/wx/addFriendSingle.do";

    /**
     * 根据姓名查询用户信息
     */
    public static final String getUserListByName = "/interface/user/getUserListByName.do";

    /**
     * 更新未读信息
     */
    public static final String url_markNoRead = "/interface/wx/markNoRead.do";

    /**
     * 删除好友
     */
    public static final String url_deleteFriend = "/interface/wx/deleteFriendSingle.do";

    /**
     * 获取设备编号
     */
    public static final String url_channelid = "/interface/common/getChannelId.do";

    /**
     * 拒绝添加好友
     */
    public static final String url_refuseFriend = "/interface/wx/refuseFriendSingle.do";

    /**
     * 更新好友基本信息
     */
    public static final String url_updFriendDiagnosisInfo = "/interface/wx/updFriendDiagnosisInfo.do";

    /**
     * 获取医生好友列表信息
     */
    public static final String url_getFriendList = "/interface/wx/friendList.do";

    /**
     * 标签好友列表信息
     */
    public static final String friendLabelList = "/interface/wx/friendLabelList.do";

    /**
     * 测试添加/编辑学员资料
     */
    public static final String getAddMyEducation = "/interface/wx/addMyEducation.do";

    /**
     * 标签管理
     */
    public static final String manageWxLabel = "/interface/wx/manageWxLabel.do";
    /**
     * 删除标签
     */
    public static final String deleteWxLabel = "/interface/wx/deleteWxLabel.do";
    /**
     * 测试添加/编辑个人教育
     */
    public static final String getaddEducation = "/interface/wx/addEducation.do";
    /**
     * 测试个人教育信息
     */
    public static final String getEducationList = "/interface/wx/getEducationList.do";

    /**
     * 测试学员信息列表
     */
    public static final String getMyEducationList = "/interface/wx/getMyEducationList.do";
    /***
     * 微信检索
     */
    public static final String getCategoryList = "/interface/wx/getCategoryList.do";

    /***
     * 商品分享列表
     */
    public static final String url_getCommodityList = "/interface/wx/getGoodsList.do";

    /**
     * 获取患者提醒
     */
    public static final String getPatientReminder = "/interface/wx/getPatientReminder.do";

    /**
     * 获取患者主页基本信息
     */
    public static final String url_getPatintMain = "/interface/wx/wxFriendInfo.do";

    /**
     * 获取医生末读信息列表
     */
    public static final String url_getReceiveList = "/interface/receive/getReceiveList.do";

    /**
     * 获取常用话术列表
     */
    public static final String url_commonwordList = "/interface/wx/commonwordList.do";

    /**
     * 个人常用话术列表
     */
    public static final String url_myCommonwordList = "/interface/wx/myCommonwordList.do";

    /**
     * 添加常用话术
     */
    public static final String url_addMyCommonword = "/interface/wx/addMyCommonword.do";

    /**
     * 修改常用话术
     */
    public static final String url_updMyCommonword = "/interface/wx/updMyCommonword.do";

    /**
     * 删除常用话术
     */
    public static final String url_deleteMyCommonword = "/interface/wx/deleteMyCommonword.do";

    /**
     * 治疗方案列表
     */
    public static final String url_treatplanList = "/interface/wx/treatplanList.do";

    /**
     * 个人治疗方案列表
     */
    public static final String url_myTreatplanList = "/interface/wx/myTreatplanList.do";

    /**
     * 保存修改方案
     */

    public static final String url_saveTreatplan = "/interface/wx/saveTreatplan.do";

    /**
     * 添加治疗方案
     */
    public static final String url_addMyTreatplan = "/interface/wx/addMyTreatplan.do";

    /**
     * 修改治疗方案
     */
    public static final String url_updMyTreatplan = "/interface/wx/updMyTreatplan.do";

    /**
     * 删除治疗方案
     */
    public static final String url_deleteMyTreatplan = "/interface/wx/deleteMyTreatplan.do";

    /*
        文章列表
     */
    public static final String url_getArticleList = "/interface/article/getArticleList.do";

    /**
     * 微视频分类列表
     */
    public static final String url_microVideoClassifyList = "/interface/video/getWebVideoClassifyList.do";

    /**
     * 微视频列表
     */
    public static final String url_microVideoList = "/interface/video/getWebVideoList.do";

    /**
     * 根据分类获取微视频列表
     */
    public static final String url_microVideoListByClassify = "/interface/video/getWebVideoListByClassify.do";

    /**
     * 获取webView视频详情
     */
    public static final String getWebVideoInfo = "/interface/video/getWebVideoInfo.do";

    /**
     * 好友信息推送
     */
    public static final String url_sendNoReadMessage = "/interface/user/sendNoReadMessage.do";

    /*
        点击数修改
     */
    public static final String url_updClickRate = "/interface/common/updClickRate.do";

    /*
        大巡诊详情

    */
    public static final String url_getExpertDetail = "/interface/advert/getReceiveInfo.do";

    /*
        新闻资讯详情

    */
    public static final String url_getNewsDetail = "/interface/advert/getIndustryInfo.do";
    /**
     * 信息推送类
     */
    public static final String url_send = "/interface/wx/wxSendMassage.do";
    /**
     * 全部信息推送类
     */
    public static final String url_send_all = "/interface/wx/wxSendEduMassage.do";
    /**
     * 创建订单ID
     */
    public static final String url_createChargeVideoOrder = "/interface/chargevideo/createChargeVideoOrder.do";
    /**
     * 删除创建的订单ID
     */
    public static final String url_deleteChargeVideoOrder = "/interface/chargevideo/deleteChargeVideoOrder.do";
    /**
     * 图文分享 获取分享详细信息
     */
    public static final String url_getDetail = "/interface/share/getShareInfo.do";
    /**
     * 微视频分享 获取系列分享路径
     */
    public static final String url_videoShare = "/interface/video/getSeriesShareUrl.do";

    /**
     * 获取咨询医生列表
     */
    public static final String url_getAdviceDoctorList = "/interface/advice/getAdviceDoctorList.do";

    /**
     * 获取咨询评价列表
     */
    public static final String url_getAdviceEvaluateList = "/interface/advice/getAdviceEvaluateList.do";

    /**
     * 获取微视频详情
     */
    public static final String url_getChargeVideoDetail= "/interface/chargevideo/getChargeVideoDetail.do";
    
    /**
     * 获取微视频系列详情
     */
    public static final String url_getChargeSeriesDetail = "/interface/chargevideo/getChargeSeriesDetail.do";
    
    /**
     * 获取微视频系列详情
     */
    public static final String url_getChargeSeriesDetailAll = "/interface/chargevideo/getChargeSeriesDetailAll.do";
    
    /**
     * 搜索
     */
    public static final String url_getChargeSeriesDetailByParam = "/interface/chargevideo/getChargeSeriesDetailByParam.do";
    
    
    /**
     * 获取微视频系列列表
     */
    public static final String url_getChargeSeriesList = "/interface/chargevideo/getChargeSeriesList.do";
    
    /**
     * 获取微视频购买状态
     */
    public static final String url_getChargeVideoPayStatus = "/interface/chargevideo/getChargeVideoPayStatus.do";
    
    /**
     * 获取微视频购买记录列表
     */
    public static final String url_getChargeVideoBuyRecordList = "/interface/chargevideo/getChargeVideoBuyRecordList.do";
    
    
    /**
     * 获取首页系列列表
     */
    public static final String url_getIndexSeriesList = "/interface/video/getIndexSeriesList.do";
    /*大巡诊浏览量*/
    
    public static final String url_insertVisitor = "/interface/common/insertVisitor.do";

    /**
     * 文章点赞数
     */
    public static final String url_getArticleAgreecount = "/interface/article/getArticleAgreecount.do";

    /**
     * 视频点赞数
     */
    public static final String url_getVideoAgreecount = "/interface/video/getVideoAgreecount.do";

    /**
     * 分享点赞数
     */
    public static final String url_ShareAgreecount = "/interface/share/getShareAgreecount.do";

    /**
     * 视频详情
     */
    public static final String url_getSeriesDetail = "/interface/video/getSeriesDetail.do";

    /**
     * 文章收藏
     */
    public static final String url_doStoreArticle = "/interface/common/doUserfavoritesAdd.do";

    /**
     * 微视频系列列表
     */
    public static final String url_getSeriesList = "/interface/video/getSeriesList.do";

    /**
     * 添加会堂评论
     */
    public static final String url_addShare = "/interface/share/doShareInteractiveAdd.do";

    /**
     * 删除会堂评论
     */
    public static final String url_delectMicroblog = "/interface/share/deleteShareInfo.do";

    /**
     * 个人微存储列表
     */
    public static final String url_getStoreByLabel = "/interface/common/getUserRfavoritesListByLabel.do";

    /**
     * 个人微视频存储列表
     */
    public static final String url_getVideoStoreList = "/interface/video/getVideoFavoritesListByLabel.do";

    /**
     * 个人微文章存储列表
     */
    public static final String url_getArticleStoreList = "/interface/article/getArticleRfavoritesListByLabel.do";
    /**
     * Differs from url_getArticleStoreList only by lacking the ByLabel suffix in the file name;
     * both sit under /interface/article/.
     */
    public static final String url_getArticleStoreList_old = "/interface/article/getArticleRfavoritesList.do";

    /**
     * 文章/视频评论
     */
    public static final String url_articleVideoReply = "/interface/common/doInteractiveReplyAdd.do";

    /**
     * 评论
     */
    public static final String url_replyAdd = "/interface/share/doShareInteractiveReplyAdd.do";

    /**
     * 查看别人的个人动态列表
     */
    public static final String url_others_detail_usershareInfo = "/interface/user/getUserShareInfo.do";

    /**
     * 历史评论列表(已修改)
     */
    public static final String url_getInteractiveList = "/interface/common/getInteractiveList.do";

    /**
     * 添加评论
     */
    public static final String url_doInteractiveAdd = "/interface/common/doInteractiveAdd.do";

    /**
     * 合作列表
     */
    public static final String url_getCooperationList = "/interface/cooperation/getCooperationList.do";
    /**
     * 合作详情
     */
    public static final String url_getCooperationInfot = "/interface/cooperation/getCooperationInfo.do";


    /**
     * 首页大会海报列表
     */
    public static final String url_getActiveDetail = "/interface/advert/getLineActivityInfo.do";

    /**
     * 第三方登录是否绑定
     */
    public static final String url_check_third_bundling = "/interface/user/checkSanfangInfo.do";

    /**
     * 第三方登录绑定
     */
    public static final String url_do_binding_wx = "/interface/common/doBindingWx.do";

    /**
     * 医生职业列表
     */
    public static final String url_getHospitalattrList = "/interface/user/getHospitalattrList.do";

    /**
     * 查询医院列表
     */
    public static final String url_getHospitalList = "/interface/common/getHospitalList.do";

    /**
     * 第三方帐号绑定微Won
     */
    public static final String url_bundling_IBeauty_user = "/interface/user/sangangBangdingSignin.do";

    /**
     * 第三方帐号注册并且绑定注册
     */
    public static final String url_register_and_bundling_user = "/interface/user/sanfangBangdingSignup.do";
    /**
     * 主页倒计时
     */
    public static final String url_homeCampaignInfo = "/interface/activity/getActivityInfo.do";

    /**
     * 首页活动信息
     */
    public static final String url_getAppIndexActivityInfo = "/interface/activity/getAppIndexActivityInfo.do";

    /**
     * 获取广告列表
     */
    public static final String url_getAdList = "/interface/advert/getAdvertList.do";
    /**
     * 文章topbar列表设置
     */
    public static final String url_getShareList = "/interface/share/getShareList.do";
    /**
     * 模糊搜索
     */
    public static final String url_getShareListByFuzzy = "/interface/share/getShareListByFuzzySearch.do";

    /**
     * 添加积分
     */
    public static final String url_doUserScore = "/interface/common/doUserScore.do";

    /**
     * 获取积分信息
     */
    public static final String url_getUserScore = "/interface/user/getUserScore.do";

    /**
     * 提现方法
     */
    public static final String url_doWithdrawals = "/interface/common/doWithdrawals.do";

    /**
     * 获取提现的积分值
     */
    public static final String url_getWithdrawalsList = "/interface/common/getWithdrawalsList.do";

    /**
     * 获取个人动态数
     */
    public static final String url_getUserInfo = "/interface/user/getUserInfo.do";

    /**
     * 获取提现开关状态
     */
    public static final String url_withdrawalsSwitch = "/interface/common/withdrawalsSwitch.do";

    /**
     * 获取登陆状态
     */
    public static final String url_doCheckUserInfo = "/interface/user/doCheckUserInfo.do";

    /**
     * 获取发现点赞数
     */
    public static final String getShowAgreecount = "/interface/show/getShowAgreecount.do";
    /**
     * 获取发现列表
     */
    public static final String getshowList = "/interface/show/getshowList.do";

    /**
     * Belongs with getShowAgreecount and getshowList under /interface/show/. The file names differ
     * in letter case (getShowInfo against getshowList), so each path must be used exactly as
     * written.
     */
    public static final String getShowInfo = "/interface/show/getShowInfo.do";

    /**
     * 图片上传地址
     */
    public static final String url_uploadImage = "/common-file/interface/uploadFile/uploadFile.do";

    /**
     * 医生新增博文
     */
    public static final String url_addMicroblog = "/interface/share/doShareAdd.do";


    /**
     * 微视频分享地址
     */
    public static final String Video_Path = "http://video.media-portal.example/";
    /**
     * 检验数据更新
     */
    public static final String url_checkDataUpdate = "/interface/common/checkDataUpdate.do";

    /**
     * 博文分享地址
     */
    public static final String share_path_image = IP + "manage-platform/images/share_img.jpg";

    /**
     * 获取我推荐的专家列表
     */
    public static final String getUserReferList = "/interface/common/getUserReferList.do";

    /****************************平台接口****************************/
    /**
     * 添加评论
     */
    public static final String doInteractiveAdd = "/interface/common/doInteractiveAdd.do";

    /**
     * 获取评论列表
     */
    public static final String getInteractiveList = "/interface/common/getInteractiveList.do";
    /**
     * 获取推荐状态
     */
    public static final String getUserReferState = "/interface/common/getUserReferState.do";
    /*********************************************************************/
    /**
     * 添加评论回复
     */
    public static final String doInteractiveReplyAdd = "/interface/common/doInteractiveReplyAdd.do";
    /***
     * 添加发现
     */
    public static final String doShowAdd = "/interface/show/doShowAdd.do";
    /***
     * 添加发现评论
     */
    public static final String doSowInteractiveAdd = "/interface/show/doSowInteractiveAdd.do";
    /**
     * 添加发现评论回复
     */
    public static final String doShowInteractiveReplyAdd = "/interface/show/doShowInteractiveReplyAdd.do";

    /**
     * 大巡诊公众号版
     */
    public static final String getUserScore = "/interface/user/getUserScore.do";
    /**
     * Same file name as url_getStoreByLabel without the ByLabel suffix; both sit under
     * /interface/common/.
     */
    public static final String url_getAllStore = "/interface/common/getUserRfavoritesList.do";
    /**
     * This doctor path sits under /interface/video/, not under /interface/doctor/ like the paths
     * after it.
     */
    public static final String url_getDoctorInfo = "/interface/video/getDoctorInfo.do";
    /**
     * The only path in the class under /interface/fansOrder/.
     */
    public static final String url_getFansOrderList = "/interface/fansOrder/getFansOrderList.do";
    /**
     * Starts the /interface/doctor/ group that runs to the end of the class. Notes have list, add,
     * update and delete paths here, while videos and the WxWbUrl entries do not have all four.
     */
    public static final String url_getNotesList = "/interface/doctor/getNotesList.do";//获取笔记列表
    /**
     * Doctor-side video list, separate from url_microVideoList and url_getSeriesList, which sit
     * under /interface/video/.
     */
    public static final String url_getVideoList = "/interface/doctor/getVideoList.do";//获取视频列表
    /**
     * Read side of the WxWbUrl pair whose write side is url_doWxWbUrlAdd.
     */
    public static final String url_getDoctorWxWbUrl = "/interface/doctor/getDoctorWxWbUrl.do";//获取博文url地址
    /**
     * Notes are the only doctor resource here with add, update and delete paths all present.
     */
    public static final String url_doNotesAdd = "/interface/doctor/doNotesAdd.do";//添加笔记
    /**
     * Update path of the notes set; videos and WxWbUrl entries have no matching update path in
     * this class.
     */
    public static final String url_doNotesUpdate = "/interface/doctor/doNotesUpdate.do";//更新笔记
    /**
     * Delete path of the notes set, completing its list, add, update and delete group.
     */
    public static final String url_doNotesDelete = "/interface/doctor/doNotesDelete.do";//删除笔记
    /**
     * Videos have add and delete paths here but no update path.
     */
    public static final String url_doVideoAdd = "/interface/doctor/doVideoAdd.do";//添加视频
    /**
     * Delete path for doctor videos, paired with url_doVideoAdd.
     */
    public static final String url_doVideoDelete = "/interface/doctor/doVideoDelete.do";//删除视频
    /**
     * Last path of the doctor group. The WxWbUrl entries have add and get paths here but no delete
     * or update path.
     */
    public static final String url_doWxWbUrlAdd = "/interface/doctor/doWxWbUrlAdd.do";//添加博文地址



}
