/*
 * Contact picker that forwards an existing chat message to the contact the user taps. A tap opens
 * a confirm dialog. On confirm, plain text goes straight to setEaseMessage. An image is first
 * re-encoded to a local file and uploaded by multipart POST (setHesHttp), and the returned file
 * names are then passed to setEaseMessage. setEaseMessage posts the content to the backend, and
 * its outcome decides whether a local chat message is recorded with status "success" or "failure".
 * selectUser, localPath and sendTxtRequestData are shared by these steps and overwritten on each
 * forward.
 */
package com.norvitor.adrnews.project.activity.easeui;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ImageUtils;
import com.norvitor.adrnews.easemob.utils.SendMessageUtil;
import com.norvitor.adrnews.project.activity.photo.PendingBitmapDrawable;
import com.norvitor.adrnews.project.data.ImageItem;
import com.norvitor.adrnews.project.data.Image_bean;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
    private EaseUser selectUser;
    private Ease_Dialog_Send dialog;
    /**
     * Id of the message to forward, read from the "forward_msg_id" intent extra and looked up only
     * when the user confirms.
     */
    private String forward_msg_id;
    private SendMessageUtil util;


    /**
     * One request object is reused for every send; setEaseMessage overwrites all its fields each
     * time.
     */
    private SendTxtRequestData sendTxtRequestData;//send text to ease
    private InterrogationNetInterface interrogationNetInterface;

    private HttpUtils httpUtils;
    /**
     * Set by prepareUpdateImages. The upload and send callbacks read it to build the local image
     * message.
     */
    private String localPath;//图片压解后的本地缓存地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        sendTxtRequestData = new SendTxtRequestData();
        interrogationNetInterface = new CommRestAdapter<InterrogationNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this),
                InterrogationNetInterface.class).create();
       
        httpUtils = new HttpUtils();

    }

    @Override
    protected void onListItemClick(int position) {

        // Kept in a field because the dialog and the later network callbacks all read the chosen
        // contact.
        selectUser = contactAdapter.getItem(position);

        dialog = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go:
                        if (selectUser != null) {
                            final EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
                            EMMessage.Type type = forward_msg.getType();
                            switch (type) {
                                case TXT:
                                    // Big-expression messages are skipped: nothing is sent, but
                                    // the dialog is still dismissed.
                                    if (!forward_msg.getBooleanAttribute("em_is_big_expression", false)) {//不是表情是文字
                                        String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                                        // The picker closes before the send; the callbacks still
                                        // run on this instance and show their toast.
                                        ForwardMessageActivity.this.finish();
                                        // Text forwards carry no goods, doctor, title or edu data,
                                        // so zeros and empty strings fill those fields.
                                        setEaseMessage(selectUser.getMaxOpenid(), content, "text", 0l, 0l, "", "");

                                    }
                                    break;
                                case IMAGE:

                                    // Image work runs off the UI thread. Looper.prepare gives the
                                    // thread a looper so the Toast in prepareUpdateImages can be
                                    // made there, and Looper.loop keeps that thread handling
                                    // messages afterwards.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Looper.prepare();
                                            String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();

                                            // With no local path nothing is uploaded or sent.
                                            if (filePath != null) {
                                                File file = new File(filePath);
                                                // If the full-size file is missing, the thumbnail's
                                                // local path is uploaded instead.
                                                if (!file.exists()) {
                                                    // 不存在大图发送缩略图
                                                    filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                                                }
                                                ForwardMessageActivity.this.finish();
                                                prepareUpdateImages(filePath, selectUser.getMaxOpenid());
                                            }
                                            Looper.loop();
                                        }
                                    }).start();
                                    break;
                                default:
                                    break;

                            }
                            // Runs right after the thread starts, before any upload has finished.
                            dialog.dismiss();
                        }
                        break;
                    case R.id.finsh:
                        dialog.dismiss();
                        break;

                }

            }
        }, "确定转发到" + selectUser.getNick(), "取消", "确定");
        dialog.show();
    }
    private void prepareUpdateImages(String ease_path, final String id) {

        // 创建requestParams

        RequestParams params = new RequestParams();
        MultipartEntity multipartEntity = new MultipartEntity();

        // The upload name is a 14-digit yyyyMMddHHmmss timestamp followed by an int from 0 to 999
        // (Math.random() is below 1, so times 1000 truncates to at most 999). For example, a draw
        // of 42 gives the timestamp followed by "42.jpg".
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date_time = df.format(day).toString();
        int m_number = (int) (Math.random() * (1000));

        UploadImageRequestData uploadImageRequestData = new UploadImageRequestData();//TODO 图片后缀
        uploadImageRequestData.setFileExt("jpg");


        try {
            // If decoding fails, a toast is shown and nothing is sent, not even a failure message.
            if (ImageUtils.getimage(ease_path) == null) {
                Toast.makeText(ForwardMessageActivity.this, "解析图片失败", Toast.LENGTH_SHORT).show();
            } else {
                // The decoded bitmap is written under the send directory. Its path becomes
                // localPath, which later builds the local image message.
                String bit_path = ImageUtils.putBitmap2File(ImageUtils.getimage(ease_path), "/sdcard/amys/send/");//FIXME 图片存放地址   （调用工具路径需一致）
                ImageItem item_small = new ImageItem();
                item_small.setImagePath(bit_path);
                item_small.setImageId("1");
                localPath = bit_path;
                // Puts the new file's bitmap in the decode cache under item id "1".
                PendingBitmapDrawable.findOrDecodeBitmap(item_small, ForwardMessageActivity.this, true);//缓存
                multipartEntity.addPart("uploadFiles", new FileBody(new File(bit_path), date_time + m_number + ".jpg", "image/jpeg", "utf-8"));

                params.setBodyEntity(multipartEntity);
                String path = "https://www.upload-host.example//bussiness-platform/interface/uploadWxImage/upload.do";

                // The "image" type picks the image branches in setHesHttp's callbacks.
                setHesHttp(HttpRequest.HttpMethod.POST, path, params, id, "image");

            }

        } catch (Exception e) {
            // Exceptions are only printed, so no local message is recorded for this forward.
            e.printStackTrace();
        }
    }


    /**
     * Sends the upload asynchronously. On success the server's file names go on to setEaseMessage
     * with the given type; on failure only the image type records a local "failure" message.
     */
    private void setHesHttp(HttpRequest.HttpMethod method, String url, RequestParams params, final String id, final String type) {

        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !"".equals(responseInfo)) {

                    Image_helper image_helper = new Image_helper();
                    Image_bean image_bean = image_helper.setImage_bean(responseInfo.result);
                    // The regex "\\," matches a literal comma, so "a.jpg,b.jpg" becomes
                    // "a.jpg;b.jpg" before it is sent as content.
                    String path = image_bean.getFileNames().replaceAll("\\,", ";");

                    if (type.equals("image")) {
                        setEaseMessage(id, path, "image", 0l, 0l, "", "");
                    } else if (type.equals("voice")) {
                        setEaseMessage(id, path, "voice", 0l, 0l, "", "");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (type.equals("image") && (localPath != null && !"".equals(localPath))) {
                    sendImageMessage(localPath, "failure");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });


    }


    //ease send message

    public void setEaseMessage(final String id, final String content, final String type, final Long goodsId, final Long doctorId, final String title, final String eduid) {
        // Fills the shared request. The doctor name always comes from the logged-in user, whatever
        // is forwarded.
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        sendTxtRequestData.setContent(content);
        sendTxtRequestData.setGoodsId(goodsId);
        sendTxtRequestData.setDoctorId(doctorId);
        sendTxtRequestData.setEdutitle(title);
        sendTxtRequestData.setEduid(eduid);
        sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(this).getLoginUser().getRealName());
        interrogationNetInterface.setSendTxt(new JsonHttpEntity<SendTxtRequestData>(this, "signin", sendTxtRequestData, false),
                new CommCallback<SendTxtResponseData>(this, SendTxtResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, SendTxtResponseData oRet) {
                        // A flag of "1" counts as delivered; any other flag gets the same handling
                        // as a network failure. Text is recorded from content, and an image from
                        // localPath only when localPath is non-empty.
                        if (oRet.getFlag().equals("1")) {

                            if (type.equals("text")) {
                                sendTextMessage(content, "success");
                            } else if (type.equals("image") && (localPath != null && !"".equals(localPath))) {
                                sendImageMessage(localPath, "success");
                            }
                            Toast.makeText(ForwardMessageActivity.this, "已发送", Toast.LENGTH_SHORT).show();

                        } else {
                            if (type.equals("text")) {
                                sendTextMessage(content, "failure");
                            } else if (type.equals("image") && (localPath != null && !"".equals(localPath))) {
                                sendImageMessage(localPath, "failure");
                            }
                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        if (type.equals("text")) {
                            sendTextMessage(content, "failure");
                        } else if (type.equals("image") && (localPath != null && !"".equals(localPath))) {
                            sendImageMessage(localPath, "failure");
                        }
                    }
                });
    }

    protected void sendTextMessage(String content, String send_static) {
        // Addressed to the contact's username. The attributes carry the openid, nickname, avatar
        // and status so the chat view can show them; "ease_static" holds "success" or "failure".
        EMMessage message = EMMessage.createTxtSendMessage(content, selectUser.getUsername());
        message.setAttribute("openid", selectUser.getMaxOpenid());//ease赋值 openid昵称头像
        message.setAttribute("nickname", selectUser.getNick());
        message.setAttribute("headimgurl", selectUser.getAvatar());
        message.setAttribute("ease_static", send_static);
        message.setAttribute("content", content);
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath, String ease_static) {
        // Any exception from building or sending the image message is swallowed, so no local
        // message appears.
        try {
            EMMessage message = EMMessage.createImageSendMessage(imagePath, false, selectUser.getUsername());
            message.setAttribute("ease_static", ease_static);
            message.setAttribute("openid", selectUser.getMaxOpenid());//ease赋值 openid昵称头像
            message.setAttribute("nickname", selectUser.getNick());
            message.setAttribute("headimgurl", selectUser.getAvatar());
            message.setAttribute("content", imagePath);
            sendMessage(message);
        } catch (Exception e) {
        }
    }

    /**
     * Every local message goes out through this one call.
     */
    protected void sendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
