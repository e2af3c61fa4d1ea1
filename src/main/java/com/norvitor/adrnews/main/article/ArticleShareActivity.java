/*
 * Shares an article passed in the intent extra "articleItem" to one of several ShareSDK platforms.
 * initView binds the buttons, initData reads the article, and initEvent attaches a click listener
 * to each button. Every share branch reads articleItem, so initData must run before any click. On
 * click, the listener initializes ShareSDK, fills that platform's ShareParams from the article's
 * title and image file name, and calls share with a MyPlatformActionListener. That listener only
 * prints the outcome.
 */
package com.norvitor.adrnews.main.article;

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
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ArticleShareActivity extends CommActivity {

    /**
     * Each field is found by the layout id of the same name, and those ids are the cases in
     * MyClickListener's switch.
     */
    private ImageButton message, email, weixin, weixinfriend, qq, qzone, weibo,txweibo,baiducloud;
    /**
     * Every share branch dereferences this, so the launching intent must supply it.
     */
    private ArticleListItemData articleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setCommContentView(R.layout.activity_article_share);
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
	// The extra must hold an ArticleListItemData, otherwise the cast throws.
	articleItem = (ArticleListItemData) getIntent().getSerializableExtra(
		"articleItem");
    }

    @Override
    public void initEvent() {
	// Each button gets its own listener instance; the listener keeps no state, so this behaves
	// like one shared listener.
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

    @Override
    protected void onPause() {
	super.onPause();
	// Closes the Umeng analytics session that onResume opened.
	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);

    }

    class MyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    // Initializes ShareSDK on every click, before getPlatform is called, so a lookup works
	    // whichever button is pressed first.
	    ShareSDK.initSDK(ArticleShareActivity.this);
	    PlatformActionListener pListener = new MyPlatformActionListener();

	    // Dispatches on the clicked view's id; any id without a case reaches default and shares
	    // nothing.
	    switch (v.getId()) {
	    case R.id.message:
		ShortMessage.ShareParams messageParams = new ShortMessage.ShareParams();
		messageParams.setAddress("");
		messageParams.setTitle(articleItem.getcTitle());
		messageParams.setText("分享测试测试");
		// Appends the article's image file name to a fixed upload directory; for example, image
		// "a.jpg" becomes that directory followed by "a.jpg". Every branch builds the URL the same
		// way.
		messageParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		Platform message = ShareSDK.getPlatform(ShortMessage.NAME);
		message.setPlatformActionListener(pListener);
		message.share(messageParams);
		break;

	    case R.id.email:
		Email.ShareParams emailParams = new Email.ShareParams();
		emailParams.setAddress("");
		emailParams.setTitle(articleItem.getcTitle());
		emailParams.setText("分享测试测试");
		emailParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		Platform email = ShareSDK.getPlatform(Email.NAME);
		email.setPlatformActionListener(pListener);
		email.share(emailParams);
		break;

	    case R.id.weixin:
		Wechat.ShareParams wechatParams = new Wechat.ShareParams();
		// SHARE_WEBPAGE makes this a link share, so the title, text and image go with the URL set
		// below.
		wechatParams.setShareType(Platform.SHARE_WEBPAGE);
		wechatParams.setTitle(articleItem.getcTitle());
		wechatParams.setText("分享测试测试");
		wechatParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		wechatParams.setUrl("www.baidu.com");
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME); // 微信
		wechat.setPlatformActionListener(pListener);
		wechat.share(wechatParams);
		break;

	    case R.id.weixinfriend:
		WechatMoments.ShareParams momentParams = new WechatMoments.ShareParams();
		momentParams.setShareType(Platform.SHARE_WEBPAGE);
		momentParams.setTitle(articleItem.getcTitle());
		momentParams.setText("分享测试测试");
		momentParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		momentParams.setUrl("www.baidu.com");
		// The moments share uses the same webpage type and fields as the Wechat case, but looks up
		// the WechatMoments platform.
		Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
		moment.setPlatformActionListener(pListener);
		moment.share(momentParams);
		break;

	    case R.id.qq:
		QQ.ShareParams qqParams = new QQ.ShareParams();
		qqParams.setTitle(articleItem.getcTitle());
		qqParams.setText("分享测试测试");
		// QQ takes its link as a title URL rather than through setUrl.
		qqParams.setTitleUrl("www.baidu.com");
		qqParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(pListener);
		qq.share(qqParams);
		break;

	    case R.id.qzone:
		QZone.ShareParams qzoneParams = new QZone.ShareParams();
		qzoneParams.setTitle(articleItem.getcTitle());
		qzoneParams.setText("分享测试测试");
		qzoneParams.setTitleUrl("www.baidu.com");
		qzoneParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		// QZone also needs a site name and site URL in addition to the QQ-style fields.
		qzoneParams.setSite("爱美医生");
		qzoneParams.setSiteUrl("www.baidu.com");
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(pListener);
		qzone.share(qzoneParams);
		break;

	    case R.id.weibo:
		SinaWeibo.ShareParams weiboParams = new SinaWeibo.ShareParams();
		// Both weibo cases send only text and an image, with no title or link.
		weiboParams.setText("分享测试测试");
		weiboParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(pListener);
		weibo.share(weiboParams);
		break;
		
	    case R.id.txweibo:
		TencentWeibo.ShareParams tenweiboParams = new TencentWeibo.ShareParams();
		tenweiboParams.setText("分享试试试试");
		tenweiboParams.setImageUrl("http://203.0.113.1:7050/common-file/upload/image/"
				+ articleItem.getcImage());
		Platform txweibo = ShareSDK.getPlatform(TencentWeibo.NAME);
		txweibo.setPlatformActionListener(pListener);
		txweibo.share(tenweiboParams);
		break;

	    default:
		break;
	    }

	}
    }

    /**
     * Receives the outcome of a single share and prints a fixed message for cancel, completion or
     * error; it shows nothing in the UI and ignores the result map.
     */
    class MyPlatformActionListener implements PlatformActionListener {

	@Override
	public void onCancel(Platform platform, int action) {
	    System.out.println("取消");

	}

	@Override
	public void onComplete(Platform platform, int action,
		HashMap<String, Object> res) {
	    System.out.println("成功");

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	    System.out.println("错误");

	}

    }

}
