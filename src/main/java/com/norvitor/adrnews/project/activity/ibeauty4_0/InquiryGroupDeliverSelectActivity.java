/*
 * Sends one piece of content (typed text, one picked image, a patient-education item, a commodity
 * or a phrase) to every recipient in the serialized "userList" extra. Content arrives either
 * through onActivityResult from the screens the tiles open, or through three broadcast receivers
 * that initEvent registers and onDestroy unregisters. A route that goes ahead resets the shared
 * counter i and parts of the shared request object, posts one local chat message through EMClient,
 * then calls setEaseMessage or setEaseMessageAll. Those methods send to userList index i and call
 * themselves again from the success callback until i reaches the list size, while isDeliver keeps
 * the tiles from starting another batch.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.base.utils.UploadPictureUtil;
import com.norvitor.adrnews.base.utils.UriUtil;
import com.norvitor.adrnews.project.activity.EaseCommodityListActivity;
import com.norvitor.adrnews.project.activity.MyPatienLibraryActivity;
import com.norvitor.adrnews.project.activity.PhraseMainActivity;
import com.norvitor.adrnews.project.data.EaseBeanList;
import com.norvitor.adrnews.project.data.EaseEducationList;
import com.norvitor.adrnews.project.data.Image_bean;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * userDao and showToast are not declared in this class, so they come from CommActivity.
 */
public class InquiryGroupDeliverSelectActivity extends CommActivity {


