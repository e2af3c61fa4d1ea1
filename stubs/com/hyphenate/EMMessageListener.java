// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMMessageListener (the SDK is served by no registry).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Registered on the chat manager; told of messages that arrive for the logged-in user.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
