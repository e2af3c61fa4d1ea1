/*
 * Binds a list of microblog posts into RecyclerView rows, optionally preceded by one header view
 * that shifts every post's adapter position by one. For each post, onBindViewHolder fills the row
 * from its MicroblogItemData: mention and body text in two colors, label tags that open a label
 * search, avatar, expert badge, counts and up to three thumbnails. The like control sends an
 * addShare request through the network interface built in the constructor. On success it updates
 * the post object, and the row too if the row still shows that post. getItemViewType, getItemCount
 * and getRealPosition all apply the same header offset, so a header is added through addHeaderView
 * rather than placed in the list.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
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
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.TimeDifference;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogSearchResult;
import com.norvitor.adrnews.project.activity.ibeauty3_0.OthersInfoActivity;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.GetShareAgreecountNetInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroblogAdapter_2_0 extends RecyclerView.Adapter<MicroblogAdapter_2_0.MyViewHolder> {

    /**
     * Kept as an Activity rather than a plain Context because the avatar click starts its screen
     * with startActivityForResult.
     */
    private Activity context;
    private List<MicroblogItemData> mListData;
    private LayoutInflater mInflater;
    int itemWidth;
    /**
     * Built once per adapter and shared by the like clicks of every row.
     */
    private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
    /**
     * Supplies the user id sent with each like request.
     */
    private UserIdHelper userIdHelper;
    /**
     * When non-null it occupies adapter position 0, and every post sits one position later than
     * its list index.
     */
    private View mHeaderView;
    private String date_time;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Receives taps on post rows together with the adapter position, which still includes the
     * header offset.
     */
    private RecycleItemClickListener listener;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * The list is stored by reference, so later changes to it need a matching notify call on this
     * adapter.
     */
    public MicroblogAdapter_2_0(List<MicroblogItemData> mListData, Activity context, RecycleItemClickListener listener) {
        this.mListData = mListData;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen80dp);
        this.getShareAgreecountNetInterface = new CommRestAdapter<>(context,
                HttpHelper.loadBaseHttpUrl(context),
                GetShareAgreecountNetInterface.class).create();
        userIdHelper = UserIdHelper.getInstance(context);
        this.listener = listener;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announcing an insertion at 0 makes the RecyclerView shift the existing post rows down by
        // one.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and position 3 shows list index 2; without one,
        // every position is a post.
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The second parameter is the view type; the header holder gets no listener and skips its
        // view lookups.
        if (mHeaderView != null && i == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView, null);
        }
        // Inflated with the parent but not attached to it, since the RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_microblog_item_2_0, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view, listener);
        return vh;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {

        switch (getItemViewType(i)) {
            case TYPE_HEADER:
                // The header's content is supplied by the caller, so there is nothing to bind.
                return;
            case TYPE_NORMAL:

                // The like callback below writes its result into this item.
                final int position = getRealPosition(holder);
                // mid is final so that the click and network callbacks below keep the post bound
                // at this time, even after the row is recycled.
                final MicroblogItemData mid = mListData.get(position);


                //拼接内容
                String referString = new String();

                List<UserInfo> referList = mid.getReferList();

                // Each mentioned user adds "@" plus the nickname, with no separator; for example,
                // two users give "@Ann@Bob".
                for (int i1 = 0; i1 < referList.size(); i1++) {
                    String cNickname = referList.get(i1).getcNickname();
                    referString += "@" + cNickname;
                }
                // The segments and the colors below are matched by index: mentions take the gold
                // color and the body takes the title color.
                String[] strings = new String[]{referString, mid.getContent()};

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(referString).append(mid.getContent());
                Resources resources = context.getResources();
                int[] colors = new int[]{resources.getColor(R.color.gold),
                        resources.getColor(R.color.article_list_title)
                };

                SpannableStringBuilder spannable = new SpannableStringBuilder(stringBuffer.toString());
                int begin = 0;

                // The spans lie end to end. For example, mentions "@Ann" (4 characters) and
                // content "hello" (5) color 0..4 gold and 4..9 in the title color. With no
                // mentions, the first span is empty and the whole text takes the second color.
                for (int i1 = 0; i1 < strings.length; i1++) {

                    int textlength = strings[i1].length();
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take that span's
                    // color.
                    spannable.setSpan(new ForegroundColorSpan(colors[i1]), begin, begin + textlength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    begin += textlength;
                }

                holder.content.setText(spannable);

                if (!mid.getLabelList().isEmpty()) {
                    holder.labelContainer.setVisibility(View.VISIBLE);
                    // The holder may be recycled, so tags from an earlier post are cleared before
                    // the new ones are set.
                    holder.labelContainer.removeAllViews();
                    List<String> strList = new ArrayList<String>();
                    // Null labels are skipped, so a tag's index can differ from its label's index
                    // in the post; onTagClick below compensates.
                    for (MicroLabelItemData data : mid.getLabelList()) {
                        if (data != null) {
                            strList.add(data.getcName());
                        }
                    }
                    // The tag icon is shown only when the post has labels.
                    holder.tag.setVisibility(View.VISIBLE);

                    holder.labelContainer.setTags(strList);
                } else {
                    holder.tag.setVisibility(View.GONE);

                    holder.labelContainer.removeAllViews();
                }
                //跳入标签
                holder.labelContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        Intent intent = new Intent(context, MicroblogSearchResult.class);
                        // position is the index of the clicked tag in the container. The tags were
                        // made from the labels that are not null, so the id is looked up among those.
                        List<MicroLabelItemData> labels = new ArrayList<MicroLabelItemData>(mid.getLabelList());
                        // For example, labels [A, null, B] show tags A and B; tapping tag 1 reads
                        // index 1 of [A, B], which is B.
                        labels.removeAll(Collections.singleton(null));
                        intent.putExtra("labelId", labels.get(position).getcId());
                        intent.putExtra("labelName", text);
                        context.startActivity(intent);

                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }
                });


                //头像
                Glide.with(context)
                        .load("http://203.0.113.10:7030/common-file/upload/tx/" + mid.getHeadportrait())
                        .placeholder(R.drawable.video_head_iamge)
                        .error(R.drawable.video_head_iamge)
                        .centerCrop()
                        .into(holder.head_image);

                //是否是专家
                if (mid.getCheckFlag().equals("1")) {
                    // The expert badge shows only for checkFlag "1"; every other value hides it,
                    // which also resets a recycled row.
                    holder.passCrown.setVisibility(View.VISIBLE);
                } else {
                    holder.passCrown.setVisibility(View.GONE);
                }
                TimeDifference time = new TimeDifference();
                // TimeDifference turns the stored operation time into the text shown in the row.
                String s_time = time.getTime(mid.getOperatetimeStr());
                holder.time.setText(s_time);
                // num1 shows the post's total share count and num2 its total agree count, while
                // heart_num below shows its own agreecount.
                holder.num1.setText(Integer.toString(mid.getAllsharecount()));
                holder.num2.setText(Integer.toString(mid.getAllagreecount()));
                // Empty or null nicknames fall back to the author field, the same rule that
                // nicname_phone applies for the avatar click.
                if (mid.getNickname() == null || mid.getNickname().equals("")) {
                    holder.author.setText(mid.getAuthor());
                } else {
                    holder.author.setText(mid.getNickname());
                }
                holder.heart_num.setText(String.valueOf(mid.getAgreecount()));
                // The like callback checks the tag, so it changes the views only while they show this post.
                holder.heart_image.setTag(mid);
                // The discussion count is the size of the post's interactive list.
                holder.discuss_num.setText(String.valueOf(mid.getInteractiveList().size()));

                try {
                    // The heart drawable follows agreeFlag: the not-yet-liked value gives
                    // micro_heart, and the liked value that the callback below writes gives
                    // micro_heart_red.
                    if ("未点赞".equals(mid.getAgreeFlag())) {
                        holder.heart_image.setBackgroundResource(R.drawable.micro_heart);
                    } else if ("已点赞".equals(mid.getAgreeFlag())) {
                        holder.heart_image.setBackgroundResource(R.drawable.micro_heart_red);
                    }
                } catch (IndexOutOfBoundsException e) {

                }

                //进入头像
                holder.button_headimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user's screen receives the user id, the whole post and the display
                        // name.
                        Intent intent;
                        String name;
                        //获取titlename
                        intent = new Intent(context, OthersInfoActivity.class);
                        name = nicname_phone(mid.getNickname(), mid.getAuthor());

                        intent.putExtra("id", mid.getUserid());
                        intent.putExtra("mid", mid);
                        intent.putExtra("name", name);
                        // Request code 1 routes the result back to the hosting Activity's
                        // onActivityResult.
                        context.startActivityForResult(intent, 1);
                    }
                });

                holder.rl_share_image.setOnClickListener(new IBeautyUserSwitchOnClickListener(context, 837) {
                    @Override
                    public void doClick(View v) {

                        // A request goes out only while the flag holds the not-yet-liked value; a
                        // liked post only shows a toast, and any other flag value does nothing.
                        if ("已点赞".equals(mid.getAgreeFlag())) {

                            Toast.makeText(context, "已经点赞了", 1000).show();

                        } else if ("未点赞".equals(mid.getAgreeFlag())) {

                            // The request carries the post id and the first stored user id, both
                            // converted to Long.
                            getShareAgreecountNetInterface.addShare(new JsonHttpEntity<MicroblogGetShareAgrescountRequestData>(context, "all",
                                            new MicroblogGetShareAgrescountRequestData(Long.valueOf(mid.getId()), Long.valueOf(userIdHelper.getFirstUserId()))
                                    , true), new CommCallback<MicroblogGetShareAgrescountResponseData>(context,
                                            MicroblogGetShareAgrescountResponseData.class) {
                                        @Override
                                        public void onSuccess(int statusCode, List<Header> headers, MicroblogGetShareAgrescountResponseData oRet) {

                                            Toast.makeText(context, "点赞成功", 1000).show();

                                            // The totals are advanced locally by one instead of
                                            // being read from oRet; for example, 5 becomes 6. A
                                            // row recycled for another post meanwhile is left as
                                            // it is.
                                            long newNum = mid.getAgreecount() + 1;
                                            if (holder.heart_image.getTag() == mid) {
                                                // num2 is computed from the total before it is
                                                // advanced below; moving the post update above this
                                                // block would show the count raised by two.
                                                holder.num2.setText(Integer.toString(mid.getAllagreecount() + 1));
                                                holder.heart_image.setBackgroundResource(R.drawable.micro_heart_red);
                                                holder.heart_num.setText("" + newNum);
                                            }

                                            // The new state is written back to the post so that a
                                            // later rebind of its row shows it as liked and
                                            // blocks a second like.
                                            mid.setAgreecount(newNum);
                                            mid.setAgreeFlag("已点赞");
                                            mid.setAllagreecount(mid.getAllagreecount() + 1);
                                        }

                                        // A failed request changes neither the post nor the row,
                                        // so the flag still allows another attempt.
                                        @Override
                                        public void onFailure(int statusCode, JsonHttpHeader headers, Throwable e, RetrofitError retrofitError) {

                                        }
                                    }
                            );


                        }


                    }
                });

                // The thumbnails follow the image count: 0 hides the whole image area, and 1, 2 or
                // 3 and more show that many slots. For example, 5 images show the first three.
                if (mid.getImageList().size() == 0) {
                    // Each slot is hidden explicitly because a recycled row may still show an
                    // earlier post's images.
                    holder.rl_01.setVisibility(View.GONE);
                    holder.image_ll.setVisibility(View.GONE);
                    holder.image_photo1.setVisibility(View.GONE);
                    holder.image_photo2.setVisibility(View.GONE);
                    holder.image_photo3.setVisibility(View.GONE);
                } else {
                    holder.rl_01.setVisibility(View.VISIBLE);
                    holder.image_ll.setVisibility(View.VISIBLE);
                }
                if (mid.getImageList().size() == 1) {
                    holder.rl_01.setVisibility(View.VISIBLE);
                    holder.image_photo1.setVisibility(View.VISIBLE);
                    holder.image_photo2.setVisibility(View.GONE);
                    holder.image_photo3.setVisibility(View.GONE);

                    // Only the small version (minimg) of each image is loaded into the slots.
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo1);
                }
                if (mid.getImageList().size() == 2) {
                    holder.rl_01.setVisibility(View.VISIBLE);
                    holder.image_photo1.setVisibility(View.VISIBLE);
                    holder.image_photo2.setVisibility(View.VISIBLE);
                    holder.image_photo3.setVisibility(View.GONE);
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo1);
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(1).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo2);
                }
                // Images after the third are not shown in the row.
                if (mid.getImageList().size() >= 3) {
                    holder.rl_01.setVisibility(View.VISIBLE);
                    holder.image_photo1.setVisibility(View.VISIBLE);
                    holder.image_photo2.setVisibility(View.VISIBLE);
                    holder.image_photo3.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(0).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo1);
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(1).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo2);
                    Glide.with(context)
                            .load("http://203.0.113.10:7030//common-file/upload/tx/" + mid.getImageList().get(2).getMinimg())
                            .placeholder(R.color.holder_bg)
                            .centerCrop().
                            into(holder.image_photo3);
                }


                break;
        }

    }


    @Override
    public int getItemCount() {
        // For example, 10 posts with a header give 11 rows.
        return mHeaderView == null ? mListData.size() : mListData.size() + 1;
    }

    //判断nickname 为空的情况
    public String nicname_phone(String nickname, String phone) {

        // A null or empty nickname yields the second argument instead.
        if (nickname == null || "".equals(nickname)) {
            return phone;
        } else {
            return nickname;
        }
    }

    /**
     * Holds the views of one row; a post row forwards taps on its whole item view to the adapter's
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {


        ImageView head_image;  //圆形头像
        TextView time;
        TextView author;
        TextView content;
        ImageView image_photo1;  //图片1
        ImageView image_photo2;  //图片2
        ImageView image_photo3;  //图片3
        RelativeLayout click_ll;
        TextView text_view;
        TextView no_message;
        RelativeLayout button_headimage;  //进入头像的按钮
        LinearLayout image_ll;
        TextView num1;
        TextView num2;
        TextView discuss_num;
        TextView heart_num;
        RelativeLayout rl_share_image;
        ImageView heart_image;
        LinearLayout tagLayout;
        TextView title;
        TagContainerLayout labelContainer;
        ImageView tag;
        RelativeLayout rl_01;
        ImageView passCrown;

        public MyViewHolder(View itemView, RecycleItemClickListener listener) {
            super(itemView);

            // The header holder keeps all fields null, which is safe only because onBindViewHolder
            // returns for header rows before touching them.
            if (itemView == mHeaderView) {
                return;
            }
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tagLayout);
            labelContainer = (TagContainerLayout) itemView.findViewById(R.id.labelContainer);
            head_image = (ImageView) itemView.findViewById(R.id.head_image);
            time = (TextView) itemView.findViewById(R.id.time);
            author = (TextView) itemView.findViewById(R.id.author);
            content = (TextView) itemView.findViewById(R.id.content);
            tag = (ImageView) itemView.findViewById(R.id.tag);
            rl_01 = (RelativeLayout) itemView.findViewById(R.id.rl_01);
            image_photo1 = (ImageView) itemView.findViewById(R.id.image_photo1);  //图片1
            image_photo2 = (ImageView) itemView.findViewById(R.id.image_photo2);  //图片2
            image_photo3 = (ImageView) itemView.findViewById(R.id.image_photo3);  //图片3
            image_ll = (LinearLayout) itemView.findViewById(R.id.image_ll);
            button_headimage = (RelativeLayout) itemView.findViewById(R.id.button_headimage);
            rl_share_image = (RelativeLayout) itemView.findViewById(R.id.rl_share_image);
            click_ll = (RelativeLayout) itemView.findViewById(R.id.click_ll);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
            no_message = (TextView) itemView.findViewById(R.id.no_message);
            discuss_num = (TextView) itemView.findViewById(R.id.discuss_num);
            heart_num = (TextView) itemView.findViewById(R.id.heart_num);
            heart_image = (ImageView) itemView.findViewById(R.id.heart_image);
            passCrown = (ImageView) itemView.findViewById(R.id.passCrown);
            num1 = (TextView) itemView.findViewById(R.id.num1);
            num2 = (TextView) itemView.findViewById(R.id.num2);


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition counts the header, so a receiver that indexes the list must
            // subtract one when a header is present.
            listener.onItemClick(v, getAdapterPosition());
        }


    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // For example, with a header, layout position 1 maps to list index 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * The same position is used for the RecyclerView notifications and as the list index; the
     * range change makes the following rows rebind to their shifted posts.
     */
    public void removeData(int position) {

        notifyItemRemoved(position);
        //删除 之后一定要加入这个刷新
        mListData.remove(position);
        notifyItemRangeChanged(position, mListData.size());
    }

}
