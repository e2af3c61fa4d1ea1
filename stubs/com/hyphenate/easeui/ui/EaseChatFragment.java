// Stand-in for the EaseUI library's com.hyphenate.easeui.ui.EaseChatFragment (the library is served by no registry).
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCaseClip;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.List;

/**
 * Chat screen: the head bar, the conversation's messages, and the input bar with its extend menu.
 * Built in code. Arguments: EaseConstant.EXTRA_USER_ID (whom to talk to) and
 * EaseConstant.EXTRA_CHAT_TYPE (single chat when absent); the hosting activity's extras are used
 * when the fragment has no arguments.
 * <p>
 * With a chat fragment listener set, typed text and picked pictures go to the listener
 * (SetEase / SetEaseImage), which sends them on and then shows them with sendTextMessage /
 * sendImageMessage; without one they are shown (sent) at once.
 */
public class EaseChatFragment extends Fragment {

    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_EDUCATION = 4;
    static final int ITEM_GOODS = 5;
    static final int ITEM_TREATPLAN = 6;
    static final int ITEM_PHRASE = 7;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    /**
     * The patient's openid, the id the listener's calls take; the user name when none is known.
     */
    protected String openid;
    protected String toChatNick;
    protected String toChatAvatar;
    protected Context context_ease;

    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;

