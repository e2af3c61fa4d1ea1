/*
 * Runs a chat screen on top of the Hyphenate EaseUI chat fragment. Each outgoing doctor message
 * goes to the backend over Retrofit first, and is then added to the local conversation marked
 * "success" or "failure" from the reply. Content comes in two ways: broadcasts (education
 * articles, treatment plans, reminders, phrases), and callbacks for typed text, voice and images.
 * Voice and image files are uploaded with xUtils, and the returned file names are sent as the
 * message content. Fields shared by these paths include `sendTxtRequestData`, the recipient `id`
 * set by `SetPatientLibrary`, `ease_path_sm`, `ease_voice` and `voice_time`. `setUpView` must run
 * first, because it creates the network interfaces and registers the receivers that `onDestroy`
 * unregisters.
 */
package com.norvitor.adrnews.project.activity.easeui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCaseClip;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.MarkHelperInfoHelper;
import com.norvitor.adrnews.base.helper.bean.HelperMessage;
import com.norvitor.adrnews.base.helper.bean.MarkHelperInfo;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ImageUtils;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.domain.EmojiconExampleGroupData;
import com.norvitor.adrnews.easemob.domain.RobotUser;
import com.norvitor.adrnews.easemob.widget.ChatRowVoiceCall;
import com.norvitor.adrnews.project.activity.EaseChatRecordActivity;
import com.norvitor.adrnews.project.activity.EaseCommodityListActivity;
import com.norvitor.adrnews.project.activity.FansInfoActivity;
import com.norvitor.adrnews.project.activity.MyPatienLibraryActivity;
import com.norvitor.adrnews.project.activity.PhraseMainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.TreatPlanMainActivity;
import com.norvitor.adrnews.project.activity.photo.PendingBitmapDrawable;
import com.norvitor.adrnews.project.data.EaseBeanList;
import com.norvitor.adrnews.project.data.EaseEducationList;
import com.norvitor.adrnews.project.data.ImageItem;
import com.norvitor.adrnews.project.data.Image_bean;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.MarkNoReadRequestData;
import com.norvitor.adrnews.project.data.MarkNoReadResponseData;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.treatplan.SaveTreatPlanRequestData;
import com.norvitor.adrnews.project.data.treatplan.SaveTreatPlanResponseData;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanItem;
import com.norvitor.adrnews.project.db.EaseUser;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserExtBean;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.db.dao.UserExtDao;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.norvitor.adrnews.project.net.TreatPlanNetInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 聊天
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, EaseChatRowCaseClip.EaseChatRowCaseClipListener {

    // constant start
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult;
     * selectFileFromLocal launches with REQUEST_CODE_SELECT_FILE and onEnterToChatDetails with
     * REQUEST_CODE_GROUP_DETAIL.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * Row type values returned by CustomChatRowProvider.getCustomChatRowType for voice and video
     * call messages; with the value 0 used for every other message, these four match the count of
     * 4 that getCustomChatRowTypeCount reports.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    /**
     * Extend-menu item ids compared in onExtendMenuItemClick; registerExtendMenuItem registers the
     * mark-helper item with the literal 15, which equals ITEM_MARK_HELPER.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_MARK_HELPER = 15;

    /**
     * Becomes true when the stored helper list marks this openid with "1" (set in
     * registerExtendMenuItem) or after markNoRead succeeds; the grey-icon click listeners read it
     * so a second mark request is not sent, and it is set back to false only when the stored entry
     * for this openid is not "1".
     */
    private boolean ifMarkHelper = false;
    /**
     * if it is chatBot
     */
    private boolean isRobot;

    /**
     * Returns the view built by EaseChatFragment unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * setUpView creates all three receivers together, so the single null check on myReceiver
     * covers the case where setUpView never ran and nothing was registered.
     */
    @Override
    public void onDestroy() {
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            getActivity().unregisterReceiver(myPReceiver);
            getActivity().unregisterReceiver(myLReceiver);
        }
        super.onDestroy();
    }

    /**
     * The interrogation network interface, the shared request object and the fragment listener are
     * all assigned before super.setUpView(); titleBar, inputMenu and the receivers are handled
     * after it.
     */
    @Override
    protected void setUpView() {
        interrogationNetInterface = new CommRestAdapter<>(getActivity(), HttpHelper.loadBaseHttpUrlInterrogation(getContext()), InterrogationNetInterface.class).create();
        sendTxtRequestData = new SendTxtRequestData();
        setChatFragmentListener(this);
        super.setUpView();
        HttpUtils = new HttpUtils();
        userDao = new UserDao(getActivity());
        extDao = new UserExtDao(context_ease);
        // Only when chatType is 1 is the peer looked up in DemoHelper's robot map; a hit sets
        // isRobot, which makes onSetMessageAttributes add the em_robot_message attribute to
        // outgoing messages.
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        // The three receivers are created here, registered by the three helper calls at the end of
        // this method through registerAppReceiver, and unregistered in onDestroy.
        myReceiver = new MyBroadcastReciver();
        myPReceiver = new MyAddPatienBroadcastReciver();
        myLReceiver = new MyBroadcastALLReciver();
        treatPlanNetInterface = new CommRestAdapter<>(context_ease, HttpHelper.loadBaseHttpUrlInterrogation(context_ease), TreatPlanNetInterface.class).create();
        // The patient's extension rows are looked up by the lower-cased openid; the first row's
        // diagnosis is shown in parentheses in the title bar, so "eczema" is displayed as
        // "(eczema)", and a null openid or null result hides the diagnosis text.
        List<UserExtBean> extlist = null;
        if (openid != null) {
            extlist = extDao.selectExtEqualData("openid", openid.toLowerCase());
        }
        if (extlist != null && !extlist.get(0).getDiagnosis().isEmpty()) {
            titleBar.setDiagnosisText("(" + extlist.get(0).getDiagnosis() + ")");
        } else {
            titleBar.setDiagnosisTextGone();
        }
        // The back button finishes the FansInfoActivity instance if one is recorded, then finishes
        // this activity, and then hides the soft keyboard using the clicked view's window token.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FansInfoActivity.instance != null && !"".equals(FansInfoActivity.instance)) {
                    FansInfoActivity.instance.finish();
                }
                getActivity().finish();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        // If this activity's intent carries flags equal to exactly 1110, the button just finishes
        // it. Otherwise it opens FansInfoActivity with the flags set to 1110 and passes the
        // following extras: openid (under both openid keys), image_path, and the userId extra
        // copied from this activity's intent.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getIntent().getFlags() == 1110) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), FansInfoActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("max_openid", openid);
                    intent.putExtra("image_path", image_path);
                    intent.putExtra("userId", getActivity().getIntent().getStringExtra("userId"));
                    intent.setFlags(1110);
                    startActivity(intent);
                }
            }
        });
        // Adds the example emoji group to the input menu, then registers the three broadcast
        // receivers for the actions each helper method lists.
        inputMenu.getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());
        SendEaseSendPatienLibraryActivity();
        EaseAddPatienLibraryActivity();
        SendEaseSendALLPatienLibraryActivity();
    }

    /**
     * The row provider comes from chatFragmentListener, which setUpView set to this fragment, so
     * the rows come from CustomChatRowProvider; the extra click listener opens
     * EaseChatRecordActivity with a record URL built from openid and the first stored doctor id.
     */
    @Override
    protected void onMessageListInit() {
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ?
                        chatFragmentListener.onSetCustomChatRowProvider() : null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context_ease, EaseChatRecordActivity.class);
                        intent.putExtra("path", "http://www.medchat.example//bussiness-platform/interface/wx/chatRecordList.do?openid=" + openid +
                                "&doctorId=" + userDao.getFirstUserId());
                        startActivity(intent);
                        //传入参数userid,openid
                    }
                }

        );

        // Touching the list hides the keyboard and the extend menu; returning false leaves the
        // touch to the list so scrolling and clicks still work.
        setListItemClickListener();
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });
        isMessageListInited = true;
    }

    /**
     * Sends a mark request carrying the first stored doctor id as text and this chat's openid.
     * Only a reply whose message equals the fixed success text counts as success: it sets
     * ifMarkHelper, switches the clicked item's icon to the filled one, and records the mark
     * locally. Any other reply or a network failure only shows the failure toast.
     */
    private void markNoRead(final EaseChatExtendMenu.ChatMenuItem item) {
        interrogationNetInterface.markNoRead(
                new JsonHttpEntity<>(
                        getActivity(), "signin",
                        new MarkNoReadRequestData(Long.toString(userDao.getFirstUserId()), openid),
                        false),
                new CommCallback<MarkNoReadResponseData>(
                        context_ease, MarkNoReadResponseData.class) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            MarkNoReadResponseData oRet) {
                        // A null reply falls to the failure toast instead of being dereferenced.
                        if (null != oRet && oRet.getMsg().equals("添加成功")) {
                            ifMarkHelper = true;
                            Toast.makeText(context_ease, "标记成功", Toast.LENGTH_SHORT).show();
                            item.setImage(R.drawable.ease_mh);
                            // 保存至本地
                            if (MarkHelperInfoHelper.getMarkHelperInfo(context_ease) != null) {
                                MarkHelperInfo infoOLD = new MarkHelperInfo();
                                List<HelperMessage> messages = MarkHelperInfoHelper.getMarkHelperInfo(context_ease).getHelperList();
                                HelperMessage message = new HelperMessage();
                                message.setIfMark("1");
                                message.setOpenid(openid);
                                messages.add(message);
                                infoOLD.setHelperList(messages);
                                // The stored info is cleared before the rebuilt list is written
                                // back, so the saved data holds the old entries plus the new one.
                                MarkHelperInfoHelper.clearLoginMessage(context_ease);
                                MarkHelperInfoHelper.setMarkHelperInfo(context_ease, infoOLD);
                            } else {
                                // With nothing stored yet, a new list holding just this openid's
                                // entry is saved.
                                MarkHelperInfo infoOLD = new MarkHelperInfo();
                                List<HelperMessage> messages = new ArrayList<HelperMessage>();
                                HelperMessage message = new HelperMessage();
                                message.setIfMark("1");
                                message.setOpenid(openid);
                                messages.add(message);
                                infoOLD.setHelperList(messages);
                                MarkHelperInfoHelper.setMarkHelperInfo(context_ease, infoOLD);
                            }
                        } else {
                            Toast.makeText(context_ease, "标记为助手回答失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        Toast.makeText(context_ease, "标记为助手回答失败", Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }

    /**
     * Registers myPReceiver for the single add-to-patient-library action handled by
     * MyAddPatienBroadcastReciver.
     */
    private void EaseAddPatienLibraryActivity() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.add.patien.library.activity");
        registerAppReceiver(myPReceiver, intentFilter);
    }

    /**
     * On API 33 (TIRAMISU) and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
     * broadcasts from other apps are not delivered to it; older versions use the two-argument
     * form, which has no such flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * myReceiver listens for four actions: education article, treatment plan, reminder text and
     * phrase text; MyBroadcastReciver.onReceive branches on them in this order.
     */
    private void SendEaseSendPatienLibraryActivity() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.send.patien.library.activity");
        intentFilter.addAction("ease.send.treatplan");
        intentFilter.addAction("ease.send.to.patient");
        intentFilter.addAction("ease.send.phrase.to.patient");
        registerAppReceiver(myReceiver, intentFilter);
    }

    /**
     * Registers myLReceiver for the bulk send of several education articles at once.
     */
    private void SendEaseSendALLPatienLibraryActivity() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ease.send.all.mypatien.library.activity");
        registerAppReceiver(myLReceiver, intentFilter);
    }

    /**
     * After the parent's items, adds the mark-helper item (id 15) exactly once. The stored helper
     * list is searched for the first entry whose openid matches this chat. For a match with ifMark
     * "1", the filled icon is used and a click only reports that it is already marked. For a match
     * with any other ifMark value, the grey icon is used and a click calls markNoRead unless
     * ifMarkHelper is already set. The return after the first match prevents the default
     * registration below from adding a second item.
     */
    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        if (MarkHelperInfoHelper.getMarkHelperInfo(context_ease) != null) {
            List<HelperMessage> messages = MarkHelperInfoHelper.getMarkHelperInfo(context_ease).getHelperList();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getOpenid().equals(openid)) {
                    if (messages.get(i).getIfMark().equals("1")) {
                        ifMarkHelper = true;
                        inputMenu.registerExtendMenuItem(
                                R.string.attach_mark_helper,
                                R.drawable.ease_mh,
                                15,
                                new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                                    @Override
                                    public void onClick(int itemId, View view) {
                                        Toast.makeText(context_ease, R.string.already_markhelper, Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                    } else {
                        ifMarkHelper = false;
                        inputMenu.registerExtendMenuItem(
                                R.string.attach_mark_helper,
                                R.drawable.ease_mhg,
                                15,
                                new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                                    @Override
                                    public void onClick(int itemId, View view) {
                                        if (ifMarkHelper) {
                                            Toast.makeText(
                                                    context_ease,
                                                    "您已标记为助手回答",
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                        } else {
                                            // The clicked view is cast to ChatMenuItem so that
                                            // markNoRead can swap its icon after success.
                                            markNoRead((EaseChatExtendMenu.ChatMenuItem) view);
                                        }
                                    }
                                }
                        );
                    }
                    return;
                }
            }
        }
        // Reached when nothing is stored or no entry matches this openid: the grey icon is used
        // and ifMarkHelper keeps its current value, which starts false.
        inputMenu.registerExtendMenuItem(
                R.string.attach_mark_helper,
                R.drawable.ease_mhg,
                15,
                new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                    @Override
                    public void onClick(int itemId, View view) {
                        if (ifMarkHelper) {
                            Toast.makeText(context_ease, "您已标记为助手回答", Toast.LENGTH_SHORT).show();
                        } else {
                            markNoRead((EaseChatExtendMenu.ChatMenuItem) view);
                        }
                    }
                }
        );
    }

    /**
     * Three independent checks run in sequence: long-press menu results under
     * REQUEST_CODE_CONTEXT_MENU, picker results with RESULT_OK, and picker results from
     * SetPatientLibrary under request code 1001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 长按消息菜单后，点击某个item后响应
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            // Result codes 1, 2 and 3 mean copy, delete and forward, each acting on
            // contextMenuMessage; any other code does nothing.
            switch (resultCode) {
                case 1:
                    //复制
                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                case 2:
                    //删除此消息
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 3:
                    //转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The duration comes from the "dur" extra (0 if absent) and the video path from
                // "path". A JPEG thumbnail at quality 100 is written to the image directory as
                // "thvideo" plus the current millisecond time. The video is sent only after the
                // file is closed. Any exception, including a null thumbnail bitmap reaching
                // compress, closes the stream and shows the send-failed toast.
                case REQUEST_CODE_SELECT_VIDEO: // 发送本地选择的视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ignored) {
                                }
                            }
                            Toast.makeText(getActivity(), "发送视频失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;

                // The chosen file's content URI goes to sendFileByUri; a missing Intent or URI is
                // ignored.
                case REQUEST_CODE_SELECT_FILE: // 发送选择的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every launch in SetPatientLibrary uses request code 1001, so only the result code tells
        // the pickers apart. Only 3060 is acted on: its easeBean extra is sent as a "goods"
        // message whose text is the goods prefix plus the goods name, together with the goods id
        // and the logged-in doctor's id. The local openid read here hides the field of the same
        // name inside this block.
        if (requestCode == 1001) {
            if (resultCode != 3070) {
                if (resultCode == 3060) {
                    EaseBeanList list_data = (EaseBeanList) data.getSerializableExtra("easeBean");
                    String openid = data.getStringExtra("openid");
                    setEsaeMeaseg(openid, "商品：" + list_data.getGoodsName(), "goods", list_data.getGoodsId(), Long.valueOf(UserIdHelper.getInstance(getActivity()).getFirstUserId()), "", "", list_data.getGoodsName());
                }
            }
        }
    }

    /**
     * Runs for each outgoing message so the robot flag set in setUpView travels as a message
     * attribute; nothing is added for non-robot peers.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (isRobot) {
            // set message extension
            message.setAttribute("em_robot_message", isRobot);
        }

    }

    /**
     * Called from onMessageListInit through chatFragmentListener; each call returns a new provider
     * instance.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }


    //-----------------------------------------------------------------------
    private InterrogationNetInterface interrogationNetInterface;
    /**
     * Extension DAO created in setUpView from context_ease; it supplies the diagnosis shown in the
     * title bar.
     */
    private UserExtDao extDao;//不带操作的扩展
    /**
     * Holds the raw, comma-separated file names from the last successful upload in setHesHttp; the
     * title bar's right button passes it to FansInfoActivity.
     */
    private String image_path;
    /**
     * The unprocessed path handed to SetEaseImage; failure branches of the 8-argument overloads
     * and of the no-argument overload check it before reporting a failed image or voice message.
     */
    private String ease_path;
    /**
     * One request object is shared by every send. Each overload overwrites the fields it knows
     * about before sending, and any field it leaves alone keeps its value from the previous send.
     * For example, state and goodsinfo are set only by the 8-argument overloads.
     */
    SendTxtRequestData sendTxtRequestData;
    /**
     * Recipient openid stored by SetPatientLibrary when a picker is opened; the receivers use it
     * as touser for the message they send afterwards.
     */
    String id;
    public MyBroadcastReciver myReceiver;
    public MyAddPatienBroadcastReciver myPReceiver;
    public MyBroadcastALLReciver myLReceiver;
    /**
     * The xUtils client that setHesHttp uses for multipart voice and image uploads; it is created
     * in setUpView.
     */
    private HttpUtils HttpUtils;
    /**
     * getFirstUserId on this DAO supplies the doctor id for mark requests, the chat record URL and
     * bulk education sends.
     */
    private UserDao userDao;
    /**
     * Retrofit interface built in setUpView and used by saveTreatPlan.
     */
    private TreatPlanNetInterface treatPlanNetInterface;

    /**
     * Handles the four actions registered by SendEaseSendPatienLibraryActivity. Every send goes to
     * the stored recipient id, except the treatment plan path, which saves first and sends
     * afterwards.
     */
    public class MyBroadcastReciver extends BroadcastReceiver {
        private MyBroadcastReciver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An education article from the "ease_data" extra is sent with its content, title and
            // knowledge id; its state string becomes both state and goodsinfo in the 8-argument
            // overload, and goods and doctor ids are sent as 0.
            if (action.equals("ease.send.patien.library.activity")) {
                EaseEducationList ss = (EaseEducationList) intent.getSerializableExtra("ease_data");
                String flag = ss.getState();

                setEsaeMeaseg(id, ss.getContent(), "education", Long.valueOf(0), Long.valueOf(0), ss.getTitle(), "" + ss.getKnowledgeId(), flag);
            } else if (action.equals("ease.send.treatplan")) {
                TreatPlanItem item = (TreatPlanItem) intent.getSerializableExtra("treatplan");

                SaveTreatPlanRequestData data = new SaveTreatPlanRequestData();
                data.setOpenid(openid);
                data.setDoctorId(UserIdHelper.getInstance(getActivity()).getFirstUserId());
                try {
                    String jsonStr = JsonUtil.encode(item.getJsonstr());
                    data.setJsonStr(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data.setPlanName(item.getJsonstr().getPlanName());
                saveTreatPlan(data);
            } else if (action.equals("ease.send.to.patient")) {
                // The "reminder" extra is sent as plain text through the 7-argument overload,
                // which escapes double quotes.
                setEsaeMeaseg(id, intent.getStringExtra("reminder"), "text", Long.valueOf(0), Long.valueOf(0), "", "");
            } else if (action.equals("ease.send.phrase.to.patient")) {
                // A phrase broadcast without a "text" extra is ignored; otherwise the phrase is
                // sent as plain text.
                if (intent.getStringExtra("text") != null) {
                    setEsaeMeaseg(id, intent.getStringExtra("text"), "text", Long.valueOf(0), Long.valueOf(0), "", "");
                }
            }
        }
    }

    /**
     * Unlike MyBroadcastReciver, this sends the article's getId() rather than getKnowledgeId() as
     * the education id, and it always passes state "0".
     */
    public class MyAddPatienBroadcastReciver extends BroadcastReceiver {
        private MyAddPatienBroadcastReciver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ease.add.patien.library.activity")) {
                EaseEducationList ss = (EaseEducationList) intent.getSerializableExtra("ease_data");
                String falg = ss.getState();
                String id = ChatFragment.this.id;
                setEsaeMeaseg(ChatFragment.this.id, ss.getContent(), "education", Long.valueOf(0), Long.valueOf(0), ss.getTitle(), "" + ss.getId(), "0");
            }
        }
    }

    /**
     * Path of the compressed copy written by prepareUpdateImages. setHesHttp and the 7-argument
     * overload copy it into a final local when called, so their callbacks show the file captured
     * at call time; the other overloads read the field when their callbacks run.
     */
    String ease_path_sm;

    /**
     * Joins the list_new articles into parallel semicolon-separated strings for state, title,
     * knowledge id and content, so the receiving side can split them. Articles whose state is "0"
     * contribute "333" in place of their content.
     */
    public class MyBroadcastALLReciver extends BroadcastReceiver {
        private MyBroadcastALLReciver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ease.send.all.mypatien.library.activity")) {
                String id = ChatFragment.this.id;
                String Content = "";
                String title = "";
                String falg = "";
                String knowledgeId = "";
                List<EaseEducationList> list_new = (List<EaseEducationList>) intent.getSerializableExtra("list_new");
                // For two articles with states "1","0", titles "A","B", ids 5,7 and contents
                // "X","Y", the first pass gives "1;", "A;", "5;", "X;", and the last gives "1;0",
                // "A;B", "5;7", "X;333". A single article gets no separator, and an empty list
                // sends four empty strings.
                for (int i = 0; i < list_new.size(); i++) {
                    if (i == 0) {
                        if (list_new.size() == 1) {
                            falg = list_new.get(i).getState();
                            title = list_new.get(i).getTitle();
                            knowledgeId = "" + list_new.get(i).getKnowledgeId();
                            if (list_new.get(i).getState().equals("0")) {
                                Content = "333";
                            } else {
                                Content = list_new.get(i).getContent();
                            }

                        } else {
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
                        title = title + list_new.get(i).getTitle() + ";";//;好切割
                        knowledgeId = knowledgeId + list_new.get(i).getKnowledgeId() + ";";
                        if (list_new.get(i).getState().equals("0")) {
                            Content = Content + "333" + ";";
                        } else {
                            Content = Content + list_new.get(i).getContent() + ";";
                        }
                    }

                }
                // The bulk path uses setEsaeMeasegAll and the stored doctor id, whereas single
                // education sends pass 0 as the doctor id.
                setEsaeMeasegAll(ChatFragment.this.id, Content, "education", Long.valueOf(0), userDao.getFirstUserId(), title, "" + knowledgeId, falg);
            }
        }
    }

    /**
     * A time of 0 means the content is text. Any other value is a voice recording's path and
     * duration: both are stored in ease_voice and voice_time before the upload starts, so the
     * upload and send callbacks can rebuild the local voice message.
     */
    @Override
    public void SetEase(String id, String content, int time) {
        if (time == 0){
            setEsaeMeaseg(id, content, "text", Long.valueOf(0), Long.valueOf(0), "", "");
        }else {
            ease_voice = content;
            voice_time = time;
           setEaseVoice(content,id);
        }

    }

    /**
     * Decodes the image file and writes the bitmap into the /sdcard/amys/ folder through
     * ImageUtils.
     */
    protected void saveImageToLocal(String imageUrl) {
        ImageUtils.putBitmap2File(BitmapFactory.decodeFile(imageUrl), "/sdcard/amys/");
    }


    /**
     * Path and duration of the recording currently being sent. Voice callbacks add a local voice
     * message only when the path is non-empty and the duration is above zero.
     */
    String ease_voice;
    private int voice_time;
    /**
     * Posts the recording as a single "uploadFiles" multipart part; setHesHttp then sends the
     * returned file names as a "voice" message to the given id.
     */
    protected void setEaseVoice(String ease_path,String id) {
        RequestParams params = new RequestParams();
        MultipartEntity multipartEntity = new MultipartEntity();
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date_time = df.format(day).toString();
        int m_number = (int) (1000 * (Math.random()));
        FileBody bin = new FileBody(new File(ease_path));
        multipartEntity.addPart("uploadFiles", bin);
        params.setBodyEntity(multipartEntity);
        String path = "https://www.medchat.example//bussiness-platform/interface/uploadWxVoice/upload.do";
        setHesHttp(HttpRequest.HttpMethod.POST, path, params, id, "voice");
    }


    Boolean set_image;

    /**
     * Records the raw path in ease_path, then runs decoding, compression and upload on a new
     * thread, away from the calling thread.
     */
    @Override
    public void SetEaseImage(final String path, final String id) {
        ease_path = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();        // 当前线程的 Looper，任务结束后退出
                prepareUpdateImages(path, id);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * The decoded and compressed image is written under /sdcard/amys/send/, and that copy's path
     * becomes ease_path_sm. The copy is then posted through setHesHttp as an "image" upload. The
     * upload file name is the 14-digit yyyyMMddHHmmss time plus a random number, so a random 42
     * gives the 14 digits followed by "42.jpg". Exceptions are printed and nothing is sent.
     */
    private void prepareUpdateImages(String ease_path,String id) {
        RequestParams params = new RequestParams();
        MultipartEntity multipartEntity = new MultipartEntity();
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date_time = df.format(day).toString();
        // Math.random() is below 1, so this yields an integer from 0 to 999 that is appended to
        // the timestamp in the upload name.
        int m_number = (int) (1000 * (Math.random()));
        UploadImageRequestData uploadRequestData = new UploadImageRequestData();
        uploadRequestData.setFileExt("jpg");
        try {
            if (ImageUtils.getimage(ease_path) != null) {
                String bit_path = ImageUtils.putBitmap2File(ImageUtils.getimage(ease_path), "/sdcard/amys/send/");
                ImageItem item_small = new ImageItem();
                item_small.setImagePath(bit_path);
                item_small.setImageId("1");
                ease_path_sm = bit_path;
                // Item id "1" and the compressed path are passed to
                // PendingBitmapDrawable.findOrDecodeBitmap together with context_ease before the
                // upload is queued.
                PendingBitmapDrawable.findOrDecodeBitmap(item_small, context_ease, true);
                FileBody bin = new FileBody(new File(bit_path), date_time + m_number + ".jpg", "image/jpeg", "utf-8");
                multipartEntity.addPart("uploadFiles", bin);
                params.setBodyEntity(multipartEntity);
                String path = "https://www.medchat.example//bussiness-platform/interface/uploadWxImage/upload.do";
                setHesHttp(HttpRequest.HttpMethod.POST, path, params,id,"image");
            } else {
                // A null decode result means nothing is uploaded or sent. Only this Toast, posted
                // to the main thread, reports it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context_ease,"解析图片失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds at most one ease_User from the first stored EaseUser matching the id (openid,
     * nickname, head image). No match, or any exception (including a null lookup result), returns
     * an empty list.
     */
    @Override
    public List<ease_User> getEaseUserList(String id) {
        UserIdHelper uIdHelper = UserIdHelper.getInstance(getActivity());
        List<EaseUser> list = uIdHelper.ease_find(id);
        List<ease_User> es = new ArrayList<ease_User>();
        ease_User user = new ease_User();
        try {
            if (list.size() > 0) {
                user.setOpenid(list.get(0).getOpenid());
                user.setName(list.get(0).getNickname());
                user.setUrl(list.get(0).getHeadimage());
                es.add(user);
            }
        } catch (Exception e) {
        }
        return es;
    }

    /**
     * The current ease_path_sm is captured in filePath before the request goes out. On success the
     * response is parsed into file names, which are stored raw in image_path; their commas become
     * semicolons, so "a.jpg,b.jpg" is sent as "a.jpg;b.jpg". On failure no backend message is
     * sent, and the local image or voice message is added marked "failure".
     */
    private void setHesHttp(HttpRequest.HttpMethod httpMethod, String path, RequestParams params, final String id, final String type) {
        final String filePath = ease_path_sm;
        HttpUtils.send(httpMethod, path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !"".equals(responseInfo)) {
                    Image_helper image_helper = new Image_helper();
                    Image_bean image_bean = image_helper.setImage_bean(responseInfo.result);
                    image_path = image_bean.getFileNames();
                    String path = image_path.replaceAll("\\,", ";");
                    if (type.equals("image")) {
                        // ease_path_sm is reset to the captured file just before setEsaeMeaseg
                        // copies the field, so the message shows the image this upload started
                        // with even if another image was prepared meanwhile.
                        ease_path_sm = filePath;
                        setEsaeMeaseg(id, path, "image", Long.valueOf(0), Long.valueOf(0), "", "");
                    }else if (type.equals("voice")){
                        setEsaeMeaseg(id, path, "voice", Long.valueOf(0), Long.valueOf(0), "", "");
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (type.equals("image")) {
                    if (filePath != null && !"".equals(filePath)) {
                        sendImageMessage(filePath, "failure");
                    }
                } else if (type.equals("voice")) {
                    if (ease_voice != null && !"".equals(ease_voice) && voice_time > 0) {
                        sendVoiceMessage(ease_voice, voice_time, "failure");
                    }
                }

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    /**
     * chatType 2 opens group details only if the group is known locally, otherwise it shows a
     * not-found toast; chatType 3 opens chat room details; other types do nothing.
     */
    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(
                    (new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername)),
                    REQUEST_CODE_GROUP_DETAIL);
        } else if (chatType == 3) {
            startActivityForResult(
                    new Intent(getActivity(), ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername),
                    REQUEST_CODE_GROUP_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username) {
    }

    /**
     * Returning false leaves bubble clicks to the parent's default handling.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // 消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    /**
     * Text messages, other than call records and big-expression messages, get a copy-or-forward
     * dialog; image messages get a forward-only dialog. Both dialogs act on contextMenuMessage,
     * and location, voice, video and file messages get no dialog.
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 消息框长按

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        EMMessage.Type msgType = message.getType();
        switch (msgType) {
            case TXT:
                if (message.getBooleanAttribute("is_video_call", false)
                        || message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("em_is_big_expression", false)) {
                } else {
                    builder.setItems(getResources().getStringArray(R.array.longClickText), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 copies the text body and index 1 forwards by message id;
                            // other indexes do nothing.
                            switch (which) {
                                case 0: // 复制消息
                                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                                    break;
                                case 1: //转发消息
                                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                }
                builder.show();
                break;
            case LOCATION:
                break;
            case IMAGE:
                builder.setItems(getResources().getStringArray(R.array.longClickImage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: //转发消息
                                Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                                intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }

                    }
                });
                builder.show();
                break;
            case VOICE:
                break;
            case VIDEO:
                break;
            case FILE:
                break;
            default:
                break;
        }
    }

    /**
     * Routes file, voice-call and video-call items. Returning false in every case keeps the
     * parent's own handling of the click.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_FILE: // 文件
                selectFileFromLocal();
                break;
            case ITEM_VOICE_CALL: // 语音电话
                startVoiceCall();
                break;
            case ITEM_VIDEO_CALL: // 视频电话
                startVideoCall();
                break;
            default:
                break;
        }
        //不覆盖已经有的点击事件
        return false;
    }


    /**
     * msgtype 0 to 3 opens the article, goods, treatment plan or phrase picker with request code
     * 1001. Each branch stores openid in id so the broadcasts that follow know the recipient. Any
     * other msgtype opens nothing and leaves id unchanged.
     */
    @Override
    public void SetPatientLibrary(int msgtype, String openid) {
        if (msgtype == 0) {//推文
            Intent intent1 = new Intent(getContext(), MyPatienLibraryActivity.class);
            intent1.putExtra("openid", openid);
            startActivityForResult(intent1, 1001);
            this. id = openid;
        } else if (1 == msgtype) {//商品
            Intent intent1 = new Intent(getContext(), EaseCommodityListActivity.class);
            intent1.putExtra("openid", openid);
            startActivityForResult(intent1, 1001);
            this. id = openid;
        } else if (2 == msgtype) {//治疗计划
            Intent intent = new Intent(getContext(), TreatPlanMainActivity.class);
            intent.putExtra("openid", openid);
            // The treatment plan picker is the only one launched with explicit intent flags, set
            // to the value 0x00000345.
            intent.setFlags(0x00000345);
            startActivityForResult(intent, 1001);
            this.id = openid;
        }else if (3 == msgtype) {//短语
            Intent intent = new Intent(getContext(), PhraseMainActivity.class);
            intent.putExtra("openid", openid);
            startActivityForResult(intent, 1001);
            this. id = openid;
        }
    }

    /**
     * Saves the plan first. Only a reply whose message equals the fixed success text makes the
     * shared request object describe a "treatplan" message (plan name, returned plan id as text,
     * empty content, doctor name, recipient id), which the no-argument setEsaeMeaseg then sends.
     * Any other reply or a failure only shows a toast.
     */
    private void saveTreatPlan(final SaveTreatPlanRequestData data) {
        treatPlanNetInterface.saveTreatplan(
                new JsonHttpEntity<>(
                        context_ease,
                        "getSpecialInfo",
                        data,
                        true
                ),
                new CommCallback<SaveTreatPlanResponseData>(
                        context_ease,
                        SaveTreatPlanResponseData.class
                ) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            SaveTreatPlanResponseData oRet) {
                        if (oRet.getMsg().equals("添加成功")) {
                            sendTxtRequestData.setMsgtype("treatplan");
                            sendTxtRequestData.setPlanName(data.getPlanName());
                            sendTxtRequestData.setTreatplanId("" + oRet.getTreatplanId());
                            sendTxtRequestData.setContent("");
                            sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(getActivity()).getLoginUser().getRealName());
                            sendTxtRequestData.setTouser(id);
                            setEsaeMeaseg();
                        } else {
                            Toast.makeText(context_ease, "保存治疗计划失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        Toast.makeText(context_ease, "保存治疗计划失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Sets recipient, type, content, goods id, doctor id, education title and id on the shared
     * request, then sends it. A reply flag of "1" adds the local message as "success", and any
     * other flag adds it as "failure". On a network failure, only text, image and voice are added
     * as "failure"; goods and education add nothing.
     */
    public void setEsaeMeaseg(final String id, final String mesng, final String type, Long long_id, Long userId, final String title, String eduid) {
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        // Double quotes are escaped before sending, so he said "hi" is sent as he said \"hi\"; the
        // local message built in the callbacks uses the unescaped mesng.
        String result = mesng.replace("\"", "\\\"");
        sendTxtRequestData.setContent(result);
        sendTxtRequestData.setGoodsId(long_id);
        sendTxtRequestData.setDoctorId(userId);
        sendTxtRequestData.setEdutitle(title);
        sendTxtRequestData.setEduid(eduid);
        // The image path is captured now, so the callbacks show the file that was current when
        // this send began.
        final String imagePath = ease_path_sm;
        sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(getActivity()).getLoginUser().getRealName());
        interrogationNetInterface.setSendTxt(
                new JsonHttpEntity<>(
                        getActivity(), "signin",
                        sendTxtRequestData, false),
                new CommCallback<SendTxtResponseData>(
                        getActivity(), SendTxtResponseData.class) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            SendTxtResponseData oRet) {
                        // The backend signals acceptance with the flag "1"; goods messages reuse
                        // their text, and education messages show the education prefix followed by
                        // the title.
                        if (oRet.getFlag().equals("1")) {
                            if (type.equals("text")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("image")) {
                                if (imagePath != null && !"".equals(imagePath)) {
                                    sendImageMessage(imagePath, "success");
                                }
                            }else if (type.equals("voice")){
                                    if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                        sendVoiceMessage(ease_voice,voice_time,"success");
                                    }
                            }
                            else if (type.equals("goods")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("education")) {
                                sendTextMessage("患教:" + title, "success");
                            }
                        } else {
                            if (type.equals("text")) {
                                sendTextMessage(mesng, "failure");
                            } else if (type.equals("image")) {
                                if (imagePath != null && !"".equals(imagePath)) {
                                    ChatFragment.this.sendImageMessage(imagePath, "failure");
                                }
                            }else if (type.equals("voice")){
                                if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                    sendVoiceMessage(ease_voice,voice_time,"failure");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        if (type.equals("text")) {
                            sendTextMessage(mesng, "failure");
                        } else if (type.equals("image")) {
                            if (imagePath != null && !"".equals(imagePath)) {
                                ChatFragment.this.sendImageMessage(imagePath, "failure");
                            }
                        }else if (type.equals("voice")){
                            if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                sendVoiceMessage(ease_voice,voice_time,"failure");
                            }
                        }
                    }

                }

        );
    }

    /**
     * This overload sends sendTxtRequestData exactly as it stands. Its callbacks use the msgtype,
     * content and plan fields as they stood when the request was made.
     */
    public void setEsaeMeaseg() {
        final String msgtype = sendTxtRequestData.getMsgtype();
        final String content = sendTxtRequestData.getContent();
        final String edutitle = sendTxtRequestData.getEdutitle();
        final String planName = sendTxtRequestData.getPlanName();
        final String treatplanId = sendTxtRequestData.getTreatplanId();
        interrogationNetInterface.setSendTxt(
                new JsonHttpEntity<>(
                        context_ease, "signin",
                        sendTxtRequestData, false),
                new CommCallback<SendTxtResponseData>(
                        context_ease, SendTxtResponseData.class) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            SendTxtResponseData oRet) {
                        // A flag of "1" adds the local message as "success"; for a treatment plan
                        // this goes through setTreatplanMessage with the captured plan name and
                        // id.
                        if (oRet.getFlag().equals("1")) {
                            if (msgtype.equals("text")) {
                                sendTextMessage(content, "success");
                            } else if (msgtype.equals("image")) {
                                if (ease_path_sm != null && !"".equals(ease_path_sm)) {
                                    sendImageMessage(ease_path_sm, "success");
                                }
                            }else if (msgtype.equals("voice")){
                                if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                    sendVoiceMessage(ease_voice,voice_time,"success");
                                }
                            }
                            else if (msgtype.equals("goods")) {
                                sendTextMessage("患教" + ":" + edutitle, "success");
                            }else if (msgtype.equals("treatplan")) {
                                setTreatplanMessage(planName, treatplanId, "success");
                            }
                        } else {
                            if (msgtype.equals("text")) {
                                sendTextMessage(content, "failure");
                            } else if (msgtype.equals("image")) {
                                if (ease_path != null && !"".equals(ease_path)) {
                                    ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                                }
                            }else if (msgtype.equals("voice")){
                                if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                    sendVoiceMessage(ease_path,voice_time,"failure");
                                }
                            }else if (msgtype.equals("treatplan")) {
                                setTreatplanMessage(planName, treatplanId, "failure");
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        if (msgtype.equals("text")) {
                            sendTextMessage(content, "failure");
                        } else if (msgtype.equals("image")) {
                            if (ease_path != null && !"".equals(ease_path)) {
                                ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                            }
                        }else if (msgtype.equals("voice")){
                            if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                sendVoiceMessage(ease_path,voice_time,"failure");
                            }
                        }
                    }

                }

        );
    }

    /**
     * Unlike the 7-argument form, the content is sent without quote escaping, and state is written
     * to both state and goodsinfo. These callbacks read ease_path_sm, ease_voice and voice_time
     * when they run, not when the request was made.
     */
    public void setEsaeMeaseg(final String id, final String mesng, final String type, Long long_id, Long userId, final String title, String eduid, final String state) {
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        sendTxtRequestData.setContent(mesng);
        sendTxtRequestData.setGoodsId(long_id);
        sendTxtRequestData.setDoctorId(userId);
        sendTxtRequestData.setEdutitle(title);
        sendTxtRequestData.setEduid(eduid);
        sendTxtRequestData.setState(state);
        sendTxtRequestData.setGoodsinfo(state);
        sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(getActivity()).getLoginUser().getRealName());
        interrogationNetInterface.setSendTxt(
                new JsonHttpEntity<>(
                        context_ease, "signin",
                        sendTxtRequestData, false),
                new CommCallback<SendTxtResponseData>(
                        context_ease, SendTxtResponseData.class) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            SendTxtResponseData oRet) {
                        if (oRet.getFlag().equals("1")) {
                            if (type.equals("text")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("image")) {
                                if (ease_path_sm != null && !"".equals(ease_path_sm)) {
                                    sendImageMessage(ease_path_sm, "success");
                                }
                            }else if (type.equals("voice")){
                                if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                    sendVoiceMessage(ease_voice,voice_time,"success");
                                }
                            }
                            else if (type.equals("goods")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("education")) {
                                sendTextMessage("患教" + ":" + title, "success");
                            }
                        } else {
                            if (type.equals("text")) {
                                sendTextMessage(mesng, "failure");
                            } else if (type.equals("image")) {
                                if (ease_path != null && !"".equals(ease_path)) {
                                    ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                                }
                            }else if (type.equals("voice")){
                                if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                    sendVoiceMessage(ease_path,voice_time,"failure");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        if (type.equals("text")) {
                            sendTextMessage(mesng, "failure");
                        } else if (type.equals("image")) {
                            if (ease_path != null && !"".equals(ease_path)) {
                                ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                            }
                        }else if (type.equals("voice")){
                            if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                sendVoiceMessage(ease_path,voice_time,"failure");
                            }
                        }
                    }

                }

        );
    }

    /**
     * Same field handling as the 8-argument setEsaeMeaseg, but posts through setSendTxtAll. It
     * does not set goodsinfo, so that field keeps the value from the previous send on the shared
     * request object.
     */
    public void setEsaeMeasegAll(final String id, final String mesng, final String type, Long long_id, Long userId, final String title, String eduid, final String state) {
        sendTxtRequestData.setTouser(id);
        sendTxtRequestData.setMsgtype(type);
        sendTxtRequestData.setContent(mesng);
        sendTxtRequestData.setGoodsId(long_id);
        sendTxtRequestData.setDoctorId(userId);
        sendTxtRequestData.setEdutitle(title);
        sendTxtRequestData.setEduid(eduid);
        sendTxtRequestData.setState(state);
        sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(getActivity()).getLoginUser().getRealName());
        interrogationNetInterface.setSendTxtAll(
                new JsonHttpEntity<>(
                        context_ease, "signin",
                        sendTxtRequestData, false),
                new CommCallback<SendTxtResponseData>(
                        context_ease, SendTxtResponseData.class) {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            List<Header> headers,
                            SendTxtResponseData oRet) {
                        if (oRet.getFlag().equals("1")) {

                            if (type.equals("text")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("image")) {
                                if (ease_path_sm != null && !"".equals(ease_path_sm)) {
                                    sendImageMessage(ease_path_sm, "success");
                                }
                            }else if (type.equals("voice")){
                                if (ease_voice != null && !"".equals(ease_voice)&&voice_time>0) {
                                    sendVoiceMessage(ease_voice,voice_time,"success");
                                }
                            }
                            else if (type.equals("goods")) {
                                sendTextMessage(mesng, "success");
                            } else if (type.equals("education")) {
                                sendTextMessage("患教" + ":" + title, "success");
                            }
                        } else {
                            if (type.equals("text")) {
                                sendTextMessage(mesng, "failure");
                            } else if (type.equals("image")) {
                                if (ease_path != null && !"".equals(ease_path)) {
                                    ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                                }
                            }else if (type.equals("voice")){
                                if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                    sendVoiceMessage(ease_path,voice_time,"failure");
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(
                            int error,
                            JsonHttpHeader responseHeader,
                            Throwable t,
                            RetrofitError retrofitError) {
                        if (type.equals("text")) {
                            sendTextMessage(mesng, "failure");
                        } else if (type.equals("image")) {
                            if (ease_path != null && !"".equals(ease_path)) {
                                ChatFragment.this.sendImageMessage("/sdcard/amys/send/", "failure");
                            }
                        }else if (type.equals("voice")){
                            if (ease_path != null && !"".equals(ease_path)&&voice_time>0) {
                                sendVoiceMessage(ease_path,voice_time,"failure");
                            }
                        }
                    }

                }

        );
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        // Below KitKat the picker is a GET_CONTENT chooser for any openable type. From KitKat on
        // it is an ACTION_PICK over external images, so only images can be chosen there. Both
        // results arrive in onActivityResult under REQUEST_CODE_SELECT_FILE.
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Has an empty body, so clicks on ITEM_VOICE_CALL routed here start nothing.
     */
    protected void startVoiceCall() {
    }

    /**
     * Has an empty body, so clicks on ITEM_VIDEO_CALL routed here start nothing.
     */
    protected void startVideoCall() {
    }

    /**
     * chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Reports four custom types, matching the four call-row constants returned by
         * getCustomChatRowType.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            return 4;
        }

        /**
         * Only text messages carrying is_voice_call or is_video_call get a custom type, with the
         * voice attribute checked first. For example, a received message with is_video_call true
         * returns MESSAGE_TYPE_RECV_VIDEO_CALL (4). Everything else returns 0.
         */
        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            return 0;
        }

        /**
         * Both call kinds share ChatRowVoiceCall; returning null leaves the row to the default
         * EaseUI row for that message type.
         */
        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // voice call or video call
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)) {
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }

    }

    @Override
    public void onSetWebView(String url) {
        Toast.makeText(getContext(),"dddd",Toast.LENGTH_LONG).show();
        Log.d("ddddd","ffff");
    }
}
