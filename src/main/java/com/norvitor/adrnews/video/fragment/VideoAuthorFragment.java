/*
 * Shows a doctor's profile header above a paged list of that doctor's series videos, and passes
 * video taps to the host activity through AuthorListener. initView builds the list and adds the
 * profile header. initData builds the request from the item given to setData, so setData has to
 * come first. initEvent wires pull-up paging and item clicks, then makes the first fetch. Each
 * setDocuter call asks for pageSize videos starting at the current list length, refreshes the
 * header from the returned doctor info, and appends the videos.
 */
package com.norvitor.adrnews.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.video.adapter.VideoAuthorAdapter;
import com.norvitor.adrnews.video.data.DoctorInfoItem;
import com.norvitor.adrnews.video.data.DoctorInfoRequestData;
import com.norvitor.adrnews.video.data.DoctorInfoResponseData;
import com.norvitor.adrnews.video.data.SeriesvideoList;
import com.norvitor.adrnews.video.net.DoctorInfoNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 
 * @ClassName: VideoAuthorFragment
 * @Description: 作者Fragment
 *
 */
public class VideoAuthorFragment extends CommFragment{
	private View mView;
	private PullToRefreshListView listViewVideo;
	private VideoAuthorAdapter adapter;
	private DoctorInfoNetInterface doctorInfoNetInterface;
	private HotVideoRequestData request;
	private HotNetInterface hotNetInterface;
	private View headerView;
	private ImageView imageViewImg;
	private TextView textViewName;
	private TextView textViewOrg;
	private TextView textViewPos;
	private TextView textViewDetail;
	private TextView textViewPro;
	private List<SeriesvideoList> list;
	private HotVideoItemData input;
	private DoctorInfoRequestData doctorInfoRequestData;
	/**
	 * Count of videos asked for per request; the start index moves with the list length instead.
	 */
	private static final int pageSize = 5;
	/**
	 *图片参数
	 */
	private  DisplayImageOptions options=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.video_head_iamge) // resource or drawable
			.showImageForEmptyUri(R.drawable.video_head_iamge) // resource or drawable
			.showImageOnFail(R.drawable.video_head_iamge) // resource or drawable
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	
	/**
	 * Set in onAttach; item clicks are forwarded to it.
	 */
	VideoAuthorFragment.AuthorListener mListener;

	@Override
	public void initView() {
		// When isPrepared is already true the existing views are kept and no second header is
		// added.
		if (!isPrepared) {
		mView = setCommContentView(R.layout.fragment_video_author);
		// 视频列表
		listViewVideo = (PullToRefreshListView) mView.findViewById(R.id.listViewVideo);
		ListView rListView=listViewVideo.getRefreshableView();
		headerView = getInflater().inflate(R.layout.view_video_detail_headerview, null);
		imageViewImg = (ImageView) headerView.findViewById(R.id.imageViewImg);
		textViewName = (TextView) headerView.findViewById(R.id.textViewName);
		textViewOrg = (TextView) headerView.findViewById(R.id.textViewOrg);
		textViewPos = (TextView) headerView.findViewById(R.id.textViewPos);
		textViewDetail = (TextView) headerView.findViewById(R.id.textViewDetail);
		textViewPro = (TextView) headerView.findViewById(R.id.textViewPro);
		// The header occupies a list position, which onItemClick has to offset for.
		rListView.addHeaderView(headerView);
		}
	}

	@Override
	public void initViewSpec() {

	}

	@Override
	public void initData() {
		hotNetInterface = new CommRestAdapter<>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()), HotNetInterface.class).create();
		list = new ArrayList<SeriesvideoList>();
		adapter = new VideoAuthorAdapter(getActivity(), list);
		request = new HotVideoRequestData("", "0", "0", "", 0, 10, AccountHelper.getUserInfo(getmActivity()).getcId(), 0);
		// Reads input, so setData must have been called before initData or this throws
		// NullPointerException.
		doctorInfoRequestData = new DoctorInfoRequestData(0, pageSize,input.getcDoctorid(),input.getcSeriesId(), AccountHelper.getUserInfo(getmActivity()).getcId());
		doctorInfoNetInterface = new CommRestAdapter<>(getmActivity(), HttpHelper.loadBaseHttpUrl(getmActivity()),
				DoctorInfoNetInterface.class).create();
	}

	@Override
	public void initEvent() {
		// Pull-up is the only gesture enabled, and it loads the next page.
		listViewVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listViewVideo.setScrollingWhileRefreshingEnabled(true);
		listViewVideo.setAdapter(adapter);
		listViewVideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				setDocuter();
			}
		});
		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 前两项为下拉头和作者信息头
				if(position>1){
					// Skip the two header positions: position 2 maps to list.get(0), position 4 to
					// list.get(2).
					SeriesvideoList video=list.get(position-2);
					mListener.onArticleSelected(video);
				}
			}
		});
		// First fetch runs with an empty list, so it starts at index 0.
		setDocuter();
	}
	
	
	private void setDocuter(){
    	// The next page starts at the count already loaded: with 10 videos held, startIdx becomes
    	// 10 and 5 more are requested from there.
    	if(list.size() > 0){
    		doctorInfoRequestData.setStartIdx(list.size());
		}else{
			doctorInfoRequestData.setStartIdx(0);
		}
		doctorInfoNetInterface.getDoctorInfo(new JsonHttpEntity<DoctorInfoRequestData>(getActivity(), getString(R.string.id_getvideolist), doctorInfoRequestData, true),
				new CommCallback<DoctorInfoResponseData>(getActivity(), DoctorInfoResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, DoctorInfoResponseData oRet) {
						// The header is rewritten on every page, not just the first, from the
						// doctor info each response carries.
						DoctorInfoItem item=oRet.getDoctorInfo();
						if(item!=null&&!"".equals(item)){
							textViewName.setText(""+item.getcName());
							textViewOrg.setText(""+item.getcOrg());
							textViewPos.setText("职称：教授");
							textViewPro.setText("科室："+item.getcDepartment());
							textViewDetail.setText(item.getcIntroduction().trim());
							// A non-empty image name is appended to a fixed upload path and loaded
							// with options; otherwise the default drawable is set directly.
							if(null!=item.getcHeadportrait()&&!"".equals(item.getcHeadportrait())){
								ImageLoader.getInstance().displayImage("http://203.0.113.10:7050/common-file/upload/tx"+item.getcHeadportrait(), imageViewImg, options);
							}else{
								imageViewImg.setImageResource(R.drawable.video_head_iamge);
							}
						}
						// Appending keeps earlier pages, and the new size drives the next
						// startIdx.
						list.addAll(oRet.getSeriesvideoList());
						adapter.notifyDataSetChanged();
						listViewVideo.onRefreshComplete();
					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						// Only the refresh indicator is stopped; nothing is appended, so the next
						// pull retries the same startIdx.
						listViewVideo.onRefreshComplete();
					}
				});
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
	            // Fails at attach time when the host does not implement AuthorListener, rather
	            // than on the first item click.
	            mListener = (AuthorListener) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                + " must implement OnArticleSelectedListener");
	        }
	}
	
	@Override
	public <T> void setData(T obj) {
		// Only stores the item; the doctor and series ids are read from it later in initData.
		this.input = (HotVideoItemData) obj;
	}
	
	 /**
	  * 
	* @Title: HideKeyboard 
	* @Description: 隐藏键盘
	 */
    public static void HideKeyboard(View v){    
      InputMethodManager imm =  (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
      // The keyboard is hidden only when the input method manager reports itself active; the view
      // supplies both the context and the window token.
      if(imm.isActive()){    
          imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);        
      }    

  }    
    
    public interface AuthorListener {  
        public void onArticleSelected(SeriesvideoList video);  
    }
}