    protected InputMethodManager inputManager;
    protected ClipboardManager clipboard;
    protected File cameraFile;
    protected boolean isMessageListInited;
    /**
     * The message last long-pressed.
     */
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentListener chatFragmentListener;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            boolean ours = false;
            for (EMMessage message : messages) {
                if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                    // The user sees it arrive.
                    conversation.markMessageAsRead(message.getMsgId());
                    ours = true;
                }
            }
            if (ours && isMessageListInited) {
                messageList.refreshSelectLast();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the head bar, message list and input bar in code, whereas EaseUI's own chat
        // fragment inflates them from its layout resource.
        context_ease = getActivity();
        LinearLayout root = new LinearLayout(context_ease);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context_ease);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(context_ease);
        if (this instanceof EaseChatRowCaseClip.EaseChatRowCaseClipListener) {
            // the chat opens the page of a case clip a patient sent
            messageList.setCaseClipListener((EaseChatRowCaseClip.EaseChatRowCaseClipListener) this);
        }
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context_ease);
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        if (fragmentArgs == null) {
            fragmentArgs = getActivity().getIntent().getExtras() != null ? getActivity().getIntent().getExtras() : new Bundle();
        }
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        initView();
        setUpView();
    }

    protected void initView() {
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    protected void setUpView() {
        ease_User user = null;
        if (chatFragmentListener != null) {
            List<ease_User> users = chatFragmentListener.getEaseUserList(toChatUsername);
            if (users != null && !users.isEmpty()) {
                user = users.get(0);
            }
        }
        openid = user != null && user.getOpenid() != null ? user.getOpenid() : toChatUsername;
        toChatNick = user != null && user.getName() != null ? user.getName() : toChatUsername;
        toChatAvatar = user != null ? user.getUrl() : null;
        titleBar.setTitle(toChatNick);
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) {
                titleBar.setTitle(group.getGroupName());
            }
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });

        onConversationInit();
        onMessageListInit();
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                if (content.trim().isEmpty()) {
                    return;
                }
                if (chatFragmentListener != null) {
                    chatFragmentListener.SetEase(openid, content, 0);
                } else {
                    sendTextMessage(content, "success");
                }
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });
    }

    protected void onConversationInit() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
    }

    protected void onMessageListInit() {
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null, null);
        setListItemClickListener();
        isMessageListInited = true;
    }

    protected void setListItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }

            @Override
            public void onResendClick(EMMessage message) {
                resendMessage(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }
        });
    }

    /**
     * Puts the items of the extend menu: camera, picture, and the patient library screens
     * (education, goods, treatment plan, phrases) handed to the listener's SetPatientLibrary.
     */
    protected void registerExtendMenuItem() {
        EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener = new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                switch (itemId) {
                    case ITEM_TAKE_PICTURE:
                        selectPicFromCamera();
                        break;
                    case ITEM_PICTURE:
                        selectPicFromLocal();
                        break;
                    case ITEM_EDUCATION:
                        openPatientLibrary(0);
                        break;
                    case ITEM_GOODS:
                        openPatientLibrary(1);
                        break;
                    case ITEM_TREATPLAN:
                        openPatientLibrary(2);
                        break;
                    case ITEM_PHRASE:
                        openPatientLibrary(3);
                        break;
                    default:
                        break;
                }
            }
        };
        inputMenu.registerExtendMenuItem("拍照", 0, ITEM_TAKE_PICTURE, listener);
        inputMenu.registerExtendMenuItem("图片", 0, ITEM_PICTURE, listener);
        inputMenu.registerExtendMenuItem("患教", 0, ITEM_EDUCATION, listener);
        inputMenu.registerExtendMenuItem("商品", 0, ITEM_GOODS, listener);
        inputMenu.registerExtendMenuItem("治疗计划", 0, ITEM_TREATPLAN, listener);
        inputMenu.registerExtendMenuItem("常用语", 0, ITEM_PHRASE, listener);
    }

    private void openPatientLibrary(int msgtype) {
        if (chatFragmentListener != null) {
            chatFragmentListener.SetPatientLibrary(msgtype, openid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            messageList.refresh();
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                onImagePicked(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CODE_LOCAL) {
            if (data != null && data.getData() != null) {
                String path = pathOf(data.getData());
                if (path == null || !new File(path).exists()) {
                    Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                onImagePicked(path);
            }
        }
    }

    private void onImagePicked(String path) {
        if (chatFragmentListener != null) {
            chatFragmentListener.SetEaseImage(path, openid);
        } else {
            sendImageMessage(path, "success");
        }
    }

    protected void selectPicFromCamera() {
        cameraFile = new File(PathUtil.getInstance().getImagePath(),
                EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_LOCAL);
    }

    /**
     * The file path of a picked file's address (file: or content: address), or null.
     */
    private String pathOf(Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    protected void hideKeyboard() {
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    // ---- sending: each message carries the patient's openid, nick and avatar, and the server's
    // verdict ("success" or "failure") in EaseConstant.MESSAGE_ATTR_SEND_STATE.

    protected void sendTextMessage(String content, String sendState) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        setMessageAttributes(message, content, sendState);
        sendMessage(message);
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        setMessageAttributes(message, "[" + name + "]", "success");
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath, String sendState) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        setMessageAttributes(message, imagePath, sendState);
        sendMessage(message);
    }

    /**
     * @param length duration in seconds
     */
    protected void sendVoiceMessage(String filePath, int length, String sendState) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        setMessageAttributes(message, filePath, sendState);
        sendMessage(message);
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);
        setMessageAttributes(message, videoPath, "success");
        sendMessage(message);
    }

    protected void sendFileByUri(Uri uri) {
        String filePath = pathOf(uri);
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        setMessageAttributes(message, filePath, "success");
        sendMessage(message);
    }

    /**
     * A treatment plan message: shown as the plan's row, which opens the plan by its id.
     */
    protected void setTreatplanMessage(String planName, String treatplanId, String sendState) {
        EMMessage message = EMMessage.createTxtSendMessage("[治疗计划]" + planName, toChatUsername);
        setMessageAttributes(message, planName, sendState);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_TREATPLAN_ID, treatplanId);
        sendMessage(message);
    }

    private void setMessageAttributes(EMMessage message, String content, String sendState) {
        message.setAttribute("openid", openid);
        if (toChatNick != null) {
            message.setAttribute("nickname", toChatNick);
        }
        if (toChatAvatar != null) {
            message.setAttribute("headimgurl", toChatAvatar);
        }
        message.setAttribute(EaseConstant.MESSAGE_ATTR_SEND_STATE, sendState);
        message.setAttribute("content", content);
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * Sends a failed text or picture again the way it first went: the old copy is removed.
     */
    protected void resendMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            conversation.removeMessage(message.getMsgId());
            String content = ((EMTextMessageBody) message.getBody()).getMessage();
            if (chatFragmentListener != null) {
                chatFragmentListener.SetEase(openid, content, 0);
            } else {
                sendTextMessage(content, "success");
            }
            messageList.refresh();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            conversation.removeMessage(message.getMsgId());
            onImagePicked(((EMImageMessageBody) message.getBody()).getLocalUrl());
            messageList.refresh();
        }
    }

    /**
     * The chat partner as the listener knows it.
     */
    public static class ease_User {
        private String openid;
        private String name;
        private String url;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * What the chat screen hands to its owner.
     */
    public interface EaseChatFragmentListener {
        /**
         * Last chance to add attributes to a message before it is sent.
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * The head bar's details button was pressed.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        /**
         * @return true when handled, so the row does nothing more
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * @return true when handled, so the menu does nothing more
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /**
         * Text typed and sent (time 0), or a voice clip (content the file, time its seconds), for
         * the patient with this openid.
         */
        void SetEase(String id, String content, int time);

        /**
         * A picture picked (camera or album) for the patient with this openid.
         */
        void SetEaseImage(String path, String id);

        /**
         * The chat partner with this user name (its first entry is used), may be empty.
         */
        List<ease_User> getEaseUserList(String id);

        /**
         * An extend menu item of the patient library: 0 education, 1 goods, 2 treatment plan,
         * 3 phrases.
         */
        void SetPatientLibrary(int msgtype, String openid);
    }
}
