/*
 * Binds microblog posts into list rows that show the text with the @-mentioned nicknames in a
 * separate colour, a relative time, labels, up to three thumbnails, a reply count and a like
 * counter. notifyDataSetChanged rebuilds three parallel lists (like flag, like count and reply
 * count) from the current items, indexed by row position. getView reads the reply count and like
 * flag from those lists by position, so the lists must be refilled whenever the items change.
 * Tapping a row opens the detail screen for a result. Tapping the heart sends a like request, and
 * its callback updates the parallel lists and the item, and also the row's views if the row still
 * shows the same post.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.TimeDifference;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogDetailActivity;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.GetShareAgreecountNetInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Rows come from getList(), which BaseListAdapter supplies. The parallel lists below use the same
 * position index as that list.
 */
public class MyMicroblogAdapter_2_0 extends BaseListAdapter<MicroblogItemData> {

    private LayoutInflater mInflater;
    private CommActivity context;
    private List<MicroblogItemData> list;
    private String s_date;

    private List<ImageView> classufyEntitys_image_to = new ArrayList<ImageView>();

    /**
     * Holds one flag string per row position. The heart image and the like click compare it with
     * the liked and not-liked values.
     */
    private List<String> is_Praise = new ArrayList<String>();//点赞标识符

    /**
     * One like count per position. The like callback increments the entry at the clicked position.
     */
    private List<Long> praise_num = new ArrayList<Long>();//点赞数量

    /**
     * Stores the size of each item's interactive list at the last rebuild, not a count field from
     * the server.
     */
    private List<Integer> reply_num = new ArrayList<Integer>(); //回复数量
    MicroblogItemData youdate;

    /**
     * Built once in the constructor against the base URL from HttpHelper, and reused for every
     * like request.
     */
    private GetShareAgreecountNetInterface getShareAgreecountNetInterface;

    private SetBaiDuAnalytics setYouMengAnalytics=new SetBaiDuAnalytics();

    /**
     * False while a like request is pending, and set back to true on success or failure. Because
     * it is shared by the whole adapter, only one like request runs at a time.
     */
    private boolean isAgree=true;

