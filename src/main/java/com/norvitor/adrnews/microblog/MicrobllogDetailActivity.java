/*
 * Shows one microblog post passed in through the intent, with an author header, an image grid,
 * wrapped label rows and a paged comment list below it, and lets the user like the post or add a
 * comment. Startup runs initView, initData and initEvent in turn. That finds the views and
 * attaches the header to the list, builds the REST interfaces and request objects, and then starts
 * the first comment page, the header refresh and the image grid. Comment pages are appended to
 * interactive_List, which backs the list adapter. Scrolling to the bottom loads the next page, and
 * posting a comment clears the list and reloads it from the start. Like state and counters live in
 * fields and are handed back to the caller with result code 3 when the screen closes.
 */
package com.norvitor.adrnews.microblog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.microblog.adapter.MicroblogReplyListAdapter;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.microblog.data.MicroblogAddShareRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogAddShareResponseData;
import com.norvitor.adrnews.microblog.data.MicroblogDetailRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogDetailResponseData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.net.GetShareAgreecountNetInterface;
import com.norvitor.adrnews.microblog.net.MicroblogAddShareNetInterface;
import com.norvitor.adrnews.microblog.net.MicroblogDetailNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.DensityUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 微标题界面
 * @ClassName:     MicrobllogDetailActivity
 */
public class MicrobllogDetailActivity extends CommActivity implements OnClickListener,OnScrollListener{

