// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMContactListener (the SDK is served by no registry).
package com.hyphenate;

/**
 * Told when a contact is added to or removed from the contact manager, and when someone asks to
 * become a contact.
 */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    /**
     * @param reason what the asker wrote with the request
     */
    void onContactInvited(String username, String reason);
}