    /**
     * The Context must be a CommActivity, or the cast throws. Its startActivityForResult,
     * doNoNetwork and userIdHelper are used later.
     */
    public MyMicroblogAdapter_2_0(Context context, List<MicroblogItemData> list) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
        this.context = (CommActivity)context;
        this.list = (List)list;
        this.getShareAgreecountNetInterface = new CommRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context),
                GetShareAgreecountNetInterface.class).create();
    }

    /**
     * Empties each parallel list (removeAll of itself) and then refills it in item order, so entry
     * i always matches item i. For example, items flagged liked and not-liked with counts 5 and 0
     * give is_Praise = [liked, not liked] and praise_num = [5, 0].
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        is_Praise.removeAll(is_Praise);
        praise_num.removeAll(praise_num);
        reply_num.removeAll(reply_num);
        for (MicroblogItemData data : getList()) {
            is_Praise.add(data.getAgreeFlag());
            praise_num.add(data.getAgreecount());
            reply_num.add(data.getInteractiveList().size());
        }
    }

    /**
     * Reuses a recycled row through its ViewHolder or inflates a new one. It then rewrites every
     * shown view from the item at position and attaches fresh click listeners, because a recycled
     * row still carries the previous post's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MicroblogItemData mid = getList().get(position);

        // youdate holds the item of the row bound or liked most recently. setYouMengHeart reads it.
        youdate=mid;

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.view_my_microblog_item_2_0, null);

            holder = new ViewHolder();

            holder.addOne = (TextView) convertView.findViewById(R.id.addOne);
            holder.click_ll = (LinearLayout)convertView.findViewById(R.id.click_ll);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            holder.share = (RelativeLayout)convertView.findViewById(R.id.share);
            holder.share_image = (ImageView)convertView.findViewById(R.id.share_image);

            holder.desc_num = (TextView) convertView.findViewById(R.id.desc_num);

            holder.day_time=(TextView)convertView.findViewById(R.id.day_time);

            holder.month_time=(TextView)convertView.findViewById(R.id.month_time);

            holder.time=(TextView)convertView.findViewById(R.id.time);

            holder.rl_01=(RelativeLayout)convertView.findViewById(R.id.rl_01);
            holder.rl_02 = (RelativeLayout)convertView.findViewById(R.id.rl_02);
            holder.rl_03 = (RelativeLayout)convertView.findViewById(R.id.rl_03);

            holder.image_ll=(LinearLayout)convertView.findViewById(R.id.image_ll);

            holder.image_photo1=(ImageView)convertView.findViewById(R.id.image_photo1);
            holder.image_photo2=(ImageView)convertView.findViewById(R.id.image_photo2);
            holder.image_photo3=(ImageView)convertView.findViewById(R.id.image_photo3);

            holder.line=convertView.findViewById(R.id.line);

            holder.labelContainer = (TagContainerLayout)convertView.findViewById(R.id.labelContainer);
            holder.tag=(ImageView)convertView.findViewById(R.id.tag);


            // Storing the holder as the row's tag lets recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {

            holder = (ViewHolder)convertView.getTag();
            // Hook that runs before a recycled row is rebound. It is empty here and can be
            // overridden because it is protected.
            resetViewHolder(holder);
        }


        //微博内容
        holder.content.setText(mid.getContent());

        //回复
        holder.desc_num.setText(reply_num.get(position) + "");

        //点赞
        holder.addOne.setText(mid.getAgreecount() + "");


        // Builds the prefix "@nick1@nick2" from the refer list. With no mentions the prefix is
        // empty, so the whole text gets the second colour.
        String referString = new String();
        List<UserInfo> referList = mid.getReferList();
        for (int j=0;j<referList.size();j++) {
            referString += ("@" + referList.get(j).getcNickname());
        }
        // Holds the two segments in display order, so the span loop can colour each segment by its
        // length.
        String[] strings = {referString, mid.getContent()};
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(referString);
        stringBuffer.append(mid.getContent());



        Resources resources = context.getResources();
        int[] colors = new int[]{resources.getColor(R.color.gold), resources.getColor(R.color.article_list_title)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringBuffer.toString());
        int begin = 0;
        // Each segment gets the colour at its own index, starting where the previous segment
        // ended. For example, prefix "@Ann" (4 chars) and content "hello" (5) colour [0,4) gold
        // and [4,9) with the title colour.
        for (int j=0;j<2;j++) {
            int textlength = strings[j].length();
            spannable.setSpan(new ForegroundColorSpan(colors[j]), begin, begin+textlength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            begin += textlength;
        }

        // Replaces the plain content text set earlier with the coloured version.
        holder.content.setText(spannable);



        // Cleared first so a recycled row never keeps the previous post's time when this post has
        // none.
        holder.time.setText("");
        if(mid.getOperatetimeStr()!=null && !"".equals(mid.getOperatetimeStr())) {
            TimeDifference time=new TimeDifference();
            // getTime() always returns a non-empty formatted date, so only the operate-time checks
            // decide this branch.
            if(mid!=null && !"".equals(mid) && mid.getOperatetimeStr()!=null && !"".equals(mid.getOperatetimeStr()) && getTime()!=null && !"".equals(getTime())) {
                // TimeDifference.getTime turns the post's operate-time string into the text shown.
                String s_time = time.getTime(mid.getOperatetimeStr());
                holder.time.setText(s_time);
            }
        }
        //标签
        if(!mid.getLabelList().isEmpty()) {
            // Tag views are removed before setTags, so labels from a recycled row do not stay.
            holder.labelContainer.setVisibility(View.VISIBLE);
            holder.labelContainer.removeAllViews();
            List<String> strList = new ArrayList<String>();
            for (MicroLabelItemData data : mid.getLabelList()) {
                strList.add(data.getcName());
            }


            holder.tag.setVisibility(View.VISIBLE);
            holder.labelContainer.setTags(strList);
        }else {
            // Without labels, both the tag icon and the label container are hidden.
            holder.tag.setVisibility(View.GONE);
            holder.labelContainer.setVisibility(View.GONE);
        }

        //点赞控件图片设置
        try {
            // If the parallel lists were not rebuilt for this position, get throws
            // IndexOutOfBoundsException. The catch then leaves the heart image as the recycled row
            // had it.
            if ("未点赞".equals(is_Praise.get(position))) {
                holder.share_image.setBackgroundResource(R.drawable.micro_heart);
            } else if ("已点赞".equals(is_Praise.get(position))) {
                holder.share_image.setBackgroundResource(R.drawable.micro_heart_red);
            }
        }catch (IndexOutOfBoundsException e){

        }

        //更多图片
        if(mid.getImageList().size()==0) {
            // With no images, the whole image area and all three slots are hidden.
            holder.rl_01.setVisibility(View.GONE);
            holder.image_ll.setVisibility(View.GONE);
            holder.image_photo1.setVisibility(View.GONE);
            holder.image_photo2.setVisibility(View.GONE);
            holder.image_photo3.setVisibility(View.GONE);
        }else {
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.image_ll.setVisibility(View.VISIBLE);
        }

        // Each thumbnail URL is the fixed upload path plus the image's getMinimg value. Glide
        // shows the holder_bg colour until the image loads, then centre-crops it.
        if(mid.getImageList().size()==1) {
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.image_photo1.setVisibility(View.VISIBLE);
            holder.image_photo2.setVisibility(View.GONE);
            holder.image_photo3.setVisibility(View.GONE);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo1);
        }
        if(mid.getImageList().size()==2) {
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.image_photo1.setVisibility(View.VISIBLE);
            holder.image_photo2.setVisibility(View.VISIBLE);
            holder.image_photo3.setVisibility(View.GONE);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo1);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(1).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo2);
        }
        // With three or more images only indexes 0, 1 and 2 are shown. For example, five images
        // show the first three.
        if(mid.getImageList().size()>=3) {
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.image_photo1.setVisibility(View.VISIBLE);
            holder.image_photo2.setVisibility(View.VISIBLE);
            holder.image_photo3.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo1);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(1).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo2);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(2).getMinimg())
                    .placeholder(R.color.holder_bg).centerCrop().into(holder.image_photo3);
        }

        // A final copy so the like callback updates the views of this row while it still shows
        // this post.
        final ViewHolder viewHolder = holder;
        // The heart view is tagged with the bound item. The like callback compares this tag by
        // identity to tell whether the row has since been recycled for another post.
        holder.share.setTag(mid);

        // Passes the item under two keys, along with its position and display name. Request code
        // 15 routes the result back to the activity's onActivityResult.
        holder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MicroblogDetailActivity.class);
                // Uses the nickname, or the author value when the nickname is null or empty.
                String name = nicname_phone(mid.getNickname(),mid.getAuthor());
                intent.putExtra("microblogItemData",mid);
                intent.putExtra("position", position);
                intent.putExtra("activty_name","othersDeail_mic_act");
                intent.putExtra("mid", mid);
                intent.putExtra("name", name);
                context.startActivityForResult(intent, 15);
            }
        });

        /**
         * 点赞功能
         */
        holder.share.setOnClickListener(new IBeautyUserSwitchOnClickListener(context, 837) {
            @Override
            public void doClick(View v) {
                // An already-liked post only shows a toast. A request is sent only when the flag
                // is not-liked and no other like is pending. Any other flag value does nothing.
                if (is_Praise.get(position).equals("已点赞")) {
                    Toast.makeText(getContext(), "已经点赞了", Toast.LENGTH_SHORT).show();
                } else if (is_Praise.get(position).equals("未点赞") && isAgree) {
                    // Cleared before sending, so further heart taps are ignored until a callback
                    // resets it.
                    isAgree=false;

                    // The request carries the post id and the first user id from the
                    // CommActivity's userIdHelper.
                    getShareAgreecountNetInterface.addShare(new JsonHttpEntity<>(context, "all",
                            new MicroblogGetShareAgrescountRequestData(mid.getId(), context.userIdHelper.getFirstUserId()), true),
                            new CommCallback<MicroblogGetShareAgrescountResponseData>(context, MicroblogGetShareAgrescountResponseData.class) {
                                @Override
                                public void onSuccess(int statusCode, List<Header> headers, MicroblogGetShareAgrescountResponseData oRet) {
                                    Toast.makeText(context, "点赞成功", 1000).show();
                                    // Uses the position captured when the row was bound, not the
                                    // row's current position.
                                    is_Praise.set(position, "已点赞");
                                    // Only touches the views if the row still shows this post, so
                                    // a recycled row is not given another post's liked heart.
                                    if (viewHolder.share.getTag() == mid) {
                                        viewHolder.share_image.setBackgroundResource(R.drawable.micro_heart_red);
                                    }
                                    // For example, a stored count of 5 becomes 6 in praise_num.
                                    Long aa = praise_num.get(position) + 1;
                                    praise_num.set(position, aa);
                                    getList().get(position).setAgreecount(mid.getAgreecount() + 1);
                                    if (viewHolder.share.getTag() == mid) {
                                        viewHolder.addOne.setText(mid.getAgreecount() + "");
                                    }
                                    // Called after the item is updated. It reports the author of
                                    // this row.
                                    youdate = mid;
                                    // Reports the like event with the nickname and author of this
                                    // post.
                                    setYouMengHeart("microblog_heart");
                                    getList().get(position).setAgreecount(aa);
                                    // Stored on the item as well, so the next notifyDataSetChanged
                                    // rebuild keeps the liked state.
                                    getList().get(position).setAgreeFlag("已点赞");
                                    isAgree=true;
                                }
                                @Override
                                public void onFailure(int error, JsonHttpHeader JsonHttpHeader, Throwable t, RetrofitError retrofitError) {
                                    // Error code 100 triggers the activity's no-network handling.
                                    // Other errors only re-enable liking.
                                    if (error == 100) {
                                        context.doNoNetwork();

                                    }
                                    // Reset so the user can try again.
                                    isAgree=true;
                                }
                            });
                }

            }
        });

        return convertView;
    }

    /**
     * Strips a leading zero, taking only the second character: "07" gives "7", but "012" gives
     * "1". Other strings are returned unchanged. Null or empty input returns the previous s_date.
     */
    private String getDate(String date) {
        if(date!=null && !"".equals(date)) {
            if(date.substring(0,1).equals("0")) {
                s_date=date.substring(1, 2);
            }else {
                s_date=date;
            }
        }
        return s_date;
    }

    protected void resetViewHolder(ViewHolder holder){

    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss using the default time zone. getView uses it
     * only as a non-empty check.
     */
    String getTime(){

        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1 = new Date(time);
        String t1=format.format(d1);
        return t1;
    }

    /**
     * Any exception from the analytics call is caught, so a reporting failure does not interrupt
     * the like callback.
     */
    private void setYouMengHeart(String id) {
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(context,id,youdate.getNickname(),youdate.getAuthor());
        }catch (Exception e) {

        }
    }

    /**
     * For example, ("", "x") returns "x", and ("Ann", "x") returns "Ann".
     */
    public String nicname_phone(String nicname,String phone) {

        return (nicname==null || "".equals(nicname)) ? phone : nicname;

    }

    /**
     * Caches a row's child views. There is one instance per inflated row, stored as the row's tag.
     */
    public final class ViewHolder {
        public TextView addOne;
        public LinearLayout click_ll;
        public TextView author;
        public TextView content;
        public RelativeLayout share;
        public ImageView share_image;
        public TextView desc_num;

        public TextView day_time;
        public TextView month_time;
        public TextView time;
        public RelativeLayout rl_01;
        public RelativeLayout rl_02;
        public RelativeLayout rl_03;
        private LinearLayout image_ll;
        public ImageView image_photo1;
        public ImageView image_photo2;
        public ImageView image_photo3;

        public View line;

        private TagContainerLayout labelContainer;

        public ImageView imageView,tag;



    }
}
