/*
 * Shows one record passed in the "data" extra, with a header image and text, rows of before, after
 * and own photos, and a comment list, and lets the user comment on it, like it and share it.
 * onCreate binds the views, builds the request objects and the REST interface, and then wires the
 * clicks. initEvent starts refMessageList. The first response of that refresh fills the page
 * through setContent, and every successful response replaces the comment list that the adapter
 * draws from and swaps data for the server's copy. Commenting and liking post through the same
 * interface and raise local counters, and setResultAndFinish hands those counters back to the
 * caller when the user leaves.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.ListenInputLayout;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.MedicineDetaileAdapter;
import com.norvitor.adrnews.project.data.MedicineIbdKcInteractiveBean;
import com.norvitor.adrnews.project.data.MedicaineList;
import com.norvitor.adrnews.project.data.MedicineAgreeRequestData;
import com.norvitor.adrnews.project.data.MedicineAgreeResponseData;
import com.norvitor.adrnews.project.data.MedicineDoShowInterractiviAddRequestData;
import com.norvitor.adrnews.project.data.MedicineDoShowInterractiviAddResponseData;
import com.norvitor.adrnews.project.data.MedicineIbdKcBeautyshowRelatedEntity;
import com.norvitor.adrnews.project.data.MedicineInfoRequestData;
import com.norvitor.adrnews.project.data.MedicineInfoResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.InputAliveListener;
import com.norvitor.adrnews.project.net.MedicineNetInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MedicineDetailActivity extends CommActivity {


    private Context context;

//头部
    private ImageView title_image;

    private TextView title;  //内容

    private TextView description;  //简介

    private TextView plan;   //术式

    private TextView recommended;   //推荐理由

//术前
    private LinearLayout photo_before;

//术后
    private LinearLayout photo_after;

//我的图片
    private LinearLayout photo_my;

    /**
     * True until the first refresh response arrives, whether it succeeds or fails. It lets
     * setContent run only once, because setContent appends photo rows without clearing them, so a
     * later refresh would add them again.
     */
    private  Boolean first_setContent=true;

//评论
    private EditText replyEditText;
//    楼内回复布局
    private LinearLayout replyFloorLayout;
    private EditText replyFloorEditText;
    private TextView replyFloorSend;
    private TextView replyFloorCancle;

    private LinearListView replyLinearListView;

    private MedicineDetaileAdapter adapter;
    private List<MedicineIbdKcInteractiveBean> interactiveList;

//    数据及请求
    private MedicaineList data;
    private MedicineInfoRequestData msegRequest;
    private MedicineNetInterface anInterface;

//    评论
    private MedicineDoShowInterractiviAddRequestData requestData;

//    点赞
    private  MedicineAgreeRequestData addRequset;
    private RelativeLayout add_share;
    private TextView share_nu_to;
    private ImageView share_image;
    /**
     * Whether a like may still be sent. setContent sets it to true only when the server's agree
     * flag equals "未点赞", and a successful like clears it. Until setContent runs it keeps its
     * default of false, so a tap on the like button before then shows the already-liked toast.
     */
    private boolean bl_add_share;

    NorviTorProgressDialog progress;

//    设置返回值的属性
    private int agreecount_Num;
    /**
     * This counter and agreecount_Num above it start from the server values in setContent. They
     * are then raised by one on each successful comment or like, and setResultAndFinish returns
     * both to the caller.
     */
    private int interactive_Num;
