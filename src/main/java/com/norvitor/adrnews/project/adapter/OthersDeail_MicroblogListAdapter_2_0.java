/*
 * Binds a list of microblog posts into list rows for an OthersInfoActivity screen. Each row shows
 * the post text, a day and month stamp, a relative "time ago" label, up to two tappable labels, an
 * image grid of zero to nine pictures, and reply and like counts. notifyDataSetChanged rebuilds
 * three per-position lists (like flag, like count, reply count) from the items, and getView reads
 * them by position, so they must be rebuilt after every change to the item list. Tapping the heart
 * sends one like request at a time through a Retrofit interface. On success it updates those lists
 * and the item, then rebinds the list.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogSearchResult;
import com.norvitor.adrnews.project.activity.ibeauty3_0.OthersInfoActivity;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.GetShareAgreecountNetInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Items come from BaseListAdapter's getList(). The list passed in is also kept in the list field,
 * and every method below reads getList().
 */
public class OthersDeail_MicroblogListAdapter_2_0 extends BaseListAdapter<MicroblogItemData> {
    /**
     * Each image's getImage() value is appended to this prefix to build the URL that Glide loads.
     */
    private static final String FILE_UPLOAD_IMAGE_URL = "http://203.0.113.10:7030//common-file/upload/tx/";
    private LayoutInflater mInflater;
    /**
     * The constructor casts its Context to OthersInfoActivity, so this adapter can only be built
     * from that activity. Other code here uses its userDao, userIdHelper, doNoNetwork and
     * startActivityForResult.
     */
    private OthersInfoActivity context;
    /**
     * Each newly inflated row appends its nine grid ImageViews here, and its four 2x2 ImageViews
     * to the next list. The lists are never cleared, so they grow with every inflation.
     */
    private List<ImageView> classufyEntitys_image=new ArrayList<>();
    private List<ImageView> classufyEntitys_image_to=new ArrayList<>();
    private List<MicroblogItemData> list;
    /**
     * Right margin in pixels after each label, also taken from the row width budget in
     * whenEditTextChanged.
     */
    final int itemMargins = 8;
    /**
     * Top margin in pixels for every label row after the first.
     */
    final int lineMargins=4;
    private boolean void_Praise = false;
    /**
     * Like flag per position, copied from each item's getAgreeFlag(). getView and the heart click
     * compare it with "未点赞" and "已点赞".
     */
    private List<String> is_Praise = new ArrayList<String>();
    /**
     * Like count per position. The like callback increments it and copies the result back into the
     * item.
     */
    private List<Long> praise_num = new ArrayList<Long>();
    /**
     * Reply count per position, taken as the size of each item's interactive list.
     */
    private List<Integer> reply_num = new ArrayList<Integer>();
    /**
     * Reference "now" for the relative time label, parsed as yyyy-MM-dd HH:mm:ss. Until
     * setDate_time supplies it, parsing fails and the label is left as it was.
     */
    private String date_time;
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
    private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
    /**
     * True while no like request is pending. It is cleared before addShare and set again in both
     * callbacks, so only one like request runs at a time across all rows.
     */
    private boolean isAgree = true;
    private MicroblogItemData microblogItemData;
    public String getDate_time() {
        return date_time;
    }

    /**
     * Callers should set this before the rows are bound, because getView measures each post's age
     * against it.
     */
    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Also builds the like request interface against the base URL from HttpHelper. A Context that
     * is not an OthersInfoActivity throws ClassCastException here.
     */
    public OthersDeail_MicroblogListAdapter_2_0(Context context, List<MicroblogItemData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = (OthersInfoActivity) context;
        this.list = list;
        this.date_time = date_time;
        // Built once per adapter and shared by every row's heart click.
        getShareAgreecountNetInterface = new CommRestAdapter<GetShareAgreecountNetInterface>(context, HttpHelper.loadBaseHttpUrl(context), GetShareAgreecountNetInterface.class).create();
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
        // Passing each list to its own removeAll empties it, so the loop below can rebuild all
        // three lists, in item order, with the same length as getList().
        is_Praise.removeAll(is_Praise);
        praise_num.removeAll(praise_num);
        reply_num.removeAll(reply_num);
        date_time = this.date_time;
        // For example, three items give three entries in each list, and index i in each list
        // matches getList().get(i). getView and the like callback rely on that alignment.
        for (MicroblogItemData microblogItemData : getList()) {
            is_Praise.add(microblogItemData.getAgreeFlag());
            praise_num.add(microblogItemData.getAgreecount());
            reply_num.add(microblogItemData.getInteractiveList().size());
        }

    }
    /**
     * Holds the item of the row most recently bound by getView, or of the post just liked.
     * setYouMengHeart reads it.
     */
    MicroblogItemData youdate;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The anonymous listeners below capture mid and position, so each click acts on the post
        // this row showed when it was bound.
        final MicroblogItemData mid = getList().get(position);
        youdate=mid;
        ViewHolder holder = null;
        // A new row inflates the layout and caches every child view in a ViewHolder. A recycled
        // row reuses its holder after its dynamic label rows are cleared.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.others_detail_microbloglist_item_2_0, null);
            holder = new ViewHolder();