    /**
     * These are six square-ish tiles that initData sizes; the first five open a content source
     * when tapped.
     */
    private RelativeLayout textLayout,imageLayout,patientLibraryLayout,commodityLayout,phraseLayout,extraLayout;
    /**
     * One request object is reused for every send. Fields set by one route stay set until
     * overwritten, which is why onActivityResult and each receiver clear the goods and education
     * fields before filling in their own.
     */
    private SendTxtRequestData sendTxtRequestData;
    /**
     * Image URIs returned by Matisse; the picker allows one selection, so only index 0 is read.
     */
    List<Uri> mSelected;
    private UploadPictureUtil uploadPictureUtil;
    private InterrogationNetInterface interrogationNetInterface;
    /**
     * Recipients read from the intent; each send uses getOpenidMax of the entry at index i as the
     * target. Every route starts at userList.get(0), so the list must be non-null and non-empty
     * before any content is chosen.
     */
    private List<FriendLabelBean> userList;
    /**
     * Index of the next recipient in the current send chain. Each route resets it to 0, and the
     * success callbacks increment it before deciding whether to continue.
     */
    int i =0;
    /**
     * Set while a batch is in progress and checked by every entry button. It becomes true when
     * the first send starts or an upload succeeds, and any failure clears it.
     */
    boolean isDeliver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_group_deliver);
        // The order matters: initData reads the layout params of the views that initView finds,
        // and initEvent registers the receivers and uses the network interface that initData
        // creates.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }
    /**
     * 标题
     */
    private void initHeadBar(){
        RelativeLayout back=(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView head_text=(TextView)findViewById(R.id.head_text);
        head_text.setText("编辑消息");
    }

    @Override
    public void initView() {
        textLayout = (RelativeLayout) findViewById(R.id.r1);
        imageLayout = (RelativeLayout) findViewById(R.id.r2);
        patientLibraryLayout = (RelativeLayout) findViewById(R.id.r3);
        commodityLayout = (RelativeLayout) findViewById(R.id.r4);
        phraseLayout =(RelativeLayout) findViewById(R.id.r5);
        extraLayout = (RelativeLayout) findViewById(R.id.r6);
    }

    @Override
    public void initData() {
        // Every tile height is a third of the screen width; for example, 1080 px wide gives 360 px
        // tall. The cast requires each tile's parent to be a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
        params1.height = ScreenUtils.getScreenWidth(this) / 3;
        textLayout.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        params2.height = ScreenUtils.getScreenWidth(this) / 3;
        imageLayout.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) patientLibraryLayout.getLayoutParams();
        params3.height = ScreenUtils.getScreenWidth(this) / 3;
        patientLibraryLayout.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) commodityLayout.getLayoutParams();
        params4.height = ScreenUtils.getScreenWidth(this) / 3;
        commodityLayout.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) phraseLayout.getLayoutParams();
        params5.height = ScreenUtils.getScreenWidth(this) / 3;
        phraseLayout.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) extraLayout.getLayoutParams();
        params6.height = ScreenUtils.getScreenWidth(this) / 3;
        extraLayout.setLayoutParams(params6);

        interrogationNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), InterrogationNetInterface.class).create();

        //初始化发送患教  ，标签 参数设置
        sendTxtRequestData = new SendTxtRequestData();
        // These are only constructed here; initEvent registers them, so they must exist before
        // initEvent runs.
        myReceiver = new MyBroadcastReciver();
        myPReceiver=new MyAddPatienBroadcastReciver();
        myLReceiver = new MyBroadcastALLReciver();

        userList= (List<FriendLabelBean>) getIntent().getSerializableExtra("userList");
    }

    @Override
    public void initEvent() {
        // All three registrations are paired with the three unregisterReceiver calls in onDestroy.
        EaseAddPatienLibraryActivity();
        SendEaseSendALLPatienLibraryActivity();
        SendEaseSendPatienLibraryActivity();

        // Request code 1; onActivityResult acts only when the text screen returns result code 1
        // with a "text" extra.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliver){
                    showToast("有其他消息正在群发，请等待");
                }else {
                    Intent intent = new Intent(InquiryGroupDeliverSelectActivity.this,EaseSendTextActivity.class);
                    startActivityForResult(intent,1);
                }
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliver){
                    showToast("有其他消息正在群发，请等待");
                }else {
                    // Single-image picker with request code 2; the chosen URI comes back in case 2
                    // of onActivityResult and is then uploaded.
                    Matisse.from(InquiryGroupDeliverSelectActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .gridExpectedSize(360)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                }
            }
        });

        patientLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliver){
                    showToast("有其他消息正在群发，请等待");
                }else {
                    // Started without a request code, so nothing from this screen comes back
                    // through onActivityResult.
                    Intent intent = new Intent(InquiryGroupDeliverSelectActivity.this,MyPatienLibraryActivity.class);
                    intent.putExtra("from", 1000);
                    startActivity(intent);
                }
            }
        });

        commodityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliver){
                    showToast("有其他消息正在群发，请等待");
                }else {
                    // Request code 3; onActivityResult acts only on result code 3060 carrying an
                    // "easeBean" extra.
                    Intent intent = new Intent(InquiryGroupDeliverSelectActivity.this,EaseCommodityListActivity.class);
                    startActivityForResult(intent,3);
                }
            }
        });

        phraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliver){
                    showToast("有其他消息正在群发，请等待");
                }else {
                    // Also started without a request code; no result is read back here.
                    Intent intent = new Intent(InquiryGroupDeliverSelectActivity.this,PhraseMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The upload is started on a background thread from onActivityResult case 2. Only a
        // successful upload starts the send chain, with message type "image".
        uploadPictureUtil = new UploadPictureUtil(InquiryGroupDeliverSelectActivity.this,
                "https://www.app-host.example//bussiness-platform/interface/uploadWxImage/upload.do",
                new UploadPictureUtil.UploadResutListener() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Setting the flag here blocks the tiles as soon as the server answers,
                        // before setEaseMessage sets it again.
                        isDeliver = true;
                        Image_helper image_helper=new Image_helper();
                        Image_bean image_bean=image_helper.setImage_bean(responseInfo.result);
                        // The regex matches a literal comma, so a list such as "a.jpg,b.jpg"
                        // becomes "a.jpg;b.jpg" before it is sent.
                        String url = image_bean.getFileNames().replaceAll("\\,",";");
                        //发送图片地址消息
                        setEaseMessage(userList.get(0).getOpenidMax(),url,"image");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Shows the failure text reported by the upload. No send chain starts, so
                        // the tiles become usable again.
                        isDeliver = false;
                        Toast.makeText(InquiryGroupDeliverSelectActivity.this,s,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long l, long l1, boolean b) {

                    }
                });
    }

    /**
     * Variant used only by MyBroadcastALLReciver: it calls setSendTxtAll and sends the content
     * without escaping quotes. With three recipients it sends to index 0; each success moves i to
     * 1, 2, then 3, and at 3 the chain stops with the success toast. A failure only clears the
     * flag, and i keeps its value until the next route resets it.
     */
    public void setEaseMessageAll(String id,final String msg,final String type){
        isDeliver = true;
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        sendTxtRequestData.setContent(msg);
        sendTxtRequestData.setDoctorId(userDao.getFirstUserId());
        sendTxtRequestData.setDoctorName(userDao.getLoginUser().getRealName());
        sendTxtRequestData.setDoctorId(userDao.getFirstUserId());
        interrogationNetInterface.setSendTxtAll(new JsonHttpEntity<SendTxtRequestData>(this, "signin", sendTxtRequestData, false), new CommCallback<SendTxtResponseData>(this, SendTxtResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> list, SendTxtResponseData sendTxtResponseData) {
                // Advances the shared counter before choosing between recursion and finishing; the
                // recursive call reads the next recipient with this new value.
                i=i+1;
                if (i<userList.size()){
                    isDeliver = true;
                    Log.e("IGDSA",sendTxtResponseData.getFlag());
                    setEaseMessageAll(userList.get(i).getOpenidMax(),msg,type);
                }else {
                    showToast("群发成功");
                    isDeliver = false;
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                isDeliver = false;
            }
        });
    }

    /**
     * Sends the message to one recipient and, on success, recurses to the next index until i
     * equals userList.size(). The recursive call passes the original message, not the escaped
     * result, so every recipient gets the text escaped exactly once.
     */
    public void setEaseMessage(String id,final String message,final String type){
        isDeliver = true;
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        // Escapes double quotes; for example, He said "hi" becomes He said \"hi\".
        final String result = message.replace("\"", "\\\"");
        sendTxtRequestData.setContent(result);
        sendTxtRequestData.setDoctorName(userDao.getLoginUser().getRealName());
        sendTxtRequestData.setDoctorId(userDao.getFirstUserId());
        interrogationNetInterface.setSendTxt(new JsonHttpEntity<SendTxtRequestData>(this, "signin", sendTxtRequestData, false), new CommCallback<SendTxtResponseData>(this, SendTxtResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> list, SendTxtResponseData sendTxtResponseData) {
                i=i+1;
                if (i<userList.size()){
                    isDeliver = true;
                    Log.e("IGDSA",sendTxtResponseData.getFlag());
                    setEaseMessage(userList.get(i).getOpenidMax(),message,type);
                }else {
                    showToast("群发成功");
                    isDeliver = false;
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                isDeliver = false;
            }
        });
    }

    private MyBroadcastReciver myReceiver;
    private MyAddPatienBroadcastReciver myPReceiver;
    private MyBroadcastALLReciver myLReceiver;

    //发送患教
    private void SendEaseSendPatienLibraryActivity() {
        // All four actions are delivered to myReceiver, but its onReceive acts on only two of
        // them; for the other two it only clears goodsId.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.send.patien.library.activity");
        intentFilter.addAction("ease.send.treatplan");
        intentFilter.addAction("ease.send.to.patient");
        intentFilter.addAction("ease.send.phrase.to.patient");
        registerAppReceiver(myReceiver, intentFilter);
    }

    /**
     * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other
     * apps are not delivered to it. Earlier versions use the two-argument form, which has no such
     * flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    //收藏患教
    private void EaseAddPatienLibraryActivity() {
        // Delivers to MyAddPatienBroadcastReciver, which always uses state "0".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.add.patien.library.activity");
        registerAppReceiver(myPReceiver, intentFilter);
    }

    //发送患教
    private void SendEaseSendALLPatienLibraryActivity() {
        // Delivers to MyBroadcastALLReciver, the only route that uses setEaseMessageAll.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.send.all.mypatien.library.activity");
        registerAppReceiver(myLReceiver, intentFilter);
    }

    /**
     * Builds a local chat text message addressed to the fixed id string. It carries the
     * "labelName" extra of this screen's intent and a status attribute, and each route posts it
     * once before its server send chain starts.
     */
    protected void sendTextMessage(String content,String send_static) {
        //创建一条文本消息，content为消息文字内容
        EMMessage message = EMMessage.createTxtSendMessage(content, "123456789oooooooooooooooo");
        message.setAttribute("openid", "123456789oooooooooooooooo");
        message.setAttribute("nickname", "群发助手");
        message.setAttribute("ease_static",send_static);
        message.setAttribute("labelName",getIntent().getStringExtra("labelName"));
        message.setAttribute("content", content);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Same as sendTextMessage but for an image file path. Any exception is caught and ignored, so
     * the upload that follows in onActivityResult still runs.
     */
    protected void sendImageMessage(String imagePath,String ease_static) {
        try{
            EMMessage message = EMMessage.createImageSendMessage(imagePath, false, "123456789oooooooooooooooo");
            message.setAttribute("ease_static",ease_static);
            message.setAttribute("openid", "123456789oooooooooooooooo");
            message.setAttribute("nickname", "群发助手");
            message.setAttribute("content", imagePath);
            message.setAttribute("labelName",getIntent().getStringExtra("labelName"));
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // these calls must stay paired with the registrations made in initEvent.
        super.onDestroy();
        unregisterReceiver(myReceiver);
        unregisterReceiver(myLReceiver);
        unregisterReceiver(myPReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every result, including cancellations. It ensures any new chain starts at
        // recipient 0 and carries no goods or education data left over from an earlier send.
        i = 0;
        sendTxtRequestData.setGoodsId(0L);
        sendTxtRequestData.setGoodsinfo("");
        sendTxtRequestData.setState("");
        sendTxtRequestData.setEdutitle("");
        sendTxtRequestData.setEduid("");
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    sendTextMessage(data.getStringExtra("text"),"success");
                    setEaseMessage(userList.get(0).getOpenidMax(),data.getStringExtra("text"),"text");
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    mSelected = Matisse.obtainResult(data);
                    // The local message uses the absolute file path resolved from the URI. The
                    // upload itself runs off the main thread, and its outcome arrives in the
                    // UploadPictureUtil listener set up in initEvent.
                    sendImageMessage(UriUtil.getImageAbsolutePath(InquiryGroupDeliverSelectActivity.this,mSelected.get(0)),"success");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The file is added under the form field "uploadFiles" before
                            // uploadImages runs.
                            if (!mSelected.isEmpty()) {
                                uploadPictureUtil.prepareUpdateImage("uploadFiles",mSelected.get(0));
                            }
                            uploadPictureUtil.uploadImages();
                        }
                    }).start();
                }
                break;
            case 3:
                // The commodity name goes into both state and goodsinfo, and the sent content
                // carries the commodity prefix with message type "goods".
                if (resultCode==3060){
                    EaseBeanList bean=(EaseBeanList)data.getSerializableExtra("easeBean");
                    data.getStringExtra("openid");

                    sendTxtRequestData.setState(bean.getGoodsName());
                    sendTxtRequestData.setGoodsId(bean.getGoodsId());
                    sendTxtRequestData.setGoodsinfo(bean.getGoodsName());
                    sendTextMessage("商品："+bean.getGoodsName(),"success");

                    setEaseMessage(userList.get(0).getOpenidMax(), "商品："+bean.getGoodsName(),"goods");
                }
                break;
        }
    }

    //广播接收患教
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intentBroadcast) {
            // Cleared for every action, so an education or phrase send never carries a goods id
            // from an earlier commodity send.
            sendTxtRequestData.setGoodsId(0L);
            String action = intentBroadcast.getAction();
            // An education item: state, title and knowledgeId go into the request. The local
            // message shows the title, while the server send carries the item content as type
            // "education".
            if (action.equals("ease.send.patien.library.activity")) {

                EaseEducationList ss = (EaseEducationList) intentBroadcast.getSerializableExtra("ease_data");
                String flag = ss.getState();


                sendTxtRequestData.setState(flag);

                sendTxtRequestData.setEdutitle(ss.getTitle());
                sendTxtRequestData.setEduid(ss.getKnowledgeId() + "");
                i = 0;
                sendTextMessage(ss.getTitle(),"success");
                setEaseMessage(userList.get(0).getOpenidMax(),ss.getContent(),"education");

            }else if (action.equals("ease.send.phrase.to.patient")){
                // Only a non-null "text" extra starts a send; it clears the education fields and
                // sends the phrase as type "text".
                if (intentBroadcast.getStringExtra("text")!=null) {
                    sendTxtRequestData.setState("");
                    sendTxtRequestData.setEdutitle("");
                    sendTxtRequestData.setEduid("");
                    i = 0;

                    sendTextMessage(intentBroadcast.getStringExtra("text"),"success");
                    setEaseMessage(userList.get(0).getOpenidMax(),intentBroadcast.getStringExtra("text"),"text");
                }
            }
        }
    }

    //广播接收群发
    private class MyAddPatienBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intentBroadcast) {
            // Unlike MyBroadcastReciver, this receiver takes eduid from getId rather than
            // getKnowledgeId and always sets state to "0".
            sendTxtRequestData.setGoodsId(0L);
            String action = intentBroadcast.getAction();
            if (action.equals("ease.add.patien.library.activity")) {
                EaseEducationList ss = (EaseEducationList) intentBroadcast.getSerializableExtra("ease_data");
                sendTxtRequestData.setEdutitle(ss.getTitle());
                sendTxtRequestData.setEduid(ss.getId()+"");
                sendTxtRequestData.setState("0");

                i = 0;
                sendTextMessage(ss.getTitle(),"success");
                setEaseMessage(userList.get(0).getOpenidMax(),ss.getContent(),"education");
            }
        }
    }

    private class MyBroadcastALLReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Joins the fields of every item in "list_new" into semicolon-separated strings, with
            // no separator after the last item. For example, items with states "1", "0", "2" give
            // state "1;0;2". Content is built the same way, except that an item whose state is "0"
            // contributes the literal "333" instead of its content. A single item gives plain
            // values, and an empty list leaves all four strings empty.
            sendTxtRequestData.setGoodsId(0L);
            String action = intent.getAction();
            if (action.equals("ease.send.all.mypatien.library.activity")) {
                String falg = "";
                String title = "";
                String knowledgeId = "";
                String Content = "";
                List<EaseEducationList> list_new = (List<EaseEducationList>) intent.getSerializableExtra("list_new");
                // This loop variable shadows the field i; the assignment after the loop refers to
                // the field again.
                for (int i = 0; i < list_new.size(); i++) {
                    if (i == 0) {
                        if (list_new.size()==1){
                            falg = list_new.get(i).getState();
                            title = list_new.get(i).getTitle();
                            knowledgeId = list_new.get(i).getKnowledgeId() + "";
                            if (list_new.get(i).getState().equals("0")) {
                                Content = "333";
                            } else {
                                Content = list_new.get(i).getContent();
                            }
                        }else {
                            falg = list_new.get(i).getState() + ";";
                            title = list_new.get(i).getTitle() + ";";
                            knowledgeId = list_new.get(i).getKnowledgeId() + ";";
                            if (list_new.get(i).getState().equals("0")) {
                                Content = "333" + ";";
                            } else {
                                Content = list_new.get(i).getContent() + ";";
                            }
                        }
                    } else if (i == list_new.size() - 1) {
                        falg = falg + list_new.get(i).getState();
                        title = title + list_new.get(i).getTitle();
                        knowledgeId = knowledgeId + list_new.get(i).getKnowledgeId();
                        if (list_new.get(i).getState().equals("0")) {
                            Content = Content + "333";
                        } else {
                            Content = Content + list_new.get(i).getContent();
                        }
                    } else {
                        falg = falg + list_new.get(i).getState() + ";";
                        title = title + list_new.get(i).getTitle() + ";";
                        knowledgeId = knowledgeId + list_new.get(i).getKnowledgeId() + ";";
                        if (list_new.get(i).getState().equals("0")) {
                            Content = Content + "333" + ";";
                        } else {
                            Content = Content + list_new.get(i).getContent() + ";";
                        }
                    }
                }

                sendTxtRequestData.setEdutitle(title);
                sendTxtRequestData.setEduid(knowledgeId + "");
                sendTxtRequestData.setState(falg);
                sendTxtRequestData.setGoodsId(0L);
                // Resets the outer field, not the loop variable, so setEaseMessageAll starts with
                // userList index 0.
                i=0;
                sendTextMessage(Content,"success");
                // The joined Content is sent both as the local message and to every recipient
                // through the setSendTxtAll chain.
                setEaseMessageAll(userList.get(0).getOpenidMax(),Content,"education");
            }
        }
    }
}
