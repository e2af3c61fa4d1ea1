/*
 * Shows one article's detail screen: it renders the article body in a WebView, lists and posts
 * replies, and offers share, like and favourite actions from a popup menu. onCreate reads the
 * article from the intent and then runs initView, initData and initEvent in that order. If no
 * article was passed, getArticleItem first fetches one using the "hx_id" extra and only then calls
 * initEvent. initEvent starts the detail fetch, the click-rate update and the first reply page,
 * and wires the reply and popup listeners. The isCanReply, isCanPraise and isCanStore flags block
 * repeat taps while a request is in flight. shareNum and replyNum go back to the caller with
 * result code 1171 when the screen is left through a back path.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.DensityUtil;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.adapter.ArticleReplyListAdapter;
import com.norvitor.adrnews.project.data.ArticleAgreecountRequestData;
import com.norvitor.adrnews.project.data.ArticleAgreecountResponseData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.ArticleListRequestData;
import com.norvitor.adrnews.project.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.ArticleReplyListItem;
import com.norvitor.adrnews.project.data.ArticleReplyListRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyListResponseData;
import com.norvitor.adrnews.project.data.ArticleReplyRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyResponseData;
import com.norvitor.adrnews.project.data.ArticleStoreRequestData;
import com.norvitor.adrnews.project.data.ArticleStoreResponseData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.ArticleListNetInterface;
import com.norvitor.adrnews.project.net.ArticleNetInterface;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Also serves as the scroll listener whose state-change handler asks for the next page of replies.
 */
public class ArticleDetailActivity_2_0 extends CommShareActivity implements OnScrollListener{
	
    public static final int DETAIL_RESULT = 2; 
    /**
     * Sent as the knowledgetype of both reply posts and reply-list queries, so the server treats
     * the target as an article.
     */
    public static final String KNOWLEDGETYPE_ARTICLE = "0";
    private RelativeLayout backLayout;
    private RelativeLayout shareLayout;
    private ListView replyListView;
    private Button replyButton;
    private EditText replyContent;
    /**
     * Starts as the serialized "article" extra, which may be null. It is replaced by the server's
     * copy whenever getArticleItem or getArticleDetail succeeds. The favourite and agree flags on
     * it are also updated locally after store and like succeed, so reopening the popup shows the
     * new state.
     */
    private ArticleListItemData articleItem;
    /**
     * Mirrors the favourite state. It is reset from articleItem each time the popup opens and set
     * true after a successful store. While true, storeArticle only shows a toast.
     */
    private boolean void_Collection = false;
    /**
     * Mirrors the like state in the same way as void_Collection. It comes from the agree flag when
     * the popup opens and is set true after a successful like.
     */
    private boolean void_Praise = false; 
    /**
     * Becomes 1 only after a like succeeds. It is returned to the caller under the "share_nu" key.
     */
    private int shareNum = 0; 
    /**
     * Counts replies accepted by the server during this visit. It is returned under the "replyNum"
     * key.
     */
    private int replyNum = 0;
  
    private ArticleListNetInterface articleListNetInterface;
    private ArticleNetInterface articleNetInterface;
    private ArticleReplyListAdapter adapter;
    /**
     * Holds the reply items and is the same list object given to the adapter. Its size is the
     * start index of the next page request.
     */
    private List<ArticleReplyListItem> list;
    public ArticleReplyListItem arli;
    /**
     * True while a reply-list request is outstanding. It stops the scroll handler from starting a
     * second load at the same time.
     */
    private boolean isLoading;
    private boolean isScrollToBottom;
    private RelativeLayout heart_rl;
    private ImageView  heart;
    private ImageView store;
    private WebView webView;
    private String html;
    private UpdClickRateNetInterface updClickRateNetInterface;
    /**
     * Request reused by getArticleDetail. initData builds it from the passed article's cId;
     * getArticleItem builds it from the "hx_id" extra instead.
     */
    private ArticleListRequestData articleListRequestData;
    private EditText textEdit;
    private EditText replyEditText;
    private RelativeLayout replySend;
    private boolean bl_store;

