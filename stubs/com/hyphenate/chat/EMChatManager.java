// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager (the SDK is served by no registry).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and their messages, kept in memory for the life of the process (there is no chat
 * server here: a sent message is stored at once and reported delivered).
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /**
     * Stores the message in its conversation and reports success through the message's own
     * callback.
     */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        EMConversation conversation = getConversation(message.conversationId(), typeOf(message.getChatType()), true);
        conversation.appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    /**
     * Where messages from others come in, as the server would deliver them: each is stored, unread,
     * in its conversation, then the registered message listeners are told.
     */
    public void receiveMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            message.setStatus(EMMessage.Status.SUCCESS);
            getConversation(message.conversationId(), typeOf(message.getChatType()), true).appendMessage(message);
        }
        List<EMMessage> delivered = Collections.unmodifiableList(new ArrayList<EMMessage>(messages));
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(delivered);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * @return the conversation, or null when there is none and createIfNotExists is false
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /**
     * Conversations live in memory only, so they are always loaded.
     */
    public void loadAllConversations() {
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Acknowledges that the user has read a received message: it is marked read and acked.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message == null) {
            throw new HyphenateException(500, "message " + messageId + " not found");
        }
        message.setUnread(false);
        message.setAcked(true);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