            holder.addOne = (TextView) convertView.findViewById(R.id.addOne);
            holder.click_ll = (LinearLayout) convertView.findViewById(R.id.click_ll);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.imageViewLayout = (LinearLayout) convertView.findViewById(R.id.imageViewLayout);

            holder.share = (RelativeLayout) convertView.findViewById(R.id.share);
            holder.share_image = (ImageView) convertView.findViewById(R.id.share_image);

            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.labelLayout);
            holder.desc_num = (TextView) convertView.findViewById(R.id.desc_num);
            holder.day_time = (TextView) convertView.findViewById(R.id.day_time);
            holder.month_time = (TextView) convertView.findViewById(R.id.month_time);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            /**九宫格*/
            holder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
            holder.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
            holder.rl_03 = (RelativeLayout) convertView.findViewById(R.id.rl_03);
            holder.image_ll = (LinearLayout) convertView.findViewById(R.id.image_ll);
            holder.photo= (LinearLayout) convertView.findViewById(R.id.photo);
            holder.photo2= (LinearLayout) convertView.findViewById(R.id.photo2);

            holder.label_ll = (LinearLayout) convertView.findViewById(R.id.label_ll);
            holder.image_01 = (ImageView) convertView.findViewById(R.id.image_photo1);
            holder.image_02 = (ImageView) convertView.findViewById(R.id.image_photo2);
            holder.image_03 = (ImageView) convertView.findViewById(R.id.image_photo3);
            holder.image_04 = (ImageView) convertView.findViewById(R.id.image_photo4);
            holder.image_05 = (ImageView) convertView.findViewById(R.id.image_photo5);
            holder.image_06 = (ImageView) convertView.findViewById(R.id.image_photo6);
            holder.image_07 = (ImageView) convertView.findViewById(R.id.image_photo7);
            holder.image_08 = (ImageView) convertView.findViewById(R.id.image_photo8);
            holder.image_09 = (ImageView) convertView.findViewById(R.id.image_photo9);
            holder.line= convertView.findViewById(R.id.line);
            // Only newly inflated rows reach these adds, so each list gains one set of views per
            // inflation, not per bind.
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

            // The tag lets the else branch recover this holder when the ListView hands the view
            // back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Must run before the labels are built below, or the label rows of the previous post
            // would stay in labelLayout.
            resetViewHolder(holder);

        }

        // set content text
        holder.content.setText(mid.getContent());
        // Throws IndexOutOfBoundsException if notifyDataSetChanged has not run since the items
        // were set, because reply_num is filled only there.
        holder.desc_num.setText(reply_num.get(position)+"");
        // The like count shown comes from the item itself. The like callback updates the item
        // before it rebinds, so the new count appears.
        holder.addOne.setText(mid.getAgreecount()+"");
        if (mid.getOperatetimeStr() != null && !"".equals(mid.getOperatetimeStr())) {
            // 显示发布日期的日和月
            String time = mid.getOperatetimeStr();
            if (time != null && !"".equals(time)) {
                // DateFormat.parse reads only the date at the start of the string and ignores any
                // trailing time. A string that does not start with a date throws ParseException,
                // and the day and month text stay unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(time);
                    // Formatting back gives zero-padded fields, so split("-") yields year, month
                    // and day in indexes 0, 1 and 2. Day goes to day_time and month plus "月" goes
                    // to month_time.
                    String str = sdf.format(date);
                    String[] split = str.split("-");
                    holder.day_time.setText(split[2]);
                    holder.month_time.setText(split[1] + "月");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        /***
         * 时间显示
         */
        if (!"".equals(mid.getOperatetimeStr()) && mid.getOperatetimeStr() != null) {
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            String dateStr = sdf.format(d);
            String startTime = mid.getOperatetimeStr();
            String endTime = null;
            // The post's time is measured against date_time, the value set on the adapter, not
            // against the device clock.
            endTime = date_time;
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date start;
            try {
                start = sdfTime.parse(startTime);
                java.util.Date end = sdfTime.parse(endTime);
                // 除以1000是为了转换成秒
                long between = (end.getTime() - start.getTime()) / 1000;
                // Splits the gap in seconds into whole units. For example, between = 90061 gives
                // day 1, so the label is "1天前". With 7300, day is 0 and hour is 2, so it is
                // "2小时前". With 59, every unit above seconds is 0, so it is "刚刚".
                long second = between % 60;
                long minute = (between / 60) % 60;
                long hour = (between / 3600) % 24;
                long day = between / (3600 * 24);
                // Only the largest non-zero unit is shown. A start time later than date_time gives
                // a negative gap, whose units are all zero or below, so it falls through to "刚刚".
                if (day > 0) {
                    holder.time.setText(day + "天前");
                } else if (day <= 0) {
                    if (hour > 0) {
                        holder.time.setText(hour + "小时前");
                    } else if (hour <= 0) {
                        if (minute > 0) {
                            holder.time.setText(minute + "分钟前");
                        } else if (minute <= 0) {
                            holder.time.setText("刚刚");
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing failure, including a date_time that was never set, is only logged,
                // and the row keeps its previous time text.
                e.printStackTrace();
            }
        }

        // set Label
        Resources resource = convertView.getContext().getResources();
        // This width is only read here. Label rows are sized by the separate budget in
        // whenEditTextChanged.
        int width = resource.getDimensionPixelSize(R.dimen.dimen80dp);
        if (!mid.getLabelList().isEmpty()) {
            holder.label_ll.setVisibility(View.VISIBLE);
            holder.labelLayout.setVisibility(View.VISIBLE);
            // 最多显示两个标签
            if (mid.getLabelList().size() > 2) {
                // At most the first two labels are laid out. A longer list is cut to indexes 0 and
                // 1 with subList.
                whenEditTextChanged(mid.getLabelList().subList(0, 2), holder.labelLayout);
            } else {
                whenEditTextChanged(mid.getLabelList(), holder.labelLayout);

            }
        } else {
            // Only the outer label container is hidden. labelLayout was already emptied by
            // resetViewHolder on a recycled row.
            holder.label_ll.setVisibility(View.GONE);

        }
        // Catching IndexOutOfBoundsException lets a row bind without a heart state when is_Praise
        // is shorter than the item list. A flag matching neither string leaves the background
        // unchanged.
        try {
            /**点赞状态*/
            if ("未点赞".equals(is_Praise.get(position))) {
                holder.share_image.setBackgroundResource(R.drawable.micro_heart);
            } else if ("已点赞".equals(is_Praise.get(position))) {
                holder.share_image.setBackgroundResource(R.drawable.micro_heart_red);
            }
        } catch (IndexOutOfBoundsException e) {

        }
        // The grid container is shown for any image count above zero. The branches below choose
        // which inner rows and cells appear.
        if (mid.getImageList().size() == 0) {
            holder.image_ll.setVisibility(View.GONE);
        } else {
            holder.image_ll.setVisibility(View.VISIBLE);
        }
        // One to three images use the first three-cell row of the nine-cell grid (photo). The
        // cells past the image count are hidden, and Glide center-crops each image over a
        // holder_bg placeholder.
        if (mid.getImageList().size() == 1) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo2.setVisibility(View.GONE);
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.rl_02.setVisibility(View.GONE);
            holder.rl_03.setVisibility(View.GONE);
            holder.image_01.setVisibility(View.VISIBLE);
            holder.image_02.setVisibility(View.GONE);
            holder.image_03.setVisibility(View.GONE);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
        }
        // Same layout as one image, with cells 01 and 02 filled and cell 03 hidden.
        if (mid.getImageList().size() == 2) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo2.setVisibility(View.GONE);
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.rl_02.setVisibility(View.GONE);
            holder.rl_03.setVisibility(View.GONE);
            holder.image_03.setVisibility(View.GONE);
            holder.image_01.setVisibility(View.VISIBLE);
            holder.image_02.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
        }
        // All three cells of the first row are filled. Rows two and three stay hidden.
        if (mid.getImageList().size() == 3) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo2.setVisibility(View.GONE);
            holder.rl_01.setVisibility(View.VISIBLE);
            holder.rl_02.setVisibility(View.GONE);
            holder.rl_03.setVisibility(View.GONE);
            holder.image_01.setVisibility(View.VISIBLE);
            holder.image_02.setVisibility(View.VISIBLE);
            holder.image_03.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
        }
        // Four images switch to the separate 2x2 layout (photo2) and hide the nine-cell grid. The
        // rl_ rows are not changed, because their parent is hidden.
        if (mid.getImageList().size() == 4) {
            holder.photo.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_1);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()

                    .into(holder.image_2);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_3);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_4);
        }
        // Five and six images show the first two rows of three. Here the sixth cell is hidden.
        if (mid.getImageList().size() == 5) {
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
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_04);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(4).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_05);
        }
        // Six images fill both visible rows completely.
        if (mid.getImageList().size() == 6) {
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
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_04);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(4).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_05);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(5).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_06);
        }
        // Seven to nine images show all three rows. The cells past the image count are hidden,
        // here cells 08 and 09.
        if (mid.getImageList().size() == 7) {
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
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_04);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(4).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_05);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(5).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_06);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(6).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_07);
        }
        // Eight images hide only the last cell, 09.
        if (mid.getImageList().size() == 8) {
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
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_04);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(4).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_05);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(5).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_06);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(6).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_07);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(7).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_08);
        }
        // Nine images fill the whole grid. A count above nine matches none of these branches, and
        // no image is loaded.
        if (mid.getImageList().size() == 9) {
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
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(0).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_01);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(1).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_02);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(2).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_03);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(3).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_04);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(4).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_05);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(5).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_06);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(6).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_07);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(7).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_08);
            Glide.with(context)
                    .load(FILE_UPLOAD_IMAGE_URL + mid.getImageList().get(8).getImage())
                    .placeholder(R.color.holder_bg)
                    .centerCrop()
                    .into(holder.image_09);
        }
        // With no images, both grid layouts are hidden as well as image_ll.
        if (mid.getImageList().size() == 0) {

            holder.photo.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.GONE);
        }
        // The divider view shows only under the last row.
        if (position==getList().size()-1){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }
        // Tapping the row body opens the post detail, passing the item twice under different keys,
        // plus its position, a caller tag and a display name.
        holder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                String searchtitle = mid.getNickname();

                // The name is the nickname, or the author when the nickname is null or empty.
                searchtitle= nicname_phone(searchtitle,mid.getAuthor());
                intent.putExtra("microblogItemData", mid);
                intent.putExtra("position", position);
                intent.putExtra("activty_name","othersDeail_mic_act");
                intent.putExtra("mid",mid);
                intent.putExtra("name",searchtitle);
                // Request code 15 returns the result to OthersInfoActivity.onActivityResult.
                context.startActivityForResult(intent, 15);

            }
        });
        // This final copy lets the anonymous callback reach the holder while it still shows this
        // post.
        final ViewHolder holderCopy = holder;
        // Tagging the heart with this row's post lets the async callback check, by reference,
        // whether the recycled row still shows the same post.
        holder.share.setTag(mid);
        // The listener is built with the first user id from userDao, and doClick holds the like
        // logic.
        holder.share.setOnClickListener(new IBeautyUserTouristOnClickListener(context, context.userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {

                // Reads the per-position flag, not the item, so it relies on notifyDataSetChanged
                // having filled is_Praise for this position.
                if (is_Praise.get(position).equals("已点赞")) {
                    Toast.makeText(OthersDeail_MicroblogListAdapter_2_0.this.getContext(), "已经点赞了", Toast.LENGTH_SHORT).show();
                } else if (is_Praise.get(position).equals("未点赞") && isAgree) {
                    // Cleared before the request so that taps on any row are ignored until a
                    // callback sets it again.
                    isAgree = false;
                    // The request carries the post id and the current user id, both parsed with
                    // Long.valueOf, so a non-numeric id throws before anything is sent.
                    getShareAgreecountNetInterface.addShare(
                            new JsonHttpEntity<>(context, "all", new MicroblogGetShareAgrescountRequestData(
                                    Long.valueOf(mid.getId()),
                                    Long.valueOf(context.userIdHelper.getFirstUserId())), true), new CommCallback<MicroblogGetShareAgrescountResponseData>(context, MicroblogGetShareAgrescountResponseData.class) {
                                @Override
                                public void onSuccess(int statusCode, List<Header> headers, MicroblogGetShareAgrescountResponseData oRet) {

                                    Toast.makeText(OthersDeail_MicroblogListAdapter_2_0.this.context, "点赞成功", 1000).show();
                                    // Updates the per-position flag first, so a second tap on this
                                    // row shows the "already liked" toast without sending another
                                    // request.
                                    is_Praise.set(position, "已点赞");
                                    // Skipped when the holder has since been rebound to another
                                    // post, so a late reply cannot paint a heart on the wrong row.
                                    if (holderCopy.share.getTag() == mid) {
                                        holderCopy.share_image.setBackgroundResource(R.drawable.micro_heart_red);
                                    }
                                    // For example, a stored count of 4 becomes 5. That value goes
                                    // to praise_num, to the item's agreecount, and to share_nu if
                                    // that view exists.
                                    Long nu = praise_num.get(position);
                                    nu = nu + 1;
                                    praise_num.set(position, nu);
                                    // share_nu is not bound to a view in this layout
                                    if (holderCopy.share_nu != null && holderCopy.share.getTag() == mid) {
                                        holderCopy.share_nu.setText(nu + "");
                                    }

                                    // The analytics call reads youdate, so it is pointed at the
                                    // liked post first. getView may have moved it to another row
                                    // since.
                                    youdate = mid;
                                    setYouMengHeart("microblog_heart");
                                    // Writing the count and flag back into the item keeps them
                                    // after notifyDataSetChanged rebuilds the parallel lists from
                                    // the items.
                                    OthersDeail_MicroblogListAdapter_2_0.this.getList().get(position).setAgreecount(nu);
                                    OthersDeail_MicroblogListAdapter_2_0.this.getList().get(position).setAgreeFlag("已点赞");
                                    // Rebinds the visible rows from the items so each shows its own state.
                                    OthersDeail_MicroblogListAdapter_2_0.this.notifyDataSetChanged();
                                    // Set again last, after the rebind, so a new like request can
                                    // start.
                                    isAgree = true;
                                }

                                @Override
                                public void onFailure(int error, JsonHttpHeader header, Throwable t, RetrofitError retrofitError) {

                                    // Error code 100 is passed to the activity's doNoNetwork
                                    // handler. Other failures only re-enable liking, and the flag
                                    // stays "未点赞".
                                    if (error == 100) {
                                        OthersDeail_MicroblogListAdapter_2_0.this.context.doNoNetwork();

                                    }
                                    // Set again on every failure, or no row could send a like for
                                    // the rest of this adapter's life.
                                    isAgree = true;

                                }
                            });
                }
            }
        });


        return convertView;
    }

    /**
     * 图片大小
     */
    private float getImageSize() {
        // Returns the dimen45dp resource, already converted to whole pixels, as a float.
        Resources resource = context.getResources();
        return resource.getDimensionPixelSize(R.dimen.dimen45dp);
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is inflated. getView sets
     * every field except imageView, gridView and share_nu.
     */
    public final class ViewHolder {
        public TextView author;
        public TextView content;
        public TextView desc_num, day_time, month_time;
        public RelativeLayout share;
        public ImageView imageView;
        public ImageView share_image;
        public LinearLayout imageViewLayout, labelLayout;
        public GridView gridView;
        public TextView addOne, share_nu, time;
        public LinearLayout click_ll;
        public LinearLayout photo, photo2;
        private LinearLayout image_ll, label_ll;
        public RelativeLayout rl_01, rl_02, rl_03;
        public ImageView image_01, image_02, image_03, image_04, image_05, image_06, image_07, image_08, image_09, image_1, image_2, image_3, image_4;
        public View line;
    }

    /**
     * Removes the children that earlier binds added to these two containers. All the other holder
     * views are overwritten by getView instead.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.imageViewLayout.removeAllViews();
        viewHolder.labelLayout.removeAllViews();
    }

    /**
     * Plays one 1000 ms translate on the view, using its on-screen x and y as the from and to
     * values.
     */
    private void praiseAnimation(View view) {

        AnimationSet set = new AnimationSet(true);

        int imgView[] = new int[2];
        view.getLocationOnScreen(imgView);

        int x = imgView[0]; //x軸位置
        int y = imgView[1]; //y軸位置
        // With RELATIVE_TO_SELF, each value is a multiple of the view's own size. The end y is set
        // 50 below the start y value.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, y - 50);
        translateAnimation.setDuration(1000);
        set.addAnimation(translateAnimation);
        view.startAnimation(set);


    }

    /**
     * Lays labels out as tappable TextViews in horizontal rows inside mLineTagLayout, starting a
     * new row when the next label does not fit the width budget. The list must not be empty,
     * because the closing resetTextViewMarginsRight reads the last child of the current row.
     */
    private void whenEditTextChanged(List<MicroLabelItemData> labelEntitys, LinearLayout mLineTagLayout) {

        Resources resource = context.getResources();
        // The budget for each row is the pixel size of dimen500dp, not the measured width of
        // mLineTagLayout.
        int width = resource.getDimensionPixelSize(R.dimen.dimen500dp);

        LayoutInflater inflater = mInflater;//inflater用于初始化item
        Paint paint = new Paint();
        TextView tmpTextView = (TextView) inflater.inflate(R.layout.textview_item, null);
        // Horizontal padding of one label with no text. Adding the Paint-measured text width gives
        // the label's full width.
        int tagW = tmpTextView.getCompoundPaddingLeft() + tmpTextView.getCompoundPaddingRight(); // 未计算文字长度，贴纸的宽度
        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //用于设置item之间的横间距
        margins.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(tmpTextView.getTextSize());
        // The first row is added before the loop, so it exists even when every label later moves
        // to another row.
        ViewGroup viewGroup = new LinearLayout(context);
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) viewGroup).setOrientation(LinearLayout.HORIZONTAL);
        mLineTagLayout.addView(viewGroup);
        LinearLayout.LayoutParams linePsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //用于设置行间距
        linePsm.setMargins(0, lineMargins, 0, 0);
        // tagsW is the width still free in the current row. It starts full and is reset whenever a
        // new row begins.
        int tagsW = width;
        for (int i = 0; i < labelEntitys.size(); i++) {
            String tempName = labelEntitys.get(i).getcName();

            // Measured with a Paint set to the template TextView's text size, so it matches the
            // real label only if textview_item uses that size and typeface.
            float realWidth = paint.measureText(tempName) + tagW; //计算贴纸总宽度
            // A label goes on the current row while the remaining budget is strictly greater than
            // its width, or while the row is still empty. Otherwise the current row is closed and
            // the label starts a new row.
            if (tagsW > realWidth || viewGroup.getChildCount() == 0) {
                addItemView(inflater, viewGroup, margins, labelEntitys.get(i));
            } else {
                // The closed row's last label loses its right margin before the new row starts.
                resetTextViewMarginsRight(viewGroup);
                viewGroup = new LinearLayout(context);
                viewGroup.setLayoutParams(linePsm);
                ((LinearLayout) viewGroup).setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflater, viewGroup, margins, labelEntitys.get(i));
                mLineTagLayout.addView(viewGroup);
                // Reset to the full width here. The subtraction after the if then charges this
                // label to the new row.
                tagsW = width;
            }
            // Rounds the remaining width and also subtracts the gap. For example, with 500 free
            // and a label 120.3 wide: (int)(500 - 120.3 + 0.5) = 380, minus 8 leaves 372.
            tagsW = (int) (tagsW - realWidth + 0.5f) - itemMargins;
        }
        // The last row never reaches the else branch, so its final label is trimmed here.
        resetTextViewMarginsRight(viewGroup);
    }

    /**
     * Replaces the last child's layout params with new WRAP_CONTENT params that have zero margins.
     * It needs at least one child, or getChildAt returns null.
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margins.setMargins(0, 0, 0, 0);
        tempTextView.setLayoutParams(margins);
    }

    /**
     * Inflates one label TextView and adds it with the shared margins object. Tapping it opens the
     * search result screen for that label's id and name, with request code 1.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, LinearLayout.LayoutParams margins, final MicroLabelItemData labelEntity) {
        TextView item = (TextView) inflater.inflate(R.layout.textview_item, null);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(context, MicroblogSearchResult.class);
                newIntent.putExtra("labelId", labelEntity.getcId());
                newIntent.putExtra("labelName", labelEntity.getcName());
                context.startActivityForResult(newIntent, 1);
            }
        });
        item.setText(labelEntity.getcName());
        viewGroup.addView(item, margins);
    }

    /*点赞统计*/
    private void setYouMengHeart(String id) {
        // Sends the event id plus youdate's nickname and author to the analytics helper. Any
        // exception is swallowed, so an analytics failure never interrupts the like flow.
        try{
            setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(context,id,youdate.getNickname(),youdate.getAuthor());
        }catch (Exception e){
        }

    }
    /**
     * Returns the nickname, or the second argument when the nickname is null or empty. For
     * example, ("", "abc") returns "abc", and ("n1", "abc") returns "n1".
     */
    public String nicname_phone(String nickname,String phone){
        if (nickname==null || "".equals(nickname)){
            return phone;
        }else{
            return nickname;
        }
    }
}
