/*
 * Binds each microblog item to a view_micro_item row that shows only the item's attached images,
 * each loaded by Picasso from a fixed upload path followed by the image's name. The image count
 * picks the layout. Counts 1–3 and 5–9 fill the numbered views of the photo block and reveal one,
 * two or three of rl_01, rl_02 and rl_03, while exactly 4 uses the separate four-view photo2
 * block. Rows are recycled through a ViewHolder kept as the row's tag, and every bind first hides
 * all image blocks so a reused row starts blank.
 */
package com.norvitor.adrnews.microblog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.net.GetShareAgreecountNetInterface;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MicroblogAdapter2 extends BaseListAdapter<MicroblogItemData>{
	@SuppressWarnings("unused")
	private MicroblogItemData microblogItemData;
	
	private  List<ImageView> classufyEntitys_image=new ArrayList<ImageView>();
	/**
	 * Replaced on each four-image bind by a fixed-size list of the current row's four views, so it
	 * carries nothing between calls that getView depends on.
	 */
	private  List<ImageView> classufyEntitys_image_to=new ArrayList<ImageView>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Reference kept alongside the list handed to BaseListAdapter; getView reads items through
	 * getList() rather than this field.
	 */
	private List<MicroblogItemData> list;
	private GetShareAgreecountNetInterface getShareAgreecountNetInterface;

	final int itemMargins = 8;
	final int lineMargins = 4;
	@SuppressWarnings("unused")
	private boolean void_Praise = false;
	@SuppressWarnings("unused")
	private List<String> is_Praise = new ArrayList<String>();
	@SuppressWarnings("unused")
	private List<Long> praise_num = new ArrayList<Long>();

	public MicroblogAdapter2(Context context, List<MicroblogItemData> li) {
		super(context, li);
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = li;
		// Built once per adapter by CommRestAdapter against the base URL that HttpHelper loads
		// from the context.
		getShareAgreecountNetInterface = new CommRestAdapter<GetShareAgreecountNetInterface>(
				context, HttpHelper.loadBaseHttpUrl(context),
				GetShareAgreecountNetInterface.class).create();
	}
	
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and all its views are looked up once; a recycled row takes the
		// holder from its tag and skips the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_micro_item, null);
			holder = new ViewHolder();
			holder.photo=(LinearLayout) convertView.findViewById(R.id.photo);
			holder.photo2=(LinearLayout) convertView.findViewById(R.id.photo2);
			holder.rl_01=(RelativeLayout) convertView.findViewById(R.id.rl_01);
			holder.rl_02=(RelativeLayout) convertView.findViewById(R.id.rl_02);
			holder.rl_03=(RelativeLayout) convertView.findViewById(R.id.rl_03);
			holder.image_01=(ImageView) convertView.findViewById(R.id.image_photo1);
			holder.image_02=(ImageView) convertView.findViewById(R.id.image_photo2);
			holder.image_03=(ImageView) convertView.findViewById(R.id.image_photo3);
			holder.image_04=(ImageView) convertView.findViewById(R.id.image_photo4);
			holder.image_05=(ImageView) convertView.findViewById(R.id.image_photo5);
			holder.image_06=(ImageView) convertView.findViewById(R.id.image_photo6);
			holder.image_07=(ImageView) convertView.findViewById(R.id.image_photo7);
			holder.image_08=(ImageView) convertView.findViewById(R.id.image_photo8);
			holder.image_09=(ImageView) convertView.findViewById(R.id.image_photo9);
			holder.image_1=(ImageView) convertView.findViewById(R.id.image_1);
			holder.image_2=(ImageView) convertView.findViewById(R.id.image_2);
			holder.image_3=(ImageView) convertView.findViewById(R.id.image_3);
			holder.image_4=(ImageView) convertView.findViewById(R.id.image_4);
			// Storing the holder on the row is what lets the else branch find the same views when
			// this row is reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getImageList() is read many times below, so it must be non-null for every item.
		MicroblogItemData mid=getList().get(position);
		// Hiding all five blocks first matters because a recycled row may have shown a different
		// count. Each branch below makes visible only what it needs. For example, a row that
		// showed 9 images and is reused for 2 has rl_02 and rl_03 hidden here, and only photo and
		// rl_01 are shown again.
		holder.photo.setVisibility(View.GONE);
		holder.photo2.setVisibility(View.GONE);
		holder.rl_01.setVisibility(View.GONE);
		holder.rl_02.setVisibility(View.GONE);
		holder.rl_03.setVisibility(View.GONE);
		// Exactly one of these size checks matches, because the counts are exclusive. A count of 0
		// or above 9 matches none, so no image is loaded and the image blocks stay hidden.
		if(mid.getImageList().size()==1){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
		}
		// Two images fill image_01 and image_02, still inside the rl_01 block alone.
		if(mid.getImageList().size()==2){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE );
			holder.rl_01.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
		}
		// Three images fill image_01 to image_03, and rl_01 is the only block revealed.
		if(mid.getImageList().size()==3){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE );
			holder.rl_01.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
		}
		// Four images switch to the photo2 block and hide photo, so rl_01 to rl_03 stay hidden
		// from the reset above.
		if(mid.getImageList().size()==4){
			holder.photo.setVisibility(View.GONE);
			holder.photo2.setVisibility(View.VISIBLE);
			
			// Images are matched to this row's four views by index. For example, image 3 goes into
			// element 3.
			classufyEntitys_image_to = Arrays.asList(holder.image_1, holder.image_2, holder.image_3, holder.image_4);
			// The loop bound is the image count, which is 4 in this branch, so i runs 0 to 3 and
			// never exceeds the four-element view list.
			for (int i = 0; i < mid.getImageList().size(); i++) {
				Picasso.with(context)
				.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(i).getImage())
				.into(classufyEntitys_image_to.get(i));
			}
		}
		// Five images fill image_01 to image_05 and reveal two blocks, rl_01 and rl_02.
		if(mid.getImageList().size()==5){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(3).getImage())
			.into(holder.image_04);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(4).getImage())
			.into(holder.image_05);
		}
		// Six images fill image_01 to image_06 with the same two blocks as the five-image case.
		if(mid.getImageList().size()==6){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(3).getImage())
			.into(holder.image_04);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(4).getImage())
			.into(holder.image_05);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(5).getImage())
			.into(holder.image_06);
		}
		// From seven images on, all three blocks rl_01, rl_02 and rl_03 are revealed; here
		// image_01 to image_07 are filled.
		if(mid.getImageList().size()==7){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(3).getImage())
			.into(holder.image_04);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(4).getImage())
			.into(holder.image_05);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(5).getImage())
			.into(holder.image_06);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(6).getImage())
			.into(holder.image_07);
		}
		// Eight images fill image_01 to image_08 across the three blocks.
		if(mid.getImageList().size()==8){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(3).getImage())
			.into(holder.image_04);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(4).getImage())
			.into(holder.image_05);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(5).getImage())
			.into(holder.image_06);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(6).getImage())
			.into(holder.image_07);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(7).getImage())
			.into(holder.image_08);
		}
		// Nine images, the most this method handles, fill every view from image_01 to image_09.
		if(mid.getImageList().size()==9){
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			holder.rl_01.setVisibility(View.VISIBLE);
			holder.rl_02.setVisibility(View.VISIBLE);
			holder.rl_03.setVisibility(View.VISIBLE);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(0).getImage())
			.into(holder.image_01);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(1).getImage())
			.into(holder.image_02);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(2).getImage())
			.into(holder.image_03);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(3).getImage())
			.into(holder.image_04);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(4).getImage())
			.into(holder.image_05);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(5).getImage())
			.into(holder.image_06);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(6).getImage())
			.into(holder.image_07);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(7).getImage())
			.into(holder.image_08);
			Picasso.with(context)
			.load("http://203.0.113.10:7030//common-file/upload/tx/"+mid.getImageList().get(8).getImage())
			.into(holder.image_09);
		}
		return convertView;
	}

	/**
	 * Only photo, photo2, rl_01 to rl_03, image_01 to image_09 and image_1 to image_4 are assigned
	 * in getView; every other field stays null.
	 */
	public final class ViewHolder{
		public RelativeLayout desc,share;
		public ImageView imageView,head_image,image_01,image_02,image_03,image_04,image_05,image_06,image_07,image_08,image_09,image_1,image_2,image_3,image_4;
		public TextView content,author,time,desc_num,share_nu;
		public ImageView share_image;
		public LinearLayout labelLayout,imageViewLayout,photo,photo2;
		public RelativeLayout rl_01,rl_02,rl_03;
		public GridView gridView;
	}
}
