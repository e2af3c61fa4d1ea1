/*
 * Binds microblog posts into list rows, showing the author, text, like and reply counts, a
 * relative post time, the avatar, up to two labels and a photo grid of up to nine images, and
 * sends a like request when the heart is tapped. notifyDataSetChanged rebuilds three parallel
 * caches (like flag, like count, reply count) indexed by list position, and getView reads them by
 * that same position, so the caches must be filled before rows are drawn. A successful like writes
 * the new state into the caches, into the row's views if the row still shows that post, and into
 * the model item, so the next rebuild keeps it. The isAgree field is shared by every row and
 * allows only one like request at a time. Label rows are built by whenEditTextChanged, which wraps
 * labels into horizontal lines within a fixed pixel budget.
 */
package com.norvitor.adrnews.microblog.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.microblog.MicrobllogDetailActivity;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.net.GetShareAgreecountNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Row adapter over MicroblogItemData; the backing list comes from BaseListAdapter through
 * getList(), and each row's views are cached in a ViewHolder stored as the row's tag.
 */
public class MicroblogAdapter extends BaseListAdapter<MicroblogItemData> {

	private MicroblogItemData microblogItemData;
	private LayoutInflater mInflater;
	private Context context;
	private List<MicroblogItemData> list;
	/**
	 * Collects the nine grid ImageViews of each newly inflated row, appended in getView once per
	 * inflation, so it grows by nine for every row view created and is never cleared here.
	 */
	private List<ImageView> classufyEntitys_image = new ArrayList<ImageView>();
	/**
	 * Same as the list above, but for the four ImageViews of the separate four-image block, four
	 * entries per inflated row.
	 */
	private List<ImageView> classufyEntitys_image_to = new ArrayList<ImageView>();
	/**
	 * Reference "now" string, parsed as yyyy-MM-dd HH:mm:ss and used as the end point when
	 * computing how long ago each post was made; it has to be set through setDate_time before rows
	 * can show a relative time.
	 */
	private String date_time;
	/**
	 * Pixel gap placed to the right of each label and also subtracted from the remaining row width
	 * in whenEditTextChanged.
	 */
	final int itemMargins = 8;
	/**
	 * Pixel top margin given to every label row after the first.
	 */
	final int lineMargins = 4;
	private boolean void_Praise = false;
	/**
	 * Per-position like flag copied from each item's getAgreeFlag; the code compares it with "未点赞"
	 * (not yet liked) and "已点赞" (liked).
	 */
	private List<String> is_Praise = new ArrayList<String>();
	/**
	 * Per-position like count; getView shows it instead of reading the item, so a count raised by
	 * a successful like appears at once.
	 */
	private List<Long> praise_num = new ArrayList<Long>();
	/**
	 * Per-position reply count, taken as the size of each item's interactive list.
	 */
	private List<Integer> reply_num = new ArrayList<Integer>();
	private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
	/**
	 * True while no like request is in flight; cleared just before a request and set back in both
	 * onSuccess and onFailure, so taps on any row are ignored until the pending call returns.
	 */
	private boolean isAgree = true;
	/**
	 * Universal Image Loader settings: gray shown while loading, for an empty URI and on failure,
	 * images cached on disk but not in memory, and EXIF orientation applied.
	 */
	private DisplayImageOptions options;
	
	 
	
	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	/**
	 * The list is handed to the superclass and also kept in a field; the praise caches stay empty
	 * until notifyDataSetChanged runs.
	 */
	public MicroblogAdapter(Context context, List<MicroblogItemData> list) {
		super(context, list);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.gray)
		.showImageForEmptyUri(R.color.gray) 
		.showImageOnFail(R.color.gray)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list; 
		this.date_time=date_time;
		// Builds the like service from the project's REST adapter, rooted at the base URL that
		// HttpHelper loads for this context.
		this.getShareAgreecountNetInterface = (new CommRestAdapter<GetShareAgreecountNetInterface>(
				context, HttpHelper.loadBaseHttpUrl(context),
				GetShareAgreecountNetInterface.class)).create();
	}

	/**
	 * Calls the superclass first and then empties and refills the three caches from getList(), so
	 * cache index i always describes the item at list position i.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// removeAll with the list itself as argument removes every element, leaving the cache
		// empty before it is refilled.
		is_Praise.removeAll(is_Praise);
		praise_num.removeAll(praise_num);
		reply_num.removeAll(reply_num);
		this.date_time=date_time;
		// Walks the items in list order; the caches end up the same length as the list, and any
		// later edit to the list needs another notifyDataSetChanged before getView reads positions
		// past the old length.
		for(MicroblogItemData m:getList()){
			
			is_Praise.add(m.getAgreeFlag());
			praise_num.add(m.getAgreecount());
			reply_num.add(m.getInteractiveList().size());
		}
	};


	/**
	 * Fills one row: reuses or inflates the view, sets text, counts and time, loads the avatar and
	 * grid images, lays out labels, sets the heart colour and wires the click handlers for this
	 * position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final MicroblogItemData mid = getList().get(position);
		final ViewHolder holder;
		
		// First use of this view: inflate the row layout, look up every child view once, keep them
		// in a new ViewHolder and attach it as the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.view_microblog_item, null);

			holder = new ViewHolder();

			holder.click_ll = (LinearLayout) convertView.findViewById(R.id.click_ll);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.imageViewLayout = (LinearLayout) convertView
					.findViewById(R.id.imageViewLayout);
			holder.desc = (RelativeLayout) convertView.findViewById(R.id.rl_desc);
			holder.share = (RelativeLayout) convertView.findViewById(R.id.share);

			holder.share_image = (ImageView) convertView.findViewById(R.id.share_image);
			holder.share_nu = (TextView) convertView.findViewById(R.id.share_nu);

			holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.labelLayout);
			holder.desc_num = (TextView) convertView.findViewById(R.id.desc_num);;
			holder.head_image = (ImageView) convertView.findViewById(R.id.head_image);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			
			holder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
			holder.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
			holder.rl_03 = (RelativeLayout) convertView.findViewById(R.id.rl_03);
			holder.photo = (LinearLayout) convertView.findViewById(R.id.photo);
			holder.photo2 = (LinearLayout) convertView.findViewById(R.id.photo2);
			holder.image_01 = (ImageView) convertView.findViewById(R.id.image_photo1);
			holder.image_02 = (ImageView) convertView.findViewById(R.id.image_photo2);
			holder.image_03 = (ImageView) convertView.findViewById(R.id.image_photo3);
			holder.image_04 = (ImageView) convertView.findViewById(R.id.image_photo4);
			holder.image_05 = (ImageView) convertView.findViewById(R.id.image_photo5);
			holder.image_06 = (ImageView) convertView.findViewById(R.id.image_photo6);
			holder.image_07 = (ImageView) convertView.findViewById(R.id.image_photo7);
			holder.image_08 = (ImageView) convertView.findViewById(R.id.image_photo8);
			holder.image_09 = (ImageView) convertView.findViewById(R.id.image_photo9);

			
			// The nine grid image views are image_photo1 to image_photo9, laid out in three rows
			// of three under the rl_01, rl_02 and rl_03 containers.
			classufyEntitys_image.add(holder.image_01);
			classufyEntitys_image.add(holder.image_02);
			classufyEntitys_image.add(holder.image_03);
			classufyEntitys_image.add(holder.image_04);
			classufyEntitys_image.add(holder.image_05);
			classufyEntitys_image.add(holder.image_06);
			classufyEntitys_image.add(holder.image_07);
			classufyEntitys_image.add(holder.image_08);
			classufyEntitys_image.add(holder.image_09);
			
			holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
			holder.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
			holder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
			holder.image_4 = (ImageView) convertView.findViewById(R.id.image_4);
			
			
			classufyEntitys_image_to.add(holder.image_1);
			classufyEntitys_image_to.add(holder.image_2);
			classufyEntitys_image_to.add(holder.image_3);
			classufyEntitys_image_to.add(holder.image_4);

			// Storing the holder as the tag is what lets the else branch skip every findViewById
			// call when the view is recycled.
			convertView.setTag(holder);
		} else {

			// On a recycled view, resetViewHolder clears the author and content text and removes
			// the views added to imageViewLayout and labelLayout, so labels of the previous post
			// don't pile up under the new ones.
			holder = (ViewHolder) convertView.getTag();
			resetViewHolder (holder);

		}

		// A non-empty nickname wins; otherwise the phone number is shown with its middle masked.
		if(mid.getNickname()!=null&&!mid.getNickname().equals("")){
			
			holder.author.setText(mid.getNickname());
			
		}else{
			// The phone number must be non-null and at least 7 characters long. Example: for
			// "13812345678" the length is 11, substring(3) has 8 characters, so the prefix is the
			// first 3 characters "138", and substring(7) is "5678", giving "138****5678".
			String str=mid.getPhonenumber();
			holder.author.setText(str.substring(0, str.length() - str.substring(3).length()) + "****" + str.substring(7));
		}
		
		
		
		holder.content.setText(mid.getContent());
		// Counts come from the caches filled by notifyDataSetChanged; a position outside them
		// throws here.
		holder.share_nu.setText(""+String.valueOf(praise_num.get(position)));
		holder.desc_num.setText(""+String.valueOf(reply_num.get(position)));
		
		// An empty or null post time skips the whole block, leaving the time text unchanged.
		if("".equals(mid.getOperatetimeStr())||mid.getOperatetimeStr()==null){
		}else{
		Date start1=new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		String date_String = sdf.format(start1);
		String dateStart = mid.getOperatetimeStr();
		String dateStop =date_time;
		// Both the post time and date_time are parsed with this pattern, and diff is date_time
		// minus the post time in milliseconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = format.parse(dateStart);
			d2 = format.parse(dateStop);
			// Example: post 10:00:00, reference 12:30:15 on the same day gives diff 9015000, so s
			// 15, m 30, h 2, day 0, and the row shows "2小时前" (2 hours ago).
			long diff = d2.getTime() - d1.getTime();
			long s = diff / 1000 % 60;
			long m = (diff / (60 * 1000)) % 60;
			long h = (diff / (60 * 60 * 1000)) % 24;
			long day = diff / (24 * 60 * 60 * 1000);
			
			// A day or more shows the raw post time string; under a day shows hours, then minutes,
			// and under a minute shows "刚刚" (just now).
			if(day>0){
				holder.time.setText(mid.getOperatetimeStr());
				
			}else if(day<=0){
				
					// A reference time earlier than the post makes diff negative; for a gap of
					// under an hour, h is 0 and m is 0 or negative, so the row shows "刚刚". For
					// example, -5 minutes gives day 0, h 0 and m -5.
					if(h>0){
						holder.time.setText(h+"小时前");
					}else if(h<=0){
						if(m>0){
							holder.time.setText(m+"分钟前");
						}else if(m<=0){
							holder.time.setText("刚刚");	
						}
					}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}}
	
		
		// The pixel size of 80dp is used as the square target for the avatar and for every grid
		// image; Picasso's centerCrop needs a resize like this to know the crop box.
		int w = convertView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen80dp);
	
		// The avatar URL is the upload base path followed by the item's headportrait file name.
		if(!"".equals(mid.getHeadportrait())&&mid.getHeadportrait()!=null){
			
			Picasso.with(context).load("http://203.0.113.10:7050/common-file/upload/tx/"+mid.getHeadportrait()).resize(w, w).centerCrop()
	    	.resize(w, w).centerCrop().into(holder.head_image);
			
		}else{
			
			// Cancelling the pending avatar request before setting the default image stops a slow
			// load from an earlier binding of this recycled view from overwriting the placeholder
			// later.
			Picasso.with(context).cancelRequest(holder.head_image);
			holder.head_image.setImageResource(R.drawable.video_head_iamge);
		}

		// Only the first two labels are laid out; subList(0, 2) is a view of the item's own list,
		// used here only for reading.
		if(!mid.getLabelList().isEmpty()){
			holder.labelLayout.setVisibility(View.VISIBLE);
			if(mid.getLabelList().size()>2){
				whenEditTextChanged(mid.getLabelList().subList(0, 2),holder.labelLayout);
			}else{
				whenEditTextChanged(mid.getLabelList(),holder.labelLayout);
			}
		}else{
			holder.labelLayout.setVisibility(View.GONE);
		}
		// Heart drawable and count colour follow the cached flag; any other flag value leaves both
		// as they were.
		try{
		if("未点赞".equals(is_Praise.get(position))){
			holder.share_image.setBackgroundResource(R.drawable.heart_grey);
			holder.share_nu.setTextColor(context.getResources().getColor(R.color.gray_num));
		}
		else if("已点赞".equals(is_Praise.get(position))){
			holder.share_image.setBackgroundResource(R.drawable.heart_pink);
			holder.share_nu.setTextColor(context.getResources().getColor(R.color.common_color));
		}}catch(IndexOutOfBoundsException e){
			
		}
		
	
// 图片显示 
		
		if(mid.getImageList().size()==1){ 
			// One image: only the first grid row is shown, and image_02 and image_03 are hidden so
			// the single picture stands alone.
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.GONE);
			holder.rl_03.setVisibility(View.GONE);
			holder.image_02.setVisibility(View.GONE);
			holder.image_03.setVisibility(View.GONE);
			// Each grid URL is the upload base path plus the image name from the matching index of
			// getImageList(); a holder_bg colour shows until the bitmap arrives.
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
		}
		
		// Two images use the first row with image_01 and image_02 visible; image_03 is hidden.
		if(mid.getImageList().size()==2){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.GONE);
			holder.rl_03.setVisibility(View.GONE);
			holder.image_03.setVisibility(View.GONE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
		}
		
		// The number of grid rows shown is the image count divided by three, rounded up: one row
		// for 1 to 3 images, two rows for 5 or 6, and three rows for 7 to 9.
		if(mid.getImageList().size()==3){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.GONE);
			holder.rl_03.setVisibility(View.GONE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
		}
		
		
		// Exactly four images switch to the photo2 block, whose own image_1 to image_4 views are
		// filled, and the three-per-row grid is hidden.
		if(mid.getImageList().size()==4){ 
			holder.photo.setVisibility(View.GONE);
			holder.photo2.setVisibility(View.VISIBLE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_1);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_2);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_3);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_4);
		}

		// Five images fill the first row and two cells of the second row; image_06 is hidden.
		if(mid.getImageList().size()==5){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.GONE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			holder.image_04.setVisibility(View.VISIBLE);
			holder.image_05.setVisibility(View.VISIBLE);
			holder.image_06.setVisibility(View.GONE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_04);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(4).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_05);
		}
		
		
		if(mid.getImageList().size()==6){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.GONE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			holder.image_04.setVisibility(View.VISIBLE);
			holder.image_05.setVisibility(View.VISIBLE);
			holder.image_06.setVisibility(View.VISIBLE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_04);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(4).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_05);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(5).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_06);
		}
		
		// Seven images fill two full rows plus the first cell of the third row; image_08 and
		// image_09 are hidden.
		if(mid.getImageList().size()==7){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			holder.image_04.setVisibility(View.VISIBLE);
			holder.image_05.setVisibility(View.VISIBLE);
			holder.image_06.setVisibility(View.VISIBLE);
			holder.image_07.setVisibility(View.VISIBLE);
			holder.image_08.setVisibility(View.GONE);
			holder.image_09.setVisibility(View.GONE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_04);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(4).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_05);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(5).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_06);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(6).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_07);
		}
		
		
		
		// Eight images leave only the last cell, image_09, hidden.
		if(mid.getImageList().size()==8){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			holder.image_04.setVisibility(View.VISIBLE);
			holder.image_05.setVisibility(View.VISIBLE);
			holder.image_06.setVisibility(View.VISIBLE);
			holder.image_07.setVisibility(View.VISIBLE);
			holder.image_08.setVisibility(View.VISIBLE);
			holder.image_09.setVisibility(View.GONE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_04);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(4).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_05);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(5).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_06);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(6).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_07);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(7).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_08);
		}
		
		if(mid.getImageList().size()==9){ 
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			holder.image_01.setVisibility(View.VISIBLE);
			holder.image_02.setVisibility(View.VISIBLE);
			holder.image_03.setVisibility(View.VISIBLE);
			holder.image_04.setVisibility(View.VISIBLE);
			holder.image_05.setVisibility(View.VISIBLE);
			holder.image_06.setVisibility(View.VISIBLE);
			holder.image_07.setVisibility(View.VISIBLE);
			holder.image_08.setVisibility(View.VISIBLE);
			holder.image_09.setVisibility(View.VISIBLE);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(0).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_01);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(1).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_02);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(2).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_03);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(3).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_04);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(4).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_05);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(5).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_06);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(6).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_07);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(7).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_08);
			Picasso.with(context).load(new StringBuilder("http://203.0.113.10:7050//common-file/upload/tx/").append(mid.getImageList().get(8).getImage()).toString())
	    	.placeholder(R.color.holder_bg).resize(w, w).centerCrop().into(holder.image_09);
		}
		
		// No images hides both photo blocks; a count above nine matches none of these branches, so
		// the blocks keep the visibility they already had.
		if(mid.getImageList().size()==0){
			
			holder.photo.setVisibility(View.GONE);
			holder.photo2.setVisibility(View.GONE);
			
		}
		
		
		// Tapping the description area opens the detail screen with the item and its list
		// position, started for a result with request code 3 so the calling activity can tell
		// which post came back; the context must be an Activity for this cast.
		holder.desc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(context, MicrobllogDetailActivity.class);
				intent.putExtra("microblogItemData", mid);
				intent.putExtra("position", position);
				((Activity) context).startActivityForResult(intent, 3);
				
			}
		});
		
		// The main content area opens the same detail screen with the same extras and request
		// code.
		holder.click_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(context, MicrobllogDetailActivity.class);
				intent.putExtra("microblogItemData", mid);
				intent.putExtra("position", position);
				((Activity) context).startActivityForResult(intent, 3);
				
			}
		});
		// Final copy of the holder so the network callback below can reach this row's views.
		final ViewHolder holder1=holder;
		// The tag records which post the row currently shows; a later getView on a recycled row
		// replaces it with the new item.
		holder.share.setTag(mid);
		holder.share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// An already liked post only shows a toast; nothing is sent to the server.
					if(is_Praise.get(position).equals("已点赞")){
						
						Toast.makeText(getContext(), "已经点赞了", 1000).show();
					}
					
					else if(is_Praise.get(position).equals("未点赞")){
						
						// The shared gate is closed before the request is sent, so a second tap on
						// any row before the reply arrives does nothing.
						if(isAgree){
						isAgree = false;
						
						// The request body carries the post id and the signed-in user's cId from
						// AccountHelper.
						getShareAgreecountNetInterface.addShare(
								new JsonHttpEntity<MicroblogGetShareAgrescountRequestData>(
										context, "all",
										new MicroblogGetShareAgrescountRequestData(mid.getId(),AccountHelper.getUserInfo(context).getcId()), false),
								new CommCallback<MicroblogGetShareAgrescountResponseData>(
										context,
										MicroblogGetShareAgrescountResponseData.class) {
									@Override
									public void onSuccess(int statusCode,
											List<Header> headers,
											MicroblogGetShareAgrescountResponseData oRet) {
										
										Toast.makeText(context, "点赞成功", 1000).show();
										// The cache is updated first so that this row, and any row
										// later bound to this position, shows the liked state.
										is_Praise.set(position, "已点赞");
										// holder1 is the holder captured when the listener was
										// set. While the row still shows this post, its views are
										// updated directly, so the heart and count change without
										// a new getView.
										if(holder1.share.getTag()==mid){
										holder1.share_image.setBackgroundResource(R.drawable.heart_pink);
										}
										// Example: a cached count of 12 becomes 13, which is
										// written back to the cache and shown on the row if it
										// still shows this post.
										Long aa= praise_num.get(position)+1;
										
										praise_num.set(position, aa);
										
										if(holder1.share.getTag()==mid){
										holder1.share_nu.setText(""+aa);
										holder1.share_nu.setTextColor(context.getResources().getColor(R.color.common_color));
										}
										// Writing the new count and flag into the model item
										// matters because notifyDataSetChanged rebuilds the caches
										// from the items; without this the like would disappear on
										// the next refresh.
										getList().get(position).setAgreecount(aa);
										getList().get(position).setAgreeFlag("已点赞");
										isAgree = true;
										
									}

									@Override
									public void onFailure(int error,
											JsonHttpHeader JsonHttpHeader,
											Throwable t,
											RetrofitError retrofitError) {
										
											// On failure the caches and model stay unchanged and
											// the gate is reopened, so the user can tap again to
											// retry.
											Toast.makeText(context, "点赞失败，请检查网络", 1000).show();
											isAgree = true;
									}
								});}
						
						
					}
				}
			});
		return convertView;
	}

	
	/**
	 * Returns the pixel size of the 45dp dimension as a float.
	 */
	private float getImageSize() {
		Resources resources = context.getResources();
		int screenWidth = resources
				.getDimensionPixelSize(R.dimen.dimen45dp);
		return screenWidth;
	}
	/**
	 * Clears only the text views and the dynamically filled layouts; image contents and
	 * visibilities are set again by getView itself.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.author.setText(null);
		viewHolder.content.setText(null);
		viewHolder.imageViewLayout.removeAllViews();
		viewHolder.labelLayout.removeAllViews();
	}
	

	// 标签栏布局
		private void whenEditTextChanged(List<MicroLabelItemData> list, ViewGroup contaner) {
			// The 500dp pixel size is the width budget for each label row, not the real screen
			// width.
			Resources resources = context.getResources();
			int screenWidth = resources.getDimensionPixelSize(R.dimen.dimen500dp);
			LayoutInflater inflater = mInflater;
			Paint mPaint = new Paint();
			// This inflated TextView is a template used only to read the horizontal compound
			// padding and the text size; it is never added to the layout.
			TextView textView = (TextView) inflater.inflate(R.layout.textview_itme, null);
			int tvWidthLiterals = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, itemMargins, 0);
			mPaint.setTextSize(textView.getTextSize());
			
			// The first row is added to the container at once, so a label always has a row to go
			// into.
			LinearLayout tempLinearLayout = new LinearLayout(context);
			tempLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			contaner.addView(tempLinearLayout);
			// rows after the first get a top margin
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineParams.setMargins(0, lineMargins, 0, 0);
			int remainWidth = screenWidth;
			for (int i = 0; i < list.size(); i++) {
				String content = list.get(i).getcName();
				// A label's width is its measured text width plus the template's left and right
				// compound padding.
				float width = mPaint.measureText(content) + tvWidthLiterals;
				// A label goes on the current row if it fits in the remaining width, or if the row
				// is still empty, so a label wider than the whole budget still gets a row of its
				// own.
				if (remainWidth > width || tempLinearLayout.getChildCount() == 0) {
					addItemView(inflater, tempLinearLayout, layoutParams, content);
				} else {
					// Before starting a new row, the last label of the finished row loses its
					// right margin so the row doesn't end with a gap.
					resetTextViewMarginsRight(tempLinearLayout);
					tempLinearLayout = new LinearLayout(context);
					tempLinearLayout.setLayoutParams(lineParams);
					tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					addItemView(inflater, tempLinearLayout, layoutParams, content);
					contaner.addView(tempLinearLayout);
					// The budget is reset for the new row; the subtraction below then charges it
					// for the label just placed there.
					remainWidth = screenWidth;
				}
				// Example with a 1000 px budget and labels 300 and 400 px wide: after the first,
				// remain is 1000 - 300 - 8 = 692, which is more than 400, so the second label
				// shares the row, leaving 284.
				remainWidth = (int) (remainWidth - width + 0.5f) - itemMargins;
			}
			// The last row also drops its trailing margin; callers pass only non-empty lists, so
			// this row always has at least one child.
			resetTextViewMarginsRight(tempLinearLayout);
		}

		private void resetTextViewMarginsRight(ViewGroup viewGroup) {
			// Swaps in new wrap_content params with no margins, which removes the itemMargins
			// right gap from the row's last label.
			TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
			tempTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, LinearLayout.LayoutParams layoutParams,
				String content) {
			// A fresh label view is inflated for each label; all labels share the single params
			// object passed in, so they share its right margin.
			TextView tvItem = (TextView) inflater.inflate(R.layout.textview_itme, null);
			tvItem.setText(content);
			viewGroup.addView(tvItem, layoutParams);
		}


/**
 * Holds the looked-up child views of one row; getView creates it once per inflated view and keeps
 * it as that view's tag.
 */
public final class ViewHolder {

	public LinearLayout click_ll;
	public TextView author;
	public TextView content;

	public ImageView imageView;
	public LinearLayout imageViewLayout;
	public RelativeLayout desc;
	public RelativeLayout share;
	public GridView gridView;
	public ImageView share_image;
	public TextView share_nu;
	public LinearLayout labelLayout;
	public TextView desc_num;
	public ImageView head_image;
	public TextView time; 
	
	public RelativeLayout rl_01;
	public RelativeLayout rl_02;
	public RelativeLayout rl_03;
	public LinearLayout photo;
	public LinearLayout photo2;
	public ImageView image_01;
	public ImageView image_02;
	public ImageView image_03;
	public ImageView image_04;
	public ImageView image_05;
	public ImageView image_06;
	public ImageView image_07;
	public ImageView image_08;
	public ImageView image_09;
	public ImageView image_1;
	public ImageView image_2;
	public ImageView image_3;
	public ImageView image_4;

}
}
