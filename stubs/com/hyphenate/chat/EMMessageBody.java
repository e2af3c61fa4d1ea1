// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

/**
 * Content of a message; the subclass tells its kind.
 */
public abstract class EMMessageBody {
}