	/**
	 * tv_go is the send button under the list and add_share is the like area in the header; both
	 * are handled by the shared onClick switch.
	 */
	private RelativeLayout tv_go,add_share;
	private EditText et_desc;
	/**
	 * initData builds three REST interfaces from the same base URL: one for liking, one for
	 * posting comments, and one for loading post details and comment pages.
	 */
	private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
    /**
     * Reused for every comment post; addShare overwrites each of its fields before sending.
     */
    private MicroblogAddShareRequestData microblogAddShareRequestData;
    private MicroblogAddShareNetInterface microblogAddShareNetInterface;
    /**
     * Carries the paging state for fetchVideo, which rewrites its startIdx from the size of
     * interactive_List on every call.
     */
    private MicroblogDetailRequestData microblogDetailRequestData;
	private MicroblogDetailNetInterface microblogDetailNetInterface;
	private ListView listview1;
	private LinearLayout container;
	private TextView desc,v_name,date;
	private MicroblogItemData microblog_data;
	private MicroblogReplyListAdapter microblogReplyListAdapter;
	/**
	 * Backing list of the comment adapter. fetchVideo appends pages to it and realyShare clears
	 * it, so its size is also the offset of the next page.
	 */
	private List<MicroblogInteractiveItemData> interactive_List;
	private TextView share_nu;
	private ImageView image_head,share_image;
	private List<MicroblogImageItemData> iamge_list;
	/**
	 * Guard against repeated like taps. It is set false when a tap is accepted, and set true again
	 * when the like request ends either way or when the post is already liked.
	 */
	private boolean bl_add_share = true;
	/**
	 * ss_share holds the like count and share_id the post id, both set from the Refresh response.
	 * The like button sends share_id and adds one to ss_share on success.
	 */
	private Long ss_share,share_id;
	/**
	 * True while a comment page request is in flight, so the scroll listener does not start a
	 * second one.
	 */
	private boolean isLoading;// 是否正在加载
	/**
	 * Recomputed on every scroll callback; true when the last list row, counting the header, is
	 * visible.
	 */
	private boolean isScrollToBottom;
	private int sort;
	/**
	 * Gaps used by the label layout: itemMargins goes to the right of each label and lineMargins
	 * above each wrapped row. Both go straight to setMargins, so they are pixels, not dp.
	 */
	private final int itemMargins = 8;
	private final int lineMargins = 6;
    /**
     * Whether the current user has liked the post. It is set from the server flag in Refresh and
     * after a successful like, and it is returned to the caller.
     */
    private boolean void_Praise =false;
    /**
     * Labels copied from the intent's post in initData; the focus handler lays them out, and it
     * hides the container when there are none.
     */
    private   List<MicroLabelItemData> labelLists=new ArrayList<MicroLabelItemData>();
    private   List<ImageView> classufyEntitys_image=new ArrayList<ImageView>();
    private LinearLayout container_to;
    /**
     * Value shown in desc_num. It starts at the number of comments Refresh receives and goes up by
     * one for each comment posted here.
     */
    private int comment_number=0;
    /**
     * Limits the label layout in onWindowFocusChanged to the first focus gain, so later focus
     * changes do not add the labels a second time.
     */
    private boolean isFristTime = true;
    String String_list;
    private LinearLayout ll_photo;
    private RelativeLayout rl_11,rl_22,rl_33;
    private View headView;
    /**
     * Number of comments posted on this screen, returned as "myReplyCount" so the caller can
     * adjust its own count.
     */
    private int myRelyCount=0;
    /**
     * Row position of the post in the caller's list, read from the intent and returned unchanged
     * in the result.
     */
    private int position=0;
    public LinearLayout photo,photo2;
    public RelativeLayout rl_01,rl_02,rl_03;
    public ImageView image_01,image_02,image_03,image_04,image_05,image_06,image_07,image_08,image_09;
    public ImageView image_1,image_2,image_3,image_4;
    /**
     * Nine fixed header image slots in display order, used for every image count except four.
     * Image i of the list goes into slot i.
     */
    private  List<ImageView> imageViewList=new ArrayList<ImageView>();
    /**
     * Separate four-slot set, used only when a post has exactly four images.
     */
    private  List<ImageView> imageViewList4=new ArrayList<ImageView>();
    private  List<LabelList> list=new ArrayList<LabelList>();
    private PicGridAdapter adapter;
    private GridView mGridView;
    /**
     * Target size in pixels taken from the 80dp dimension; every grid image load resizes and
     * center-crops to w by w.
     */
    private int w;
    private TextView desc_num;
    /**
     * Page size used by both fetchVideo and realyShare.
     */
    private static final int pageSize = 5;
    /**
     * Prefix joined to the image file names from the server to form full image URLs.
     */
    private static final String htp = "http://203.0.113.10:7050//common-file/upload/tx/";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_microblog_detail);

		// 获取屏幕宽高
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		
		// 设置titleBar
		NorviTorActionBar.genMiddleTitleActionBar2(this, "内容详情", new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The title-bar back action goes through the same result path as the system back
				// key, so both hand the counts back to the caller.
				setResultAndFinish();
			}
		});
		// The order matters. initData attaches a listener to tv_go, which initView finds, and
		// initEvent uses the adapter and request objects that initData creates.
		initView();
		initData();
		initEvent();
	}

	/**
	 * Looks up views in two trees. Those under headView come from the separately inflated header,
	 * and the rest come from the activity layout. Header views must be found on headView itself.
	 */
	@Override
	public void initView() {
		headView = LayoutInflater.from(this).inflate(R.layout.activity_microblog_detail_head, null);
		mGridView = (GridView)headView.findViewById(R.id.gridview);
		image_head = (ImageView) headView.findViewById(R.id.image_head);
		container = (LinearLayout) headView.findViewById(R.id.container);
		desc = (TextView) headView.findViewById(R.id.desc);
		v_name = (TextView) headView.findViewById(R.id.name);
		date = (TextView) headView.findViewById(R.id.date);
		container_to = (LinearLayout) headView.findViewById(R.id.container_to);
		share_image  = (ImageView) headView.findViewById(R.id.share_image);
		add_share  = (RelativeLayout) headView.findViewById(R.id.add_share);
		add_share.setOnClickListener(this);
		
		image_01 = (ImageView) headView.findViewById(R.id.image_photo1);
		image_02 = (ImageView) headView.findViewById(R.id.image_photo2);
		image_03 = (ImageView) headView.findViewById(R.id.image_photo3);
		image_04 = (ImageView) headView.findViewById(R.id.image_photo4);
		image_05 = (ImageView) headView.findViewById(R.id.image_photo5);
		image_06 = (ImageView) headView.findViewById(R.id.image_photo6);
		image_07 = (ImageView) headView.findViewById(R.id.image_photo7);
		image_08 = (ImageView) headView.findViewById(R.id.image_photo8);
		image_09 = (ImageView) headView.findViewById(R.id.image_photo9);
		imageViewList.add(image_01);
		imageViewList.add(image_02);
		imageViewList.add(image_03);
		imageViewList.add(image_04);
		imageViewList.add(image_05);
		imageViewList.add(image_06);
		imageViewList.add(image_07);
		imageViewList.add(image_08);
		imageViewList.add(image_09);

		image_1  = (ImageView) headView.findViewById(R.id.image_1);
		image_2  = (ImageView) headView.findViewById(R.id.image_2);
		image_3  = (ImageView) headView.findViewById(R.id.image_3);
		image_4  = (ImageView) headView.findViewById(R.id.image_4);
		imageViewList4.add(image_1);
		imageViewList4.add(image_2);
		imageViewList4.add(image_3);
		imageViewList4.add(image_4);
		rl_01  = (RelativeLayout) headView.findViewById(R.id.rl_01);
		rl_02  = (RelativeLayout) headView.findViewById(R.id.rl_02);
		rl_03  = (RelativeLayout) headView.findViewById(R.id.rl_03);
		photo = (LinearLayout) headView.findViewById(R.id.photo);
		photo2 = (LinearLayout) headView.findViewById(R.id.photo2);
	
		listview1 = (ListView) findViewById(R.id.list1);
		// The header is attached here, before initEvent sets the adapter, because older ListView
		// versions reject addHeaderView once an adapter is set. Because of the header, list
		// positions are one ahead of interactive_List indexes.
		listview1.addHeaderView(headView);
		et_desc = (EditText) findViewById(R.id.et_desc);
		et_desc.requestFocus();// 默认获取焦点
		tv_go = (RelativeLayout) findViewById(R.id.tv_go);
		mGridView = (GridView)headView.findViewById(R.id.gridview);
     	mGridView.setAdapter(adapter);
		et_desc.setOnClickListener(this);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		rl_11  = (RelativeLayout) findViewById(R.id.rl_11);
		rl_22  = (RelativeLayout) findViewById(R.id.rl_22);
		rl_33  = (RelativeLayout) findViewById(R.id.rl_33);
		share_nu = (TextView) findViewById(R.id.share_nu);
		desc_num = (TextView) findViewById(R.id.desc_num);
	}

	/**
	 * Reads the post from the "microblogItemData" extra. That extra must be present, since its
	 * labels and id are read straight away. The start index 0 and page size 3 set below are
	 * overwritten by fetchVideo before the first request goes out.
	 */
	@Override
	public void initData() {
		getShareAgreecountNetInterface = new CommRestAdapter<GetShareAgreecountNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), GetShareAgreecountNetInterface.class).create();
		tv_go.setOnClickListener(this);
		microblogAddShareRequestData = new  MicroblogAddShareRequestData();
		Intent intent = getIntent();
		microblog_data = (MicroblogItemData) intent.getSerializableExtra("microblogItemData");
		position=getIntent().getIntExtra("position", 0);
		labelLists.addAll(microblog_data.getLabelList());
		microblogAddShareNetInterface = new CommRestAdapter<MicroblogAddShareNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogAddShareNetInterface.class).create();
		microblogDetailNetInterface = new CommRestAdapter<MicroblogDetailNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogDetailNetInterface.class).create();
		interactive_List = new ArrayList<MicroblogInteractiveItemData>();
		// The adapter holds interactive_List itself, so additions and clears show up after
		// notifyDataSetChanged without handing it a new list.
		microblogReplyListAdapter = new MicroblogReplyListAdapter(getApplicationContext(), interactive_List);
		microblogDetailRequestData = new MicroblogDetailRequestData();
		
		microblogDetailRequestData.setKnowledgeid(microblog_data.getId());  
		microblogDetailRequestData.setUserid(AccountHelper.getUserInfo(this).getcId());
		microblogDetailRequestData.setSortName("");
		microblogDetailRequestData.setStartIdx(0);
		microblogDetailRequestData.setPageSize(3);
		w = getResources().getDimensionPixelSize(R.dimen.dimen80dp);

	}
	
	/**
	 * Starts two independent detail requests, the first comment page and the header refresh. Their
	 * callbacks touch different views and may finish in either order. The image grid is then drawn
	 * from the intent's post without waiting for the network.
	 */
	@Override
	public void initEvent() {
       listview1.setAdapter(microblogReplyListAdapter);
       listview1.setOnScrollListener(this);
       fetchVideo();	
       Refresh();
       steImage();
	}
	/**
	 * Picks which prebuilt slots to show from the image count. One to three images use the first
	 * row, four switch to the separate two-by-two block photo2, five or six add the second row,
	 * seven to nine add the third, and zero hides both blocks. For example, with five images rows
	 * rl_01 and rl_02 are shown, image_06 is hidden, and images 0 to 4 load into image_01 to
	 * image_05.
	 */
	private void photo(final   List<MicroblogImageItemData>  list){
		if(list.size()==1){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.GONE);
			rl_03.setVisibility(View.GONE);
			// With a single image the other two slots of the first row are hidden, so the row
			// shows one picture.
			image_02.setVisibility(View.GONE);
			image_03.setVisibility(View.GONE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
		}if(list.size()==2){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.GONE);
			rl_03.setVisibility(View.GONE);
			image_03.setVisibility(View.GONE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage() ).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage() ).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
		}if(list.size()==3){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.GONE);
			rl_03.setVisibility(View.GONE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
		}
		if(list.size()==4){
			// Four images use photo2 instead of the nine-slot block, which gives a two-by-two
			// arrangement.
			photo.setVisibility(View.GONE);
		    photo2.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_1);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_2);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_3);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_4);
		}if(list.size()==5){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.GONE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			image_04.setVisibility(View.VISIBLE);
			image_05.setVisibility(View.VISIBLE);
			image_06.setVisibility(View.GONE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_04);
			Picasso.with(this).load(htp+list.get(4).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_05);
		}if(list.size()==6){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.GONE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			image_04.setVisibility(View.VISIBLE);
			image_05.setVisibility(View.VISIBLE);
			image_06.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_04);
			Picasso.with(this).load(htp+list.get(4).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_05);
			Picasso.with(this).load(htp+list.get(5).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_06);
		}if(list.size()==7){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.VISIBLE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			image_04.setVisibility(View.VISIBLE);
			image_05.setVisibility(View.VISIBLE);
			image_06.setVisibility(View.VISIBLE);
			image_07.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_04);
			Picasso.with(this).load(htp+list.get(4).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_05);
			Picasso.with(this).load(htp+list.get(5).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_06);
			Picasso.with(this).load(htp+list.get(6).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_07);
		}if(list.size()==8){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.VISIBLE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			image_04.setVisibility(View.VISIBLE);
			image_05.setVisibility(View.VISIBLE);
			image_06.setVisibility(View.VISIBLE);
			image_07.setVisibility(View.VISIBLE);
			image_08.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_04);
			Picasso.with(this).load(htp+list.get(4).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_05);
			Picasso.with(this).load(htp+list.get(5).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_06);
			Picasso.with(this).load(htp+list.get(6).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_07);
			Picasso.with(this).load(htp+list.get(7).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_08);
		}if(list.size()==9){
			photo.setVisibility(View.VISIBLE);
		    photo2.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.VISIBLE);
			image_01.setVisibility(View.VISIBLE);
			image_02.setVisibility(View.VISIBLE);
			image_03.setVisibility(View.VISIBLE);
			image_04.setVisibility(View.VISIBLE);
			image_05.setVisibility(View.VISIBLE);
			image_06.setVisibility(View.VISIBLE);
			image_07.setVisibility(View.VISIBLE);
			image_08.setVisibility(View.VISIBLE);
			image_09.setVisibility(View.VISIBLE);
			Picasso.with(this).load(htp+list.get(0).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_01);
			Picasso.with(this).load(htp+list.get(1).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_02);
			Picasso.with(this).load(htp+list.get(2).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_03);
			Picasso.with(this).load(htp+list.get(3).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_04);
			Picasso.with(this).load(htp+list.get(4).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_05);
			Picasso.with(this).load(htp+list.get(5).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_06);
			Picasso.with(this).load(htp+list.get(6).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_07);
			Picasso.with(this).load(htp+list.get(7).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_08);
			Picasso.with(this).load(htp+list.get(8).getImage()).placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(image_09);
		}
		// No images: both image blocks are hidden.
		if(list.size()==0){
			photo.setVisibility(View.GONE);
		    photo2.setVisibility(View.GONE);
		}
		// Click handlers go on the same slot set chosen above. j copies the loop index into a
		// final local so each handler opens the pager at its own image. The handlers send
		// imageMicroblog, which steImage assigns before calling this method.
		if(list.size()==4){
			for (int i = 0; i < list.size(); i++) {
				final int j = i ;
				imageViewList4.get(i).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
						intent.putExtra("images", imageMicroblog);
						intent.putExtra("position", j);
						
						startActivity(intent);
						
					}
				});
			}
		}else{
			for (int i = 0; i < list.size(); i++) {
				final int j = i ;
				imageViewList.get(i).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
						intent.putExtra("images", imageMicroblog);
						intent.putExtra("position", j);
						
						startActivity(intent);
						
					}
				});
			}
		}
	}
	private void photoInRows(final  List<MicroblogImageItemData> list){
		if (list.size() == 4) {
			LinearLayout linearLayoutOne = new LinearLayout(this);
			linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout linearLayoutTwo = new LinearLayout(this);
			linearLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < list.size();i++) {
				final int j = i ;
				if (i < 2) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutOne.addView(imageView, params);
				} else if ((i >= 2)  && (i < 4)) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutTwo.addView(imageView, params);
				}

			}
			LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linLayoutParam.setMargins(0, DensityUtil.dip2px(this, 2), 0, 0);
			container.addView(linearLayoutOne);
			container.addView(linearLayoutTwo, linLayoutParam);
		}else if(list.size() <=3) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < list.size();i++) {
				final int j = i ;
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayout.addView(imageView, params);
				}
			container.addView(linearLayout);
		}
		else if(list.size() >3 && list.size()<=6 && list.size()!=4){
			LinearLayout linearLayoutOne = new LinearLayout(this);
			linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout linearLayoutTwo = new LinearLayout(this);
			linearLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < list.size();i++) {
				final int j = i ;
				if (i < 3) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							startActivity(intent);
						}
					});
					linearLayoutOne.addView(imageView, params);
				} else if ((i >= 3)  && (i < 6)) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutTwo.addView(imageView, params);
				}

			}
			LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linLayoutParam.setMargins(0, DensityUtil.dip2px(this, 2), 0, 0);
			container.addView(linearLayoutOne);
			container.addView(linearLayoutTwo, linLayoutParam);
		}
		else if(list.size() >6 && list.size() <=9){
			LinearLayout linearLayoutOne = new LinearLayout(this);
			linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout linearLayoutTwo = new LinearLayout(this);
			linearLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout linearLayoutThree = new LinearLayout(this);
			linearLayoutThree.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < list.size();i++) {
				final int j = i ;
				if (i < 3) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutOne.addView(imageView, params);
				} else if ((i >= 3)  && (i < 6)) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutTwo.addView(imageView, params);
				}else if ((i >= 6)  && (i < 9)) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, getImageSize()), DensityUtil.dip2px(this, getImageSize()));
					params.setMargins(0, 0, DensityUtil.dip2px(this, 4), 0);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Picasso.with(this).load(htp+list.get(i).getImage()).resize(w, w).centerCrop().into(imageView);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MicrobllogDetailActivity.this,MicroblogViewPagerActivity.class);
							intent.putExtra("images", imageMicroblog);
							intent.putExtra("position", j);
							
							startActivity(intent);
							
						}
					});
					linearLayoutThree.addView(imageView, params);
				}

			}
			LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linLayoutParam.setMargins(0, DensityUtil.dip2px(this, 2), 0, 0);
			container.addView(linearLayoutOne);
			container.addView(linearLayoutTwo, linLayoutParam);
			container.addView(linearLayoutThree, linLayoutParam);
		}
	 }
	
	private float getImageSize() {
		return 80f;
	}

	//选则图片的点击事件
	private MicroblogItemData imageMicroblog;
	/**
	 * Reads the post from the intent again into imageMicroblog, which is what the image click handlers send to
	 * the pager.
	 */
	void steImage(){
		// imageMicroblog is assigned before photo runs, so it is already set when any image is
		// tapped. The grid comes from the intent's image list, not from the Refresh response.
		Intent intent = getIntent();
		imageMicroblog = (MicroblogItemData) intent.getSerializableExtra("microblogItemData");
		photo(imageMicroblog.getImageList());
	}

	/** 分页获取评论列表 */
	private void fetchVideo() {
		
		// The loading flag is set first so the scroll listener cannot start another page
		// meanwhile. The offset is the number of comments already held: with 10 loaded it sends
		// startIdx 10 and pageSize 5. On success the page is appended and the adapter refreshed.
		// On failure only the flag is cleared, so the next stop at the bottom retries the same
		// offset.
		isLoading =true;
		if (interactive_List.size()<1) {
			microblogDetailRequestData.setStartIdx(0);	
		} else {
			microblogDetailRequestData.setStartIdx(interactive_List.size());
		}
		microblogDetailRequestData.setPageSize(pageSize);

		microblogDetailNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogDetailRequestData>(this, getString(R.string.id_addShare), microblogDetailRequestData ,false), new CommCallback<MicroblogDetailResponseData>(this, MicroblogDetailResponseData.class) {

				@Override
				public void onSuccess(int statusCode,List<retrofit.client.Header> headers, MicroblogDetailResponseData oRet) {
					MicroblogItemData microblogItemData = oRet.getShareInfo();
	                interactive_List.addAll(microblogItemData.getInteractiveList());
	                microblogReplyListAdapter.notifyDataSetChanged();
	                isLoading=false;

				}

				@Override
				public void onFailure(int error,JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {
					isLoading=false;

				}
			});

	}
	/**
	 * Loads the post itself and fills the header: like count, comment count, avatar, name,
	 * content, age and like state. The comment count shown is the size of the interactive list in
	 * this response. It also sets share_id and ss_share, which the like button relies on.
	 */
	public void Refresh(){
 		microblogDetailNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogDetailRequestData>(this, getString(R.string.id_addShare), new MicroblogDetailRequestData(microblog_data.getId(),AccountHelper.getUserInfo(this).getcId(),0,0) ,false), new CommCallback<MicroblogDetailResponseData>(this, MicroblogDetailResponseData.class) {

			@Override
			public void onSuccess(int statusCode,
					List<retrofit.client.Header> headers,
					MicroblogDetailResponseData oRet) {
				System.out.println(oRet);
				MicroblogItemData microblogItemData = oRet.getShareInfo();
				share_id = microblogItemData.getId();
				ss_share=microblogItemData.getAgreecount();
				share_nu.setText(microblogItemData.getAgreecount()+"");
				comment_number = oRet.getShareInfo().getInteractiveList().size();
				desc_num.setText(comment_number+"");
				//头像
				if(microblogItemData.getHeadportrait()==null ||"".equals(microblogItemData.getHeadportrait())){
					image_head.setImageResource(R.drawable.video_head_iamge);	
				}else{
					Picasso.with(MicrobllogDetailActivity.this).load("http://203.0.113.10:7050/common-file/upload/tx/"+microblogItemData.getHeadportrait()).resize(w, w).centerCrop().into(image_head);
				}
				
				if(microblogItemData != null || "".equals(microblogItemData) ){
					desc.setText(microblogItemData.getContent());
					// The nickname is shown when present. Otherwise a masked phone number is
					// shown, and if both are empty the name view keeps its layout text.
					if("".equals(microblogItemData.getNickname()) || microblogItemData.getNickname()==null ){
						
						if("".equals(microblogItemData.getPhonenumber()) || microblogItemData.getPhonenumber()==null ){
						}else{
							// 无昵称时显示打码后的手机号
							String str = microblogItemData.getPhonenumber();
							// Keeps the first three characters and everything from the eighth on,
							// with four asterisks in place of characters four to seven. For
							// "01234567890", substring(3) has length 8, so the prefix is the first
							// 11 - 8 = 3 characters "012", and substring(7) is "7890", giving
							// "012****7890".
							String ss =str.substring(0, str.length()- str.substring(3).length())+"****"+str.substring(7);
							v_name.setText(ss);
						}
						
					}else{
						v_name.setText(microblogItemData.getNickname());
					}
					iamge_list=microblogItemData.getImageList();
					
					
					// The age text is set only when the post carries a time string. It is measured
					// against the time string returned in the same response, not against the
					// device clock.
					if("".equals(microblogItemData.getOperatetimeStr()) || microblogItemData.getOperatetimeStr() == null){
					}else{
						setViewDate(microblogItemData,oRet.getTime());
					}
					
				  // Only the exact flag text "已点赞" counts as liked. It drives the heart icon, the
				  // count colour and void_Praise, which blocks a second like.
				  if("已点赞".equals(microblogItemData.getAgreeFlag())){
						share_image.setBackgroundResource(R.drawable.heart_pink);
						share_nu.setTextColor(getResources().getColor(R.color.common_color));
						void_Praise = true;
					}else{
						share_image.setBackgroundResource(R.drawable.heart_grey);
						share_nu.setTextColor(getResources().getColor(R.color.gray_num));
                        void_Praise = false;
					}
				}
			}
			
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
				
			}

		});
	}
	/**
	 * Both strings are parsed with "yyyy-MM-dd HH:mm:ss"; a parse failure is caught and printed,
	 * and the date view is left unchanged. The millisecond difference is split into whole days and
	 * the remaining hours, minutes and seconds.
	 */
	private void setViewDate(MicroblogItemData mid,String sst){
		Date start = new Date(); 
		SimpleDateFormat sdf=new  SimpleDateFormat("yyyy-M-d HH:mm:ss"); 
		String dateString = sdf.format(start); 
		String dateStart = mid.getOperatetimeStr();
	    String dateStop =sst;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = format.parse(dateStart);
			Date d2 = format.parse(dateStop);
			//毫秒ms
			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff  / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// Shows the coarsest non-zero unit: a day or more shows the original time string, then
			// hours, then minutes, otherwise "刚刚". A difference of 5,400,000 ms gives 0 days, 1
			// hour and 30 minutes, so the text is "1小时前" and the minutes are dropped. A negative
			// difference makes every unit zero or below, so it shows "刚刚".
			if(diffDays>0){
				date.setText(mid.getOperatetimeStr());
			}else if(diffDays<=0){
				if(diffHours>0){
					date.setText(diffHours+"小时前");
				}else if(diffHours<=0){
					if(diffMinutes>0){
						date.setText(diffMinutes+"分钟前");
					}else if(diffMinutes<=0){
						date.setText("刚刚");
					}
				}
			}
			System.out.print("两个时间相差：");
			System.out.print(diffDays + " 天, ");
			System.out.print(diffHours + " 小时, ");
			System.out.print(diffMinutes + " 分钟, ");
			System.out.print(diffSeconds + " 秒.");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Lays the labels out as wrapping rows of text views. It waits for the first window focus
	 * because container_to has a measured width only after layout, and isFristTime limits this to
	 * one pass. A NullPointerException inside is logged under a tag instead of ending the
	 * activity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("focus");
		if(labelLists.size()==0){
			container_to.setVisibility(View.GONE);
		}
		try
		{
			if(hasFocus && isFristTime)
			{
				isFristTime = false;

				int containerWidth = container_to
						.getMeasuredWidth()
						- container_to
								.getPaddingRight()
						- container_to
								.getPaddingLeft();
				LayoutInflater inflater = getLayoutInflater();
				Paint paint = new Paint();

				TextView textView = (TextView) inflater
						.inflate(R.layout.textview_itme, null);

				// A sample label is inflated only to read its compound padding and text size. The
				// paint's text width plus this padding then estimates each label's width on
				// screen.
				int itemPadding = textView
						.getCompoundPaddingLeft()
						+ textView.getCompoundPaddingRight();
				LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.setMargins(0, 0, itemMargins, 0);

				paint.setTextSize(textView.getTextSize());
				// 第一行容器
				LinearLayout layoutOne = new LinearLayout(this);
				// The first row is added to the container at once; each later row is added when it
				// starts.
				layoutOne
						.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				layoutOne.setOrientation(LinearLayout.HORIZONTAL);
				container_to
						.addView(layoutOne);

				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(0, lineMargins, 0, 0);
				int remainWidth = containerWidth;

				for (int i = 0; i < labelLists.size(); i++) {
					String text = labelLists.get(i).getcName();

					float itemWidth = paint.measureText(text)
							+ itemPadding;
					// Greedy wrap: a label joins the current row if it is narrower than the
					// remaining width, or if the row is still empty, so an over-wide label still
					// gets placed. With containerWidth 300 and labels 100 wide, the first leaves
					// 300 - 100 - 8 = 192 and the second leaves 84. The third does not fit, so a
					// new row starts and the width resets to 300 before the third is subtracted.
					if (remainWidth > itemWidth || layoutOne.getChildCount() == 0) {
						addItemView(inflater, layoutOne, tvParams, text);
					} else {
						// Before a row is left behind, its last label loses its right margin so
						// the row does not end in a gap.
						resetTextViewMarginsRight(layoutOne);
						layoutOne = new LinearLayout(this);
						layoutOne.setLayoutParams(params);
						layoutOne
								.setOrientation(LinearLayout.HORIZONTAL);
						addItemView(inflater, layoutOne, tvParams, text);
						container_to.addView(layoutOne);
						remainWidth = containerWidth;
					}

					// Adding 0.5 before the int cast rounds the float width to the nearest pixel
					// instead of truncating it.
					remainWidth = (int) (remainWidth - itemWidth + 0.5f);
					remainWidth -= itemMargins;
				}

				// The final row also needs its trailing margin removed, since the loop only does
				// this when it opens a new row.
				resetTextViewMarginsRight(layoutOne);

			}
		}catch (NullPointerException e) {
			Log.e("MicroblogDetailActivity", "标签为空");
		}
	}
	/**
	 * Replaces the last child's layout params with plain wrap-content params, which drops the
	 * right margin it got from tvParams.
	 */
	private void resetTextViewMarginsRight(ViewGroup viewParents) {
		TextView tempTextView = (TextView) viewParents.getChildAt(viewParents.getChildCount() - 1);
		tempTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT));

	}
	/**
	 * Each label is inflated fresh from the same layout and added with the shared tvParams, so
	 * every label starts with the same right margin.
	 */
	private void addItemView(LayoutInflater inflater,
			ViewGroup viewParent, LayoutParams params,
			String text) {
		final TextView tvItem = (TextView) inflater.inflate(
				R.layout.textview_itme, null);
		tvItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		tvItem.setText(text);
		viewParent.addView(tvItem, params);
	}
	@SuppressLint("ResourceAsColor")
	private void addString(TextView textView,String text){
		String_list+=text;
		showToast(String_list);
	}

	/**
	 * The send button rejects blank input, checked after trimming, with a toast. Otherwise it
	 * posts the comment and hides the soft keyboard using the focused view's window token.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go:
			if("".equals(et_desc.getText().toString().trim()) || et_desc.getText().toString() == null ){
				showToast("亲，请说些什么在发送");
			}else{
				addShare();
				((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow( MicrobllogDetailActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
			
			}
			break;
		case R.id.add_share:
        	// Liking: bl_add_share is cleared first so taps during the request are ignored. If the
        	// post is already liked, a toast is shown and the button is re-enabled at once.
        	// Otherwise the like request re-enables it in either callback.
        	if(bl_add_share){
        		bl_add_share = false;
        		if(void_Praise){
        			Toast.makeText(this, "已经点赞成功", 1000).show();
        			bl_add_share = true;
        		}else{
        			addShare(share_id);
        		}
        	}
			break;
		}
	}

    /** 发布评论 */
	public void addShare() {
		// Builds the comment from the post id, the fixed type "2", the current user id, floor 0
		// and the input text. On success the shown comment count and myRelyCount each go up by
		// one, and realyShare reloads the comments so the new one appears. On failure only the
		// input is cleared.
		microblogAddShareRequestData.setKnowledgeid(microblog_data.getId());
		microblogAddShareRequestData.setKnowledgetype("2");
		microblogAddShareRequestData.setUserid(AccountHelper.getUserInfo(this).getcId());
		microblogAddShareRequestData.setReplyfloor(0);
		microblogAddShareRequestData.setNickname(microblog_data.getAuthor());
		microblogAddShareRequestData.setInteractivecontent(et_desc.getText().toString());
		microblogAddShareNetInterface.addShare(new JsonHttpEntity<MicroblogAddShareRequestData>(this, getString(R.string.id_addShare), microblogAddShareRequestData ,false),new CommCallback<MicroblogAddShareResponseData>(this, MicroblogAddShareResponseData.class) {

			@Override
			public void onSuccess(int statusCode,
					List<retrofit.client.Header> headers,
					MicroblogAddShareResponseData oRet) {
				System.out.println(oRet);
				showToast("发布评论成功");
				et_desc.setText("");
				comment_number ++;
				desc_num.setText(comment_number+"");
				myRelyCount++;
				
				realyShare();//再请求列表信息
			}

			@Override
			public void onFailure(int error,JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {
				et_desc.setText("");

			}
		}) ;
	}
	/**
	 * Sends a first-page detail request; on success it discards the response, clears
	 * interactive_List and calls fetchVideo. Afterwards the list holds only the fresh first page,
	 * not the pages scrolled in before.
	 */
	public void realyShare(){
		MicroblogDetailRequestData RequestData = new MicroblogDetailRequestData();
		RequestData.setKnowledgeid(microblog_data.getId());  
		RequestData.setUserid(AccountHelper.getUserInfo(this).getcId());
		RequestData.setStartIdx(0);
		RequestData.setPageSize(pageSize);
		microblogDetailNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogDetailRequestData>(this, getString(R.string.id_addShare), RequestData ,false), new CommCallback<MicroblogDetailResponseData>(this, MicroblogDetailResponseData.class) {

			@Override
			public void onSuccess(int statusCode,
					List<retrofit.client.Header> headers,
					MicroblogDetailResponseData oRet) {
                  MicroblogItemData microblogItemData  = oRet.getShareInfo();
				// Clearing must come before fetchVideo, because fetchVideo takes its offset from
				// the list size; this resets the offset to 0.
				interactive_List.clear();
				microblogReplyListAdapter.notifyDataSetChanged();
				fetchVideo();

			}
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
			}
		});
	}

	/**
	 * Loading waits until scrolling stops. A page is requested only when the list is idle, the
	 * last row is visible and no request is pending.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//若果为切停止
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			 //若果为切停止，且加载没有正在初始化，则开始加载了
            if (isScrollToBottom == true
                    && !isLoading) { 
				fetchVideo();
            }
            Log.e("log", "滑到底部");

		}
	}

	/**
	 * totalItemCount includes the header row. With 5 comments the last position is 5, which equals
	 * 6 - 1. With no comments the header itself is the last row, so stopping while it is visible
	 * requests a page.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 if (listview1.getLastVisiblePosition() == totalItemCount - 1) {
			 isScrollToBottom =true;
		 }else {
			isScrollToBottom =false;

		}

	}
	
	/**
	 * Sends the like for the post id from Refresh, together with the current user id. On success
	 * the heart turns pink, void_Praise blocks further likes, and the count is raised by one
	 * locally instead of being reloaded. Both callbacks set bl_add_share back so the button
	 * responds again.
	 */
	private void addShare(Long id) {
		getShareAgreecountNetInterface.addShare(new JsonHttpEntity<MicroblogGetShareAgrescountRequestData>(this, "all", new MicroblogGetShareAgrescountRequestData(id,AccountHelper.getUserInfo(this).getcId()) ,false), new CommCallback<MicroblogGetShareAgrescountResponseData>(this, MicroblogGetShareAgrescountResponseData.class) {

			@Override
			public void onSuccess(int statusCode,List<retrofit.client.Header> headers, MicroblogGetShareAgrescountResponseData oRet) {
				Toast.makeText(MicrobllogDetailActivity.this, "点赞成功", 1000).show();
				share_image.setBackgroundResource(R.drawable.heart_pink); 
				void_Praise = true;
				ss_share++;
				share_nu.setText(ss_share+"");
				share_nu.setTextColor(getResources().getColor(R.color.common_color));
				bl_add_share = true;
			}

			@Override
			public void onFailure(int error, JsonHttpHeader JsonHttpHeader, Throwable t,RetrofitError retrofitError) {
				bl_add_share = true;
			} 
		}) ;
	}

	/**
	 * The result is packed before the default back handling closes the screen.
	 */
	@Override
	public void onBackPressed() {
		setResultAndFinish();
		super.onBackPressed();
	}

	/**
	 * Returns result code 3 with the number of comments posted here, the like count, the caller's
	 * list position and the like state. The caller can update its row from these without
	 * reloading. The extra keys are the names the caller has to read.
	 */
	private void setResultAndFinish() {
		Intent it = new Intent();
		it.putExtra("myReplyCount", myRelyCount);
		it.putExtra("ss_share", ss_share);
		it.putExtra("position", position);
		it.putExtra("void_Praise", void_Praise);
		setResult(3, it);
		finish();
	}

	/**
	 * The analytics agent is paused and resumed together with the activity, so its session timing
	 * follows this screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
	
	
}
