// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMGroupChangeListener (the SDK is served by no registry).
package com.hyphenate;

/**
 * Told when a group kept by the group manager changes.
 */
public interface EMGroupChangeListener {
    void onGroupDestroyed(String groupId, String groupName);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);
}