//分享
    private String hall_tile;
    /**
     * The title (field above) and this summary are copied from the record in setContent. showShare
     * refuses to open the share dialog while either is null or empty.
     */
    private String hall_cSummary;
    private ImageView send_reply;
    private ListenInputLayout med_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_medicine_detail);
        context = this;
        // The order matters: views must exist before initData touches replyLinearListView, and
        // initData must create interactiveList, anInterface and progress before initEvent builds
        // the adapter and may start refMessageList.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化头部
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResultAndFinish already sets the result extras and finishes the activity, so
                // the counters reach the caller on this path as well as through onBackPressed.
                setResultAndFinish();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.head_text);
        title.setText("美医秀");

        // The header button with this id is made visible here and is used to open the share
        // dialog, not a search.
        RelativeLayout imageButtonSearch = (RelativeLayout) findViewById(R.id.imageButtonSearch);
        imageButtonSearch.setVisibility(View.VISIBLE);
        imageButtonSearch.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                // With no network the share dialog is not opened; doNoNetwork handles that case
                // instead.
                if (!NetUtils.getNetState(MedicineDetailActivity.this)) {
                    doNoNetwork();
                } else {
                    showShare();
                }
            }
        });

    }

    @Override
    public void initView() {

        photo_before= (LinearLayout) findViewById(R.id.photo_before);
        photo_after =(LinearLayout) findViewById(R.id.photo_after);
        photo_my=(LinearLayout) findViewById(R.id.photo_my);


        title_image=(ImageView) findViewById(R.id.title_image);

        title=(TextView) findViewById(R.id.title_ed);
        description=(TextView) findViewById(R.id.description);
        plan=(TextView) findViewById(R.id.plan);
        recommended=(TextView) findViewById(R.id.recommended);

        replyLinearListView=(LinearListView) findViewById(R.id.replyLinearListView);

        replyEditText=(EditText) findViewById(R.id.replyEditText);


        replyFloorLayout=(LinearLayout) findViewById(R.id.replyFloorLayout);
        replyFloorEditText=(EditText) findViewById(R.id.replyFloorEditText);
        replyFloorSend=(TextView) findViewById(R.id.replyFloorSend);
        replyFloorCancle=(TextView) findViewById(R.id.replyFloorCancle);

        add_share = (RelativeLayout) findViewById(R.id.add_share);
        share_image = (ImageView) findViewById(R.id.share_image);
        share_nu_to = (TextView) findViewById(R.id.share_nu_to);
        med_rl= (ListenInputLayout) findViewById(R.id.med_rl);
        send_reply = (ImageView) findViewById(R.id.send_reply);
    }

    /**
     * Public accessors for the floor-reply views, so code outside the activity can read or replace
     * them.
     */
    public TextView getReplyFloorSend() {
        return replyFloorSend;
    }

    public void setReplyFloorSend(TextView replyFloorSend) {
        this.replyFloorSend = replyFloorSend;
    }

    public TextView getReplyFloorCancle() {
        return replyFloorCancle;
    }

    public void setReplyFloorCancle(TextView replyFloorCancle) {
        this.replyFloorCancle = replyFloorCancle;
    }

    public EditText getReplyFloorEditText() {
        return replyFloorEditText;
    }

    public void setReplyFloorEditText(EditText replyFloorEditText) {
        this.replyFloorEditText = replyFloorEditText;
    }

    public LinearLayout getReplyFloorLayout() {
        return replyFloorLayout;
    }

    public void setReplyFloorLayout(LinearLayout replyFloorLayout) {
        this.replyFloorLayout = replyFloorLayout;
    }

    @Override
    public void initData() {
        replyLinearListView.setShowDividers(3);
        interactiveList=new ArrayList<>();
        // One REST interface built against the base URL from HttpHelper serves all three calls:
        // the detail refresh, adding a comment, and liking.
        anInterface = new CommRestAdapter<MedicineNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MedicineNetInterface.class).create();
        requestData = new MedicineDoShowInterractiviAddRequestData();
        addRequset = new MedicineAgreeRequestData();
        msegRequest = new MedicineInfoRequestData();
        // The request objects and the dialog are created once and reused. Each call refills the
        // request fields before sending.
        progress=new NorviTorProgressDialog(this);
    }
    private boolean isCanReply = true ;
    @Override
    public void initEvent() {
        // The record chosen on the previous screen. Only its id is needed before the first
        // refresh, after which refMessageList replaces it with the server's copy.
        data = (MedicaineList) getIntent().getSerializableExtra("data");
        // The adapter holds the same list instance that refMessageList clears and refills in
        // place, so notifyDataSetChanged is enough to redraw it.
        adapter = new MedicineDetaileAdapter(this,interactiveList);
        replyLinearListView.setAdapter(adapter);
        if(data!=null&&!"".equals(data)){
            refMessageList();
        }
        add_share.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                    if (!NetUtils.getNetState(MedicineDetailActivity.this)) {
                        doNoNetwork();
                    } else {
                        // A second tap after a successful like only shows a toast and sends
                        // nothing.
                        if (bl_add_share) {
                            addShare();
                        } else {
                            Toast.makeText(MedicineDetailActivity.this, "已经点赞成功", Toast.LENGTH_LONG).show();
                        }
                    }

            }
        });

        /**
         * 回复事件
         */

        send_reply.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                // isCanReply blocks a second send while one is in flight. It is set back to true
                // when nothing is sent and in both request callbacks.
                if(isCanReply) {  //防止重复提交
                    isCanReply = false;
                    if(replyEditText.getText().toString().trim().equals("")){
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    }else{
                        replay = replyEditText.getText().toString().trim();
                        if (!NetUtils.getNetState(MedicineDetailActivity.this)) {
                            doNoNetwork();
                            isCanReply = true;
                        } else {
                            sendMessg();
                        }
                    }

                }
            }
        });
        // When the layout reports the input as shown, the send button takes the place of the like
        // icon; when it reports it hidden, the two swap back.
        med_rl.setListener(new InputAliveListener() {

            @Override
            public void show() {
                send_reply.setVisibility(View.VISIBLE);
                share_image.setVisibility(View.INVISIBLE);
            }

            @Override
            public void hidden() {
                share_image.setVisibility(View.VISIBLE);
                send_reply.setVisibility(View.INVISIBLE);
            }
        });

    }
    /**
     * Wires the floor-reply controls. The send button gets an empty handler. Cancel clears the
     * text, hides the floor-reply layout and closes the keyboard.
     */
    private  void popInput(){
        replyFloorSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        replyFloorCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                replyFloorEditText.setText("");
                getReplyFloorLayout().setVisibility(View .GONE);
                hideInputMethod();

            }
        });
    }

    /**
     * Holds the trimmed reply captured when send is tapped. sendMessg reads the text field again
     * rather than this field.
     */
    private   String replay;
    /**
     * 一行两张图片
     */
    private View addView1(final String firstImage, final String secondImage){
        // Builds one row of two images from the upload base path plus each file name, both cropped
        // to fill their views. Each tap opens MedicineBigActivity and passes the bare file name,
        // not the full URL.
        LinearLayout layout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_detail_photo_itme,null);
            ImageView photo = (ImageView) layout.findViewById(R.id.photo);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView photo1 = (ImageView) layout.findViewById(R.id.photo1);
            photo1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/" + firstImage).into(photo);
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/" + secondImage).into(photo1);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MedicineDetailActivity.this,MedicineBigActivity.class);
                intent.putExtra("image", firstImage);
                startActivity(intent);
            }
        });
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MedicineDetailActivity.this,MedicineBigActivity.class);
                intent.putExtra("image", secondImage);
                startActivity(intent);
            }
        });


        return layout;
    }

    /**
     * 一行单张图片
     */
    private View addView1(final String Images){
        // Uses the same two-slot row layout as the paired version. Only the first slot is loaded,
        // and the second is set to GONE so the single image is left alone in the row.
        LinearLayout layout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_detail_photo_itme,null);
        ImageView photo = (ImageView) layout.findViewById(R.id.photo);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView photo1 = (ImageView) layout.findViewById(R.id.photo1);
        photo1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/" + Images).into(photo);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MedicineDetailActivity.this,MedicineBigActivity.class);
                intent.putExtra("image", Images);
                startActivity(intent);
            }
        });
        photo1.setVisibility(View.GONE);


        return layout;
    }


    /**
     * 我的图片，按原图比例设置高度
     */
    private View addViewMy(final String Images,int image_width,int image_Height ){
        // Builds a one-image row whose height is taken from getMyHeight, so the view keeps the
        // source image's aspect ratio at a fixed share of the screen width.
        LinearLayout layout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_detail_photo_itme_to, null);
        ImageView photo = (ImageView) layout.findViewById(R.id.photo);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams para = photo.getLayoutParams();
        // The layout's own params object is changed and then set back, so the new height takes
        // effect on the next layout pass.
        para.height =getMyHeight(image_width, image_Height);
        photo.setLayoutParams(para);
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/" + Images).into(photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MedicineDetailActivity.this,MedicineBigActivity.class);
                        intent.putExtra("image", Images);
                        startActivity(intent);
                    }
                });


        return layout;
    }






    /**
     * 发送消息
     */
    private  void sendMessg(){
        // Without a record there is no id to post against, so the else branch only releases the
        // reply lock.
        if(data!=null&&!"".equals(data)) {
            progress.show();
            progress.setCancelable(true);
            requestData.setUserid(UserIdHelper.getInstance(this).getFirstUserId());
            requestData.setKnowledgeid(data.getId());
            // A top-level comment is sent with reply floor "0". The record author goes in as the
            // nickname, and the logged-in user's nickname goes in as the reply nickname.
            requestData.setReplyfloor("0");
            requestData.setNickname(data.getAuthor());
            requestData.setReplyNnickname(UserIdHelper.getInstance(this).getLoginUser().getNickName());
            // The content is read from the field here, after the caller has already checked that
            // the trimmed text is not empty.
            requestData.setInteractivecontent(replyEditText.getText().toString().trim());
            anInterface.doSowInteractiveAdd(new JsonHttpEntity<MedicineDoShowInterractiviAddRequestData>(context, "发送医美秀", requestData, true), new CommCallback<MedicineDoShowInterractiviAddResponseData>(context, MedicineDoShowInterractiviAddResponseData.class) {
                @Override
                public void onSuccess(int i, List<Header> list, MedicineDoShowInterractiviAddResponseData oRet) {
                    // Only flag 1 counts as success. In that case the local comment counter is
                    // raised and the list is refetched, so the new comment shows from server data
                    // rather than being inserted locally.
                    if (oRet.getFlag() == 1) {
                        interactive_Num=interactive_Num+1;
                        Toast.makeText(MedicineDetailActivity.this, "发布评论成功！", Toast.LENGTH_LONG).show();
                        refMessageList();
                    } else {
                        Toast.makeText(MedicineDetailActivity.this, "发布评论失败！", Toast.LENGTH_LONG).show();
                    }
                    // Whatever the flag, the input is cleared, the keyboard is closed, the send
                    // lock is released and the dialog is dismissed.
                    replyEditText.setText("");
                    hideInputMethod();
                    isCanReply = true;
                    progress.dismiss();
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    // Error code 100 goes to doNoNetwork, and any other code shows the generic
                    // failure toast. The lock is released in either case, so the user can try
                    // again.
                    if (error == 100) {
                        doNoNetwork();
                    } else {
                        Toast.makeText(MedicineDetailActivity.this, "发布评论失败！", Toast.LENGTH_LONG).show();
                    }
                    isCanReply = true;
                    progress.dismiss();
                }
            });
        } else {
            isCanReply = true;
        }
    }


    /**
     * 点赞
     */
    private void  addShare(){
        // Posts a like for the current record. The like button calls this only while bl_add_share
        // is true and the network is up.
        progress.show();
        progress.setCancelable(true);
        addRequset.setUserid(UserIdHelper.getInstance(this).getFirstUserId());
        // Reads the id from data, so this assumes the record is present. After a refresh it is the
        // server's copy.
        addRequset.setId(data.getId());
        anInterface.getShowAgreecount(new JsonHttpEntity<MedicineAgreeRequestData>(context, "点赞医美秀",addRequset, true), new CommCallback<MedicineAgreeResponseData>(context, MedicineAgreeResponseData.class) {
            @Override
            public void onSuccess(int i, List<Header> list,MedicineAgreeResponseData oRet) {
                if (oRet.getFlag() == 1 ) {
                    Toast.makeText(MedicineDetailActivity.this, "点赞成功！", Toast.LENGTH_LONG).show();
                    share_image.setBackgroundResource(R.drawable.hearted_init_micro);
                    // The visible count comes from the server response, while agreecount_Num is
                    // raised locally and is what gets returned to the caller. The two can differ
                    // if others liked the record in the meantime.
                    share_nu_to.setText(oRet.getCount()+"");
                    bl_add_share=false;
                    agreecount_Num=agreecount_Num+1;
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                if (error == 100) {
                    doNoNetwork();
                } else {
                    // When the like fails for a reason other than code 100, the toast shows the
                    // exception text from the response header.
                    Toast.makeText(MedicineDetailActivity.this, responseHeader.getException(), Toast.LENGTH_LONG).show();
                }
                progress.dismiss();
            }
        });

    }


/**
 * 刷新数据
 */
    private  void refMessageList(){
        progress.show();
        progress.setCancelable(true);
        msegRequest.setUserid(UserIdHelper.getInstance(this).getFirstUserId());
        msegRequest.setPageSize(0);
        msegRequest.setStartIdx(0);
        // The refresh is keyed by the current record's id. It is called once from initEvent and
        // again after each successful comment.
        msegRequest.setKnowledgeid(data.getId());
        msegRequest.setSortName("");
        anInterface.getShowInfo(new JsonHttpEntity<MedicineInfoRequestData>(context, "点赞医美秀",msegRequest, true), new CommCallback<MedicineInfoResponseData>(context, MedicineInfoResponseData.class) {
            @Override
            public void onSuccess(int i, List<Header> list, MedicineInfoResponseData oRet) {
                if(oRet!=null&&!"".equals(oRet)){
                    // The page content is filled only on the first response. Later calls refresh
                    // only the comment list and data.
                    if(first_setContent){
                        setContent(oRet.getShowInfo());
                    }
                    // From here on, share, like and comment use this server copy of the record
                    // instead of the intent extra.
                    data=oRet.getShowInfo();
                    // Removing all of the list's own elements clears it in place, so the adapter's
                    // reference stays valid.
                    interactiveList.removeAll(interactiveList);
                    interactiveList.addAll(oRet.getShowInfo().getInteractiveList());
                    adapter.notifyDataSetChanged();
                    first_setContent=false;
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                if (error == 100) {
                    doNoNetwork();
                } else {
                    Toast.makeText(MedicineDetailActivity.this, responseHeader.getException(), Toast.LENGTH_LONG).show();
                }
                // A failed first refresh also ends the first-load phase, so later successful
                // refreshes will not fill the header and photo rows.
                first_setContent=false;
                progress.dismiss();
            }
        });

        int dimension = getResources().getDimensionPixelSize(R.dimen.dimen5dp);
    }



    /**
     * Fills the page from a record. It copies the share title and summary, seeds both counters,
     * sizes the header image from its stored dimensions, and lays out the photo groups. Photo rows
     * are only ever added, which is why refMessageList calls this once.
     */
    private void setContent( MedicaineList data){
        if(data!=null&&!"".equals(data)){
            hall_tile=data.getTitle();
            hall_cSummary=data.getRecommended();
            // The counters start from the server values, so anything returned to the caller is
            // server count plus local increments.
            agreecount_Num=data.getAgreecount();
            interactive_Num=data.getInteractiveNum();
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/show/"+data.getImage()).into(title_image);
            ViewGroup.LayoutParams para = title_image.getLayoutParams();
            // Header height is screen width scaled by the image's height over width; see
            // getHeight.
            para.height =getHeight(data.getWidth(),data.getHeight());
            title_image.setLayoutParams(para);
            title.setText(data.getTitle());
            description.setText(data.getDescription());
            plan.setText(data.getPlan());
            recommended.setText(data.getRecommended());
            /**
             *
             * 术前术后
             */
            if(data.getOldimageList()!=null&&!"".equals(data.getOldimageList())){
            // Images are laid out two per row, and an odd last one gets its own row. For 5 items
            // the loop runs for i = 0 and 1, giving rows (0,1) and (2,3), then item 4 alone. For 4
            // items it gives (0,1) and (2,3).
            List<MedicineIbdKcBeautyshowRelatedEntity> before_list=data.getOldimageList();
                if(before_list.size()>=1){
                    if(before_list.size()%2==0){
                        for(int i=0;i<before_list.size()/2;i++){
                            photo_before.addView(addView1(before_list.get(i*2).getContent(),before_list.get(i*2+1).getContent()));
                        }
                    }else{
                        for(int i=0;i<(before_list.size()-1)/2;i++){
                            photo_before.addView(addView1(before_list.get(i*2).getContent(),before_list.get(i*2+1).getContent()));
                        }
                        photo_before.addView(addView1(before_list.get(before_list.size()-1).getContent()));
                    }
                }
            }
            //术后

            if(data.getNewimageList()!=null&&!"".equals(data.getNewimageList())){
                List<MedicineIbdKcBeautyshowRelatedEntity> after_list=data.getNewimageList();
                if(after_list.size()>=1){
                    if(after_list.size()%2==0){
                        for(int i=0;i<after_list.size()/2;i++){
                            photo_after.addView(addView1(after_list.get(i*2).getContent(), after_list.get(i*2 + 1).getContent()));
                        }
                    }else{
                        // Same pairing as the before photos: (size - 1) / 2 full rows, then the
                        // last item alone.
                        for(int i=0;i<(after_list.size()-1)/2;i++){
                            photo_after.addView(addView1(after_list.get(i*2).getContent(), after_list.get(i*2 + 1).getContent()));
                        }
                        photo_after.addView(addView1(after_list.get(after_list.size()-1).getContent()));
                    }
                }
            }
            if(data.getMyimageList()!=null&&!"".equals(data.getMyimageList())){
                List<MedicineIbdKcBeautyshowRelatedEntity>  my_list=data.getMyimageList();
                if(my_list.size()>=1){
                    for(int i=0;i<my_list.size();i++){
                        // Own photos go one per row, each sized from its own stored width and
                        // height.
                        photo_my.addView(addViewMy(my_list.get(i).getContent(),my_list.get(i).getWidth(),my_list.get(i).getHeight()));
                    }
                }
            }
            if(data.getAgreeFlag()!=null&&!"".equals(data.getAgreeFlag())){
                // Any agree-flag value other than "未点赞" is treated as already liked and shows the
                // filled heart. A null or empty flag leaves both the state and the icon unchanged.
                if(data.getAgreeFlag().equals("未点赞")){
                    bl_add_share=true;
                }else{
                    bl_add_share=false;
                    share_image.setBackgroundResource(R.drawable.hearted_init_micro);
                }
            }
             // The like count is shown whether or not an agree flag was present.
             share_nu_to.setText(data.getAgreecount()+"");
        }
    }
    /**
     * 按屏幕宽度计算头部图片高度
     */
    private int getHeight(int originalWidth, int originalHeight) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
    // Integer math gives screen width × originalHeight / originalWidth. For example, on a
    // 1080-pixel-wide screen a 600×400 image gets 1080×400/600 = 720. originalWidth must be
    // nonzero.
    return 	width * originalHeight / originalWidth;
    }

    private int getMyHeight(int originalWidth, int originalHeight) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The rows use 690/720 of the screen width before scaling. On a 1080-pixel screen,
        // 690×1080/720 = 1035, then for a 600×400 image 1035×400/600 = 690. The division happens
        // left to right in integers, so each step truncates.
        return 	690*width/720 * originalHeight / originalWidth;
    }

    /**
     * 分享
     */
    private  void showShare(){
        // The title and summary are set only by setContent, so sharing is possible only after the
        // first refresh has filled the page.
        if(hall_tile==null||"".equals(hall_tile)||hall_cSummary==null||"".equals(hall_cSummary)){
            showToast("无法获取到数据");
        }else{
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title为微信、QQ、QQ空间等平台使用
            String title;
            // A title longer than 20 characters is cut to its first 19. A 25-character title keeps
            // 19 characters, and one of exactly 20 is kept whole.
            if(hall_tile.length()>20){
                title=hall_tile.substring(0,19);
            }else{
                title=hall_tile;
            }

            oks.setTitle("【爱美医生】"+title);
            oks.setTitleUrl("http://203.0.113.10:7020//doctor-service/share/show/doGetShowById.do?id="+data.getId());
            // text是分享文本，所有平台都需要这个字段
            String text;
            // The same rule applies to the summary with a limit of 40: a longer summary keeps its
            // first 39 characters before the share link is appended.
            if(hall_cSummary.length()>40){
                text=hall_cSummary.substring(0,39);
            }else{
                text= hall_cSummary;
            }
            oks.setText(text + "http://203.0.113.10:7020//doctor-service/share/show/doGetShowById.do?id="+data.getId());

            oks.setImageUrl("http://203.0.113.10:7030//common-file/upload/show/"+data.getImage());
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl("http://203.0.113.10:7020//doctor-service/share/show/doGetShowById.do?id="+data.getId());

            // 启动分享界面
            oks.show(MedicineDetailActivity.this);
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    show_Toast("亲，您分享失败！");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    show_Toast("亲，您分享已取消！");

                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                    String platformNmae=platform.getName();
                    // The success toast is shown for every platform except the one whose name is
                    // compared here.
                    if(!platform.getName().equals("SinaWeibo")) {
                        show_Toast("亲，恭喜您分享成功！");
                    }
                }
            });
        }

    }
    private  void show_Toast(final String toast_s){
        // The share callbacks all go through this method, so their toasts are posted to the UI
        // thread whichever thread the callbacks run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MedicineDetailActivity.this, toast_s, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive the counters.
        setResultAndFinish();
        super.onBackPressed();
    }
    //回调返回值
    private void setResultAndFinish(){
        Intent intent = new Intent();
        intent.putExtra("agreecount_Num", agreecount_Num);
        intent.putExtra("interactive_Num",interactive_Num);
        // Echoes back the "num" extra the caller passed in, or 0 if it was absent, next to the two
        // counters. The result code is 1023.
        intent.putExtra("num",getIntent().getIntExtra("num", 0));
        setResult(1023, intent);
        finish();
    }
}
