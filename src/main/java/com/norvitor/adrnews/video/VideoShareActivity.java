/*
 * Shares one video item, passed in under the "input" extra, to the platform behind the tapped
 * button. All nine buttons use the same listener type, which switches on the view ID. Each sharing
 * case fills that platform's ShareSDK ShareParams from the item's image name (most cases also use
 * its title) plus fixed text, then fetches the platform and calls share. Every share reports back
 * to a listener that only prints the outcome, and the activity stays open afterwards.
 */
package com.norvitor.adrnews.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.HashMap;

/**
 * 视频播放页面分享模块
 */

public class VideoShareActivity extends CommActivity{
	/**
	 * One button per share target; their IDs are the case labels in MyClickListener.
	 */
	private ImageButton message, email, weixin, weixinfriend, qq, qzone, weibo,
			txweibo, baiducloud;
	/**
	 * Read once in initData; every sharing case reads its image and most read its title, so the
	 * launching intent must supply it.
	 */
	private HotVideoItemData input;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set by resource ID, so initView finds the buttons on the activity itself.
		setCommContentView(R.layout.activity_video_share);
		// initEvent attaches listeners to the buttons found by initView, so these calls must keep
		// this order.
		initView();
		initData();
		initEvent();

	}

	@Override
	public void initView() {
		message = (ImageButton) findViewById(R.id.message);
		email = (ImageButton) findViewById(R.id.email);
		weixin = (ImageButton) findViewById(R.id.weixin);
		weixinfriend = (ImageButton) findViewById(R.id.weixinfriend);
		qq = (ImageButton) findViewById(R.id.qq);
		qzone = (ImageButton) findViewById(R.id.qzone);
		weibo = (ImageButton) findViewById(R.id.weibo);
		txweibo = (ImageButton) findViewById(R.id.txweibo);
		baiducloud = (ImageButton) findViewById(R.id.baiducloud);
	
	}

	@Override
	public void initData() {
		// Cast from the Serializable extra; a missing extra leaves input null.
		input=(HotVideoItemData) getIntent().getSerializableExtra("input");
	}

	@Override
	public void initEvent() {
		// A new listener per button; they hold no state, so this behaves the same as one shared
		// instance.
		message.setOnClickListener(new MyClickListener());
		email.setOnClickListener(new MyClickListener());
		weixin.setOnClickListener(new MyClickListener());
		weixinfriend.setOnClickListener(new MyClickListener());
		qq.setOnClickListener(new MyClickListener());
		qzone.setOnClickListener(new MyClickListener());
		weibo.setOnClickListener(new MyClickListener());
		txweibo.setOnClickListener(new MyClickListener());
		baiducloud.setOnClickListener(new MyClickListener());
	}

	/**
	 * Dispatches on the clicked view's ID; an ID with no matching case does nothing.
	 */
	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Initialises ShareSDK on every click, before any ShareSDK.getPlatform call below.
			ShareSDK.initSDK(VideoShareActivity.this);
			
			// One callback per click, attached to whichever platform that click shares to.
			PlatformActionListener pListener=new MyPlatformActionListener();
			
			switch (v.getId()) {
			// 点击“短信”按钮的时候
			case R.id.message:
				// 新建一个"短信"的ShareParams对象
				ShortMessage.ShareParams messageParams = new ShortMessage.ShareParams();
				// 填充短信的电话号码
				messageParams.setAddress("");
				// 填充短信的内容
				messageParams.setTitle(input.getcTitle());
				messageParams.setText("分享测试测试");
				// The image URL is a fixed upload prefix followed by the item's cImage name, and
				// it is built the same way in every case.
				messageParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 得到"短信"对象
				Platform messagePlatform = ShareSDK.getPlatform(ShortMessage.NAME);
				// 设置分享的回调监听事件
				messagePlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"messageParams"的参数就是先前填充好的分享信息
				messagePlatform.share(messageParams);
				break;
			// 点击“邮件”按钮的时候
			case R.id.email:
				// 新建一个"邮件"的ShareParams对象
				Email.ShareParams emailParams = new Email.ShareParams();
				// 填充电子邮箱
				emailParams.setAddress("");
				// 填充邮件主题
				emailParams.setTitle(input.getcTitle());
				// 填充邮件内容
				emailParams.setText("分享测试测试");
				emailParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 得到"邮件"对象
				Platform emailPlatform = ShareSDK.getPlatform(Email.NAME);
				// 设置分享的回调监听事件
				emailPlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"emailParams"的参数就是先前填充好的分享信息
				emailPlatform.share(emailParams);
				break;
			// 点击"微信"按钮的时候
			case R.id.weixin:
				// 新建一个"微信"的ShareParams对象
				Wechat.ShareParams wechatParams = new Wechat.ShareParams();
				// The webpage share type sends the title, text and image as a link to the URL set
				// below.
				wechatParams.setShareType(Wechat.SHARE_WEBPAGE);
				// 填充微信的标题
				wechatParams.setTitle(input.getcTitle());
				// 填充微信的内容
				wechatParams.setText("分享测试测试");
				wechatParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				wechatParams.setUrl("www.baidu.com");// 这个分享内容是显示网络连接的
				// 得到"微信"对象
				Platform weixinPlatform = ShareSDK.getPlatform(Wechat.NAME);
				// 设置分享的回调监听事件
				weixinPlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"wechatParams"的参数就是先前填充好的分享信息
				weixinPlatform.share(wechatParams);
				break;
			// 单击“微信朋友圈”按钮的时候
			case R.id.weixinfriend:
				// 新建一个"微信朋友圈"的ShareParams对象
				WechatMoments.ShareParams timelineShareParams = new WechatMoments.ShareParams();
				// Same webpage form as the case above, sent through WechatMoments instead.
				timelineShareParams.setShareType(WechatMoments.SHARE_WEBPAGE);
				// 填充“微信朋友圈”的标题
				timelineShareParams.setTitle(input.getcTitle());
				// 填充“微信朋友圈”的内容
				timelineShareParams.setText("分享测试测试");
				timelineShareParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				timelineShareParams.setUrl("www.baidu.com");// 这个分享内容是显示网络连接的
				// 得到“微信朋友圈”的对象
				Platform timelinePlatform = ShareSDK.getPlatform(WechatMoments.NAME);
				// 设置分享的回调监听事件
				timelinePlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"timelineShareParams"的参数就是先前填充好的分享信息
				timelinePlatform.share(timelineShareParams);
				break;
			// 单击“QQ”按钮的时候
			case R.id.qq:
				// 新建一个"QQ"的ShareParams对象
				QQ.ShareParams qqShareParams = new QQ.ShareParams();
				// 填充“QQ”的标题
				qqShareParams.setTitle(input.getcTitle());
				// 填充“QQ”的内容
				qqShareParams.setText("分享测试测试");
				// This platform takes its link through setTitleUrl rather than setUrl.
				qqShareParams.setTitleUrl("www.baidu.com");// 这个分享内容是显示网络连接的
				qqShareParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 得到“QQ”的对象
				Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
				// 设置分享的回调监听事件
				qqPlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"qqShareParams"的参数就是先前填充好的分享信息
				qqPlatform.share(qqShareParams);
				break;
			// 单击“QQ空间”按钮的时候
			case R.id.qzone:
				// 新建一个"QQ空间"的ShareParams对象
				QZone.ShareParams qzoneShareParams = new QZone.ShareParams();
				// 填充“QQ空间”的标题
				qzoneShareParams.setTitle(input.getcTitle());
				// 填充“QQ空间”的内容
				qzoneShareParams.setText("分享测试测试");
				qzoneShareParams.setTitleUrl("www.baidu.com");// 这个分享内容是显示网络连接的
				qzoneShareParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 分享额外的参数
				qzoneShareParams.setSite("爱美医生");
				// Site name and site URL are extra fields that only this case sets.
				qzoneShareParams.setSiteUrl("www.baidu.com");
				// 得到“QQ空间”的对象
				Platform qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
				// 设置分享的回调监听事件
				qzonePlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"qzoneShareParams"的参数就是先前填充好的分享信息
				qzonePlatform.share(qzoneShareParams);
				break;
			// 单击“微博”按钮的时候
			case R.id.weibo:
				// 新建一个"微博"的ShareParams对象
				SinaWeibo.ShareParams weiboShareParams = new SinaWeibo.ShareParams();
				// 填充“微博”的内容
				weiboShareParams.setText("分享测试测试");
				// No title is set here; this platform gets only the text and the image.
				weiboShareParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 得到“微博”的对象
				Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
				// 设置分享的回调监听事件
				weiboPlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"weiboShareParams"的参数就是先前填充好的分享信息
				weiboPlatform.share(weiboShareParams);
				break;
			// 单击“腾讯微博”按钮的时候
			case R.id.txweibo:
				// 新建一个"腾讯微博"的ShareParams对象
				TencentWeibo.ShareParams txWeiboShareParams = new TencentWeibo.ShareParams();
				// 填充“腾讯微博”的内容
				txWeiboShareParams.setText("分享试试试试");
				// Same text-plus-image form as the case above.
				txWeiboShareParams.setImageUrl("http://203.0.113.10:7050/common-file/upload/image/"+input.getcImage());
				// 得到“腾讯微博”的对象
				Platform txweiboPlatform = ShareSDK.getPlatform(TencentWeibo.NAME);
				// 设置分享的回调监听事件
				txweiboPlatform.setPlatformActionListener(pListener);
				// 开始分享，其中"txWeiboShareParams"的参数就是先前填充好的分享信息
				txweiboPlatform.share(txWeiboShareParams);
				break;
			// 单击“百度云盘”按钮的时候
			case R.id.baiducloud:
				break;
			}
		}

	}

	/**
	 * Prints the outcome to standard output only; it gives no UI feedback and does not close the
	 * activity.
	 */
	class MyPlatformActionListener implements PlatformActionListener {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			System.out.println("错误");
		}

		@Override
		public void onComplete(Platform platform, int action,HashMap<String, Object> result) {
			System.out.println("成功");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			System.out.println("取消");
		}
	}

}