    private ScrollView scrollview;
    public RelativeLayout replyRl;
    public EditText floorContent;
    private Button replyfloor;
    public FrameLayout framelayout;
    private RelativeLayout openPopWindow;
    private ImageView storeImg,praiseImg;
    private TextView praiseText,storeText;
    /**
     * One dialog shared by the article fetch, the reply-list fetch and the HTML WebView progress
     * callbacks. Each of them shows it and dismisses it on its own.
     */
    NorviTorProgressDialog progress;
    private ViewGroup replyFloorLayout;
    private EditText replyFloorEditText;
    private TextView replyFloorSend,replyFloorCancle;
    public Dialog dialog;
    private LinearListView replyLinearListView;
    private	boolean isFavorite = false;
	/**
	 * Set from the hasMore field of the last reply page. Once true, scrolling no longer requests
	 * more replies.
	 */
	private boolean isNone = false;
	private boolean isFirst = true;
	private SetBaiDuAnalytics setYouMengAnalytics=new SetBaiDuAnalytics();
	private boolean isTag=false;
	Date start1,end1;
	/**
	 * Set true and then back to false within the same handler that closes the floor-reply bar.
	 */
	public boolean pop= false;
	/*禁止点击发送
	 * 
	 */
	private boolean isCanStore = true;
	/**
	 * Each of these three flags is cleared when its request starts and set back to true in every
	 * callback and early-return branch. This keeps a second tap from sending a duplicate request.
	 */
	private boolean isCanPraise = true;
	private boolean isCanReply = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_article_detail_2_0);
        
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This is null when the extra is missing, and initData then switches to fetching the
        // article by "hx_id".
        articleItem = (ArticleListItemData) getIntent().getSerializableExtra("article");
        
        // The order matters: initView must bind the views before initData and initEvent, which
        // attach the adapter, set listeners and change the popup button.
        initHeadBar();
        initView();
        initData();
    }
    
    /**
     * 设置标题的控件
     */
    private void initHeadBar() {
    	RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ifInputAliveThenHide();
				// "hx_id" defaults to 1, so any other value means the screen was launched with an
				// explicit article id. In that case back opens MainActivity instead of returning a
				// result to the caller.
				if (getIntent().getLongExtra("hx_id",1 )!=1) {
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					finish();
				}else {
				Intent intent = new Intent();
				intent.putExtra("share_nu", shareNum);
				intent.putExtra("replyNum", replyNum);
				// The caller receives result code 1171 together with the share and reply counters.
				setResult(1171,intent);
				finish();
				}
			}
		});
    	TextView head_txt = (TextView) findViewById(R.id.head_text);
    	head_txt.setText("医美最前沿");
    }
    
    /**
     * Used only when no article came with the intent. On success it takes the first returned item
     * as articleItem, runs initEvent and re-enables the popup button. On failure initEvent is
     * still called, but it does nothing while articleItem is null.
     */
    private void getArticleItem(){
    	progress.show();
        progress.setCancelable(true);
        //查询列表
        articleListRequestData = new ArticleListRequestData();
		// Start index and page size are 0, the sort and keyword are empty and the doctor, special
		// and label ids are 0. Only the cId taken from "hx_id" and the user id carry real values.
		articleListRequestData.setStartIdx(0);
		articleListRequestData.setPageSize(0);
		articleListRequestData.setSortName("");
		articleListRequestData.setKeyWord("");
		articleListRequestData.setcDoctorid(0L);
		articleListRequestData.setcSpecialid(0L);
		articleListRequestData.setcId(getIntent().getLongExtra("hx_id",1 ));
		articleListRequestData.setUserId(userIdHelper.getFirstUserId());
		articleListRequestData.setLabelkeywordid(0);
		
		
        articleListNetInterface.deFetch(new JsonHttpEntity<ArticleListRequestData>(this, getString(R.string.id_getItemInfo)
                , articleListRequestData, true),
                new CommCallback<ArticleListResponseData>(this, ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleListResponseData oRet) {


                    	progress.dismiss();
                    	// The response list must hold at least one item, because an empty list
                    	// makes get(0) throw.
                    	ArticleListItemData articleListItemData = oRet.getList().get(0);
                    	System.out.println(articleListItemData.getFavoritesFlag());
                    	articleItem = articleListItemData;
                    	initEvent();
                    	openPopWindow.setClickable(true);
                    }
                    @Override
                    public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
                        progress.dismiss();
                        initEvent();
                    }
                });
    }
	@Override
	public void initView(){
		LayoutInflater.from(this);
		webView = (WebView) findViewById(R.id.web_view);
		replyRl = (RelativeLayout) findViewById(R.id.floor_reply);
		floorContent = (EditText) findViewById(R.id.floor_content);
		replyfloor = (Button) findViewById(R.id.reply_floor);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		openPopWindow = (RelativeLayout) findViewById(R.id.openPopMenu);
		// The popup trigger is forced visible; whether it can be clicked is managed later in
		// initEvent and the fetch callbacks.
		openPopWindow.setVisibility(View.VISIBLE);
		replyEditText = (EditText) findViewById(R.id.replyEditText);
		replySend = (RelativeLayout) findViewById(R.id.replySend);
		
		// These floor-reply views are bound here and reached from other code only through the
		// public getters near the end of the class.
		replyFloorLayout=(LinearLayout) findViewById(R.id.replyFloorLayout);
		replyFloorEditText=(EditText) findViewById(R.id.replyFloorEditText);
		replyFloorSend=(TextView) findViewById(R.id.replyFloorSend);
		replyFloorCancle=(TextView) findViewById(R.id.replyFloorCancle);
		replyLinearListView=(LinearListView) findViewById(R.id.replyLinearListView);
		
	}
	@Override
	public void initData(){
		// 开头和中间显示分割线
		replyLinearListView.setShowDividers(3);
		// The progress dialog must exist before getArticleItem or initEvent runs, because both
		// call show on it.
		progress = new NorviTorProgressDialog(this);
        progress.setCancelable(true);
		list = new ArrayList<ArticleReplyListItem>();
		// The adapter is attached to replyLinearListView only after a reply page arrives in
		// getReplyList.
		adapter = new ArticleReplyListAdapter(this, list);
		try {
			// This dialog is shown to users whose check flag is not "1" when they try to reply;
			// confirming opens PersonalInfoActivity. Because construction is inside a try, dialog
			// can remain null, which is why the reply handler checks it before showing it.
			dialog = new CommomDialog(ArticleDetailActivity_2_0.this, R.style.myDialog, "该功能只针对认证医师开放！",
					new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							if (confirm) {
								dialog.dismiss();
								turnTo(PersonalInfoActivity.class);
							}
						}
						@Override
						public void onExit(Dialog dialog) {
						}
					}).setTitle("提示");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All three network interfaces are built against the same base URL loaded through
		// HttpHelper.
		articleNetInterface = new CommRestAdapter<ArticleNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ArticleNetInterface.class).create();
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
        articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ArticleListNetInterface.class).create();

        // Builds the detail request from the passed article's cId, so getArticleDetail can refresh
        // it from the server.
        if (articleItem!=null) {
            articleListRequestData = new ArticleListRequestData();
    		articleListRequestData.setStartIdx(0);
    		articleListRequestData.setPageSize(0);
    		articleListRequestData.setSortName("");
    		articleListRequestData.setKeyWord("");
    		articleListRequestData.setcDoctorid(0L);
    		articleListRequestData.setcSpecialid(0L);
    		articleListRequestData.setcId(articleItem.getcId());
    		articleListRequestData.setUserId(userIdHelper.getFirstUserId());
    		articleListRequestData.setLabelkeywordid(0);
		}
        // Chooses the path: fetch the article first when it is missing, or go straight to
        // initEvent when the intent supplied it.
        if (articleItem==null) {
        	getArticleItem();
		}else {
			initEvent();
		}
	}
	@Override
	public void initEvent() {
		//显示文章详情
        if (!(articleItem == null) && !("").equals(articleItem)) {
        	// Everything in this block runs only when articleItem is non-null. The detail fetch
        	// and the click-rate update are started together and neither one waits for the other.
        	start1 = new Date();
            openPopWindow.setClickable(false);
            getArticleDetail();
            updateClickRate();
            // Top-level reply handler: it posts with floor 0 and addresses the reply to the
            // article's author.
            replySend.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
    			
    			@Override
    			public void doClick(View v) {
    				// Only a logged-in user whose check flag equals exactly "1" may post. Any
    				// other value opens the dialog built in initData.
    				if (userDao.getLoginUser().getCheckFlag().equals("1")) {
    					
        				if (isCanReply) {
        					
        					// Input made only of whitespace counts as empty and produces a toast
        					// instead of a request. The text that is sent, however, is not
        					// trimmed.
        					if ("".equals(replyEditText.getText().toString().trim())) {
        						showToast(R.string.reply_content_null);
        					} else {
        						ArticleReplyRequestData articleReplyRequestData = new ArticleReplyRequestData();
        						articleReplyRequestData.setKnowledgeid(articleItem.getcId());
        						articleReplyRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
        						articleReplyRequestData.setUserid(userIdHelper.getFirstUserId());
        						articleReplyRequestData.setReplyfloor(0);
        						articleReplyRequestData.setInteractivecontent(replyEditText.getText().toString());
        						articleReplyRequestData.setNickname(userIdHelper.getLoginUser().getNickName());
        						articleReplyRequestData.setReplyNnickname(articleItem.getcAuthor());
        						reply(articleReplyRequestData);
        						hideInputMethod(floorContent);
        					}
        					
        					
        				}
					}else {
						if (dialog!=null) {
	    					dialog.show();
						}
					}
    			}
    		});
            
            
            // Tapping the overlay closes the floor-reply bar, clears its draft text and hides the
            // keyboard.
            framelayout.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				pop = true;
    				replyRl.setVisibility(View.GONE);
    				framelayout.setVisibility(View.GONE);
    				floorContent.setText("");
    				hideInputMethod(floorContent);
    				pop =false;
    			}
    		});
            
            // Floor reply handler: it answers the reply held in the public field arli, which must
            // be assigned before this button is tapped because it is read without a null check.
            replyfloor.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (isCanReply == true) {
    					// A floor reply needs a non-empty nickname from AccountHelper; without one
    					// the user gets a toast.
    					if (AccountHelper.getUserInfo(ArticleDetailActivity_2_0.this).getcNickname() != null
    						&& !AccountHelper.getUserInfo(ArticleDetailActivity_2_0.this).getcNickname().equals("")) {
    					if ("".equals(floorContent.getText().toString().trim())) {
    						showToast(R.string.reply_content_null);
    					} else {
    						ArticleReplyRequestData articleReplyRequestData = new ArticleReplyRequestData();
    						articleReplyRequestData.setKnowledgeid(articleItem.getcId());
    						articleReplyRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
    						articleReplyRequestData.setUserid(AccountHelper.getUserInfo(ArticleDetailActivity_2_0.this).getcId());
    						// The floor number and the replied user's id (converted to a string
    						// and sent as the reply nickname) both come from arli.
    						articleReplyRequestData.setReplyfloor(arli.getFloor());
    						articleReplyRequestData.setInteractivecontent(floorContent.getText().toString());
    						articleReplyRequestData.setNickname(AccountHelper.getUserInfo(ArticleDetailActivity_2_0.this).getcNickname());
    						articleReplyRequestData.setReplyNnickname(arli.getUserid() + "");
    						reply(articleReplyRequestData);
    						hideInputMethod(floorContent);
    						replyRl.setVisibility(View.GONE);
    						framelayout.setVisibility(View.GONE);
    						
    					}
    					
    				}else {
    					showToast(R.string.reply_no_nickname);
    				}
    				}
    			}
    		});
            
            // The popup opens only after articleItem has a non-null agree flag, because
            // popUpMyOverflow derives the like state from that flag.
            openPopWindow.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (articleItem.getAgreeFlag() != null) {
    					popUpMyOverflow();
    				}
    			}
    		});
            // Loads the first page of replies: list is empty at this point, so the request starts
            // at index 0.
            getReplyList();
        }
       
	}
	//=====获取文章内容详情
	
	private void getArticleDetail() {
		// Nothing is requested when NetUtils reports no connection. retryLastInterface calls this
		// method again.
		if (NetUtils.getNetState(this))
		articleListNetInterface.deFetch(new JsonHttpEntity<ArticleListRequestData>(this, getString(R.string.id_getItemInfo)
                , articleListRequestData, true),
                new CommCallback<ArticleListResponseData>(this, ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleListResponseData oRet) {
                    	// Replaces articleItem with the server copy, so later store, like and
                    	// share actions use the fresh flags and text.
                    	ArticleListItemData articleListItemData = oRet.getList().get(0);
                    	articleItem = articleListItemData;
                    	// If the article has no inline HTML content, a hosted file is loaded from
                    	// a fixed file-server prefix plus htmlUrl, and its pdfPage count is used
                    	// to size the WebView. Otherwise the content string is rendered directly.
                    	if (articleListItemData.getcContent()==null || ("").equals(articleListItemData.getcContent())) {
	    						showWebViewfima(
	    								"http://203.0.113.10:7030/common-file/upload/file/"+articleListItemData.getHtmlUrl(),
	    								articleListItemData.getPdfPage());
						}else {
							showWebView(
									articleListItemData.getcContent());
						}
                    }

                    @Override
                    public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
                        // A status code of 100 is how these callbacks signal a missing network,
                        // and it leads to doNoNetwork; other failures are ignored here.
                        if (httpStatusCode == 100) {
                            doNoNetwork();
                        }
                    }
                });
	}
	/**
	 * Inflates a new popup on each tap and resets the favourite and like icons from articleItem's
	 * current flags.
	 */
	public void popUpMyOverflow() {
		// 获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        
    	// The value named yOffset (5dp) is passed as the horizontal offset and xOffset as the
    	// vertical offset, measured from the top-right corner. For example, a 48px status bar plus
    	// 38dp at density 2 (76px) places the popup 124px down and 10px in from the right edge.
    	int xOffset = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.dimen38dp);
        int yOffset = DensityUtil.dip2px(this, 5.0F);
        View parentView = openPopWindow;
        View popView = getLayoutInflater().inflate(R.layout.view_overflow_popwindow,null);
        final RelativeLayout shareRelativeLayout = (RelativeLayout) popView.findViewById(R.id.shareRelativeLayout);
        final RelativeLayout praiseRelativeLayout = (RelativeLayout) popView.findViewById(R.id.praiseRelativeLayout);
        final RelativeLayout storeRelativeLayout = (RelativeLayout) popView.findViewById(R.id.storeRelativeLayout);
        
        storeImg = (ImageView) popView.findViewById(R.id.storeImg);
        praiseImg = (ImageView) popView.findViewById(R.id.praiseImg);
        
        praiseText = (TextView) popView.findViewById(R.id.praiseText);
        storeText = (TextView) popView.findViewById(R.id.storeText);
        
        //判断收藏和点赞状态
        if (articleItem.getFavoritesFlag() == 0) {
        	// A favourites flag of 0 means not favourited; any other value is treated as
        	// favourited.
        	storeImg.setBackgroundResource(R.drawable.store_white);
        	void_Collection = false;
        } else {
        	storeImg.setBackgroundResource(R.drawable.store_yellow);
        	storeText.setTextColor(getResources().getColor(R.color.pop_menu_text));
        	void_Collection = true;
        }
        // This compares against the same literal that praiseArticle writes into the agree flag
        // after a successful like.
        if ("已点赞".equals(articleItem.getAgreeFlag())) {
        	praiseImg.setImageResource(R.drawable.good_yellow);
        	praiseText.setTextColor(getResources().getColor(R.color.pop_menu_text));
        	void_Praise = true;
        } else {
        	praiseImg.setImageResource(R.drawable.good_white);
        	void_Praise = false;
        }
        
        
       
        shareRelativeLayout.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
			
			@Override
			public void doClick(View v) {
				showShare(articleItem);
			}
		});
       
        praiseRelativeLayout.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
			
			@Override
			public void doClick(View v) {
				if (isCanPraise == true) {
					praiseArticle();
				}
			}
		});
        storeRelativeLayout.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
			
			@Override
			public void doClick(View v) {
				if (isCanStore == true) {
					storeArticle();
				}
			}
		});
        // The popup is 58dp wide and 105dp high and is created focusable.
        PopupWindow popWind = new PopupWindow(popView, getResources().getDimensionPixelSize(R.dimen.dimen58dp), getResources().getDimensionPixelSize(R.dimen.dimen105dp), true);
        // The popup gets an empty bitmap drawable as a non-null background, which together with
        // setOutsideTouchable lets a touch outside the popup dismiss it.
        popWind.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        popWind.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP, yOffset, xOffset);
		
	}
	
	
	/**
	 * Renders an HTML string with a null base URL. Any link the user follows is loaded back into
	 * the same WebView, and an SSL error cancels that load.
	 */
	private void showWebView(String str) {
		
		webView.getSettings().setLoadsImagesAutomatically(true);
    	webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // 设置适应屏幕布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript is enabled so that scripts inside the article HTML can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The shared progress dialog is shown on every progress update and dismissed in
        // onPageFinished. Both steps are skipped once the activity is finishing, to avoid touching
        // a dialog whose window is going away.
        webView.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		if (!isFinishing()) {
        			progress.show();
				}
        	}
        });
        
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url,Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			super.onPageFinished(view, url);
    			
    			if (!isFinishing()) {
    				progress.dismiss();
				}
    			
    		}
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			view.loadUrl(url);
    			return true;
    		}
    		
    		@Override
    		public void onReceivedSslError(WebView view, SslErrorHandler handler,
    				SslError error) {
    			// 证书无效时不继续加载
    			handler.cancel();
    		}
    	});
        
        // The transparent color set here is immediately replaced by the common background color on
        // the next call.
        webView.setBackgroundColor(0);
        // 设置背景颜色
        webView.setBackgroundColor(getResources().getColor(R.color.common_bg));
    	// A null base URL means relative links and images in the HTML have no origin to resolve
    	// against.
    	webView.loadDataWithBaseURL(null, str, "text/html",
    			"utf-8", null);
    	
    }
	/**
	 * Loads a hosted document by URL and sizes the WebView in proportion to the document's page
	 * count.
	 */
	private void showWebViewfima(String str,int pageCount) {
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		//设置可以支持缩放 
		webSettings.setSupportZoom(true);
		
		
		//==显示图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getContentHeight();
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		getWindowManager().getDefaultDisplay().getWidth();
		
		// 按页数计算WebView高度
		int height=876*getWindowManager().getDefaultDisplay().getHeight()/1280;
			// Each page is given 876/1280 of the screen height, with 3px added per page when there
			// are three pages or fewer. For a 1920px screen that is 1314px per page, so 2 pages
			// give (1314+3)*2 = 2634px and 5 pages give 6570px. A pageCount of 0 gives a height of
			// 0.
			if (pageCount<=3) {
				height= getWindowManager().getDefaultDisplay().getHeight()*876/1280+3;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, pageCount*height);
			webView.setLayoutParams(params);
		webView.loadUrl(str);
		// Pages that open a new window get a child WebView added inside this one. It is handed
		// back through the WebViewTransport in resultMsg, and a toast is shown each time this
		// happens.
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
					Message resultMsg) {
				
				WebView mNewWebView = new WebView(ArticleDetailActivity_2_0.this);
				view.addView(mNewWebView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(mNewWebView);
				resultMsg.sendToTarget();
				mNewWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}
				});
				Toast.makeText(getApplicationContext(), "OnCreateWindow", Toast.LENGTH_LONG)
				.show();
				return true;
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		// After each load the page is asked to run App.resize(getHeight()), which has an effect
		// only if the loaded page defines those names. The progress dialog is then dismissed.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url"+url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("-------->", "测试"+ view.getContentHeight() +"||" +view.getScaleY()+"|"+view.getBottom());
				webView.loadUrl("javascript:App.resize(getHeight())");
	            progress.dismiss();
			}
		});
	}
	
	/**
	 * 收藏
	 */
	protected void storeArticle() {
		//加入防止过度点击处理
		isCanStore = false;
		// When the article is already favourited, the flag is released and no request is sent.
		if (void_Collection == true) {
			isCanStore = true;
			Toast.makeText(getApplicationContext(), "您已经收藏了", Toast.LENGTH_SHORT).show();
		} else {
			// The store request carries the article's cId, the type "0" and the current user id.
			articleNetInterface.storeArticle(new JsonHttpEntity<ArticleStoreRequestData>(this, getString(R.string.id_storeArticle)
	                , new ArticleStoreRequestData(articleItem.getcId(), "0", userIdHelper.getFirstUserId()), true),
	                new CommCallback<ArticleStoreResponseData>(this, ArticleStoreResponseData.class) {
	                    @Override
	                    public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleStoreResponseData oRet) {
	                    	// On success the local flag, the item and the popup icon are all
	                    	// updated, so the next popup shows the article as favourited. An
	                    	// analytics event is also recorded.
	                    	isCanStore = true;
	                    	void_Collection = true;
                        	articleItem.setFavoritesFlag(1);
                    		Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
	                        articleItem.setFavoritesFlag(1);
	                        storeImg.setBackgroundResource(R.drawable.store_yellow);
                        	storeText.setTextColor(getResources().getColor(R.color.pop_menu_text));
                        	setYouMengHeart("art_article_store");
	                    }
	                    @Override
	                    public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
	                    	isCanStore = true;
	                        if (httpStatusCode == 100) {
	                            doNoNetwork();
	                        }else {
	                        	showToast(R.string.store_failed);
	                        }
	                    }
	                });
		}
	}
	
    
	
	/**
	 * 点赞
	 */
	protected void praiseArticle() {
		//加入防止过度点击处理
		isCanPraise = false;
		// Works like storeArticle: a second like is refused locally, so only the first tap sends a
		// request.
		if (void_Praise == true) {
			isCanPraise = true;
			Toast.makeText(getApplicationContext(), "您已经点赞了", Toast.LENGTH_SHORT).show();
		} else {
			articleNetInterface.getArticleAgreecount(new JsonHttpEntity<ArticleAgreecountRequestData>(ArticleDetailActivity_2_0.this, getString(R.string.id_Agreecount)
	                , new ArticleAgreecountRequestData(Long.valueOf(articleItem.getcId()), Long.valueOf(userIdHelper.getFirstUserId())), true),
	                new CommCallback<ArticleAgreecountResponseData>(this, ArticleAgreecountResponseData.class) {
	            @Override
	            public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleAgreecountResponseData oRet) {
	            	
                        // A successful like sets the share counter that the caller later receives
                        // as "share_nu". It also writes the literal agree flag that
                        // popUpMyOverflow checks.
                        shareNum = 1;
                        isCanPraise = true;
	                    void_Praise = true;
	                    articleItem.setAgreeFlag("已点赞");
	                    Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
	                    praiseImg.setImageResource(R.drawable.good_yellow);
                    	praiseText.setTextColor(getResources().getColor(R.color.pop_menu_text));
                    	setYouMengHeart("art_article_heart");
                    
	            }
	            @Override
	            public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
	            	isCanPraise = true;
	            	if (httpStatusCode == 100) {
	                    doNoNetwork();
	                }else {
	                	System.out.println("点赞失败！");
	                }
	            }
	        });
		}
	}
	
	
	
	
	/**
	 * 回复
	 */
	protected void reply(ArticleReplyRequestData articleReplyRequestData) {
		//加入防止过度点击处理
		isCanReply = false;
		
		// The isCanReply flag stays cleared until one of the callbacks below runs, which blocks
		// both reply buttons while the post is pending.
		articleNetInterface.doInteractiveAdd(new JsonHttpEntity<ArticleReplyRequestData>(this, getString(R.string.id_doInteractiveAdd)
                , articleReplyRequestData, true),
                new CommCallback<ArticleReplyResponseData>(this, ArticleReplyResponseData.class) {
                    @Override
                    public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleReplyResponseData oRet) {
                    	isCanReply = true;
                    	// Only an addFlag of 1 counts as success; any other value shows the same
                    	// message as a network failure.
                    	if (oRet.getAddFlag() == 1) {
                    		replyNum = replyNum +1;
                    		showToast(R.string.reply_success_t);
                    		replyEditText.setText("");
                    		//刷新
                    		list.clear();
                    		adapter.notifyDataSetChanged();
                    		getReplyList();
                    		setYouMengReply("art_article_replay");
                    	} else {
                    		showToast(R.string.reply_no_net);
                    	}
                    	
                    }
                    @Override
                    public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
                    	isCanReply = true;
                        if (httpStatusCode == 100) {
                            doNoNetwork();
                        }else {
                        	showToast(R.string.reply_no_net);
                        }
                    }
                });
	}
    
	  //=====获取回复列表
    private void getReplyList() {
    	// The request starts at the number of replies already loaded; for example, with 10 items
    	// loaded the next request starts at index 10. The empty-list branch gives the same value
    	// as list.size().
    	isLoading = true;
    	ArticleReplyListRequestData articleReplyListRequestData = new ArticleReplyListRequestData();
    	if (list.size() < 1){
	   		 articleReplyListRequestData.setStartIdx(0);
	   	}else{
	   		articleReplyListRequestData.setStartIdx(list.size());
	   	}
    	articleReplyListRequestData.setKnowledgeid(articleItem.getcId());
    	articleReplyListRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
    	articleReplyListRequestData.setUserid(userIdHelper.getFirstUserId());
    	articleReplyListRequestData.setSortName("");
    	// The page size is sent as 0.
    	articleReplyListRequestData.setPageSize(0);
    	progress.show();
        progress.setCancelable(true);
    	articleNetInterface.getInteractiveList(new JsonHttpEntity<ArticleReplyListRequestData>(this, getString(R.string.id_getInteractiveList)
                , articleReplyListRequestData, true),
        		new CommCallback<ArticleReplyListResponseData>(this, ArticleReplyListResponseData.class) {
            @Override
            public void onSuccess(int httpStatusCode, List<Header> headerMap, ArticleReplyListResponseData oRet) {
            	progress.dismiss();
            	// New items are appended, and the adapter is attached again after every page.
            	list.addAll(oRet.getList());
                adapter.notifyDataSetChanged();
                Log.e("------------>", "获取评论");
                
                replyLinearListView.setAdapter(adapter);
                if (!isFirst) {
					
				}
        		isFirst = false;
        		isLoading = false;
        		// When hasMore is false, isNone stops further scroll-triggered loads until reply()
        		// clears and reloads the list.
        		if (!oRet.isHasMore()) {
					isNone = true;
				}else {
					isNone = false;
				}
            }
            @Override
			public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
				progress.dismiss();
				isLoading = false;
			}
        });
    }
    
    //=====修改点击率
	private void updateClickRate() {
		
		
			// This request runs without waiting for a reply, and both callbacks are empty. It
			// sends the article cId and 0, tagged with the id_checkupdate string.
			updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(this, getString(R.string.id_checkupdate),
					new UpdClickRequestData(articleItem.getcId(), 0), true),
					new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {
						@Override
						public void onSuccess(int httpStatusCode, List<Header> headerMap, UpdClickResponseData oRet) {
						}

						@Override
						public void onFailure(int httpStatusCode, JsonHttpHeader jsonHttpHeader, Throwable error, RetrofitError retrofitError) {
						}
			});
		}
	@Override
	public void onBackPressed() {
		// Uses the same branches as the header back button, but super.onBackPressed finishes the
		// activity instead of an explicit finish call.
		if (getIntent().getLongExtra("hx_id",1 )!=1) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}else {
		Intent intent = new Intent();
		intent.putExtra("share_nu", shareNum);
		intent.putExtra("replyNum", replyNum);
		setResult(1171,intent);
		}
		super.onBackPressed();
	}
	
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
    		// A fling or idle state loads the next page only when isScrollToBottom is set, no load
    		// is running, at least one reply is present and the server reported more. The first
    		// page therefore always comes from initEvent, not from scrolling.
    		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
	            if (isScrollToBottom && !isLoading) {
	                if (list.size() > 0 && !isNone) {
	                
	                getReplyList();
	                }
	            }
			break;
			case OnScrollListener.SCROLL_STATE_IDLE:
	            if (isScrollToBottom && !isLoading && list.size() > 0 && !isNone) {
	  
	                getReplyList();
	            }break;
			default:
				break;
			}
    	
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
	 * 文章分享。
	 */
	@SuppressWarnings("deprecation")
	protected void showShare(ArticleListItemData articleItem2) {
		// The share SDK is initialized on every share before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		String str=articleItem2.getcTitle();
		// Titles longer than 20 characters are cut to their first 19 characters; for example, a
		// 25-character title becomes 19. A null title would throw here.
		if(str.length()>20){
			str=str.substring(0, 19);
		}
		oks.setTitle("【爱美医生】" + str);
		oks.setTitleUrl("http://203.0.113.10:7030//manage-platform/share/manage/doGetArticle.do?id="
				+ articleItem2.getcId());
		// 分享文本：摘要加文章链接
		str=articleItem2.getcSummary();
		// Summaries longer than 40 characters are cut to 39 characters and then followed directly
		// by the share link for this article id.
		if(str.length()>40){
			str=str.substring(0, 39);
		}
		oks.setText(str+"http://203.0.113.10:7030//manage-platform/share/manage/doGetArticle.do?id="
				+ articleItem2.getcId());
		oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
		oks.setUrl("http://203.0.113.10:7030//manage-platform/share/manage/doGetArticle.do?id="
				+ articleItem2.getcId());

		// 启动分享GUI
		oks.show(this);
		// The result listener is attached after show has been called.
		oks.setCallback(new MyPlatformActionListener());//分享成功所做操作
	}
	
	
	
	/**
	 * Gives code outside this activity access to the floor-reply layout and its edit text and
	 * buttons.
	 */
	public ViewGroup getReplyFloorLayout() {
	
		return replyFloorLayout;
	}

	public EditText getReplyFloorEditText() {
		
		return replyFloorEditText;
	}
	
	public TextView getReplyFloorSend() {
		
		return replyFloorSend;
	}
	
	public TextView getReplyFloorCancle() {
		
		return replyFloorCancle;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//设置百度统计
		setYouMeng();
	    // The article view event is logged before the Baidu statistics pause call, which pairs
	    // with StatService.onResume in onResume.
	    StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		//设置百度统计
	    StatService.onResume(this);
	}
	
	@Override
	protected void retryLastInterface() {
		super.retryLastInterface();
		// Whatever request failed, a retry only fetches the article detail again.
		getArticleDetail();
	}
	
	private void  setYouMeng(){
		// Each analytics helper discards any exception, so a null articleItem or a failure inside
		// the analytics call never reaches the screen.
		try {
			
			setYouMengAnalytics.setYouMengAnalytics_ariticle(this,"art_article",articleItem.getcTitle(),articleItem.getcAuthor());
		} catch (Exception e) {
		}
	}
	private void  setYouMengHeart(String id){
		try {
			
			setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(this,id,articleItem.getcTitle(),articleItem.getcAuthor());
		} catch (Exception e) {
		}
	}
	
	private void  setYouMengShare(String id,String share_name){
		try {
			
			setYouMengAnalytics.setYouMengAnalytics_ariticle_Share(this,id,articleItem.getcTitle(),articleItem.getcAuthor(),share_name);
		} catch (Exception e) {
		}
	}
	
	private void  setYouMengReply(String id){
		try {
			
			setYouMengAnalytics.setYouMengAnalytics_ariticle_Reply(this,id,articleItem.getcTitle(),articleItem.getcAuthor());
		} catch (Exception e) {
		}
	}

	/**WebViewClient子类
	 * 作用：在当前WebView中打开链接
	 * 
	 * */
	private class CustomWebViewClient extends WebViewClient {
		/**
		 * Returning true after loading the URL in the same view tells the WebView the navigation
		 * is already handled.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);    //使用当前WebView访问URL地址 
			return true;
		}
	}
}
