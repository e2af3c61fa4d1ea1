// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMContactManager (the SDK is served by no registry).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat contacts and the black list, kept in memory.
 */
public class EMContactManager {

    private final Set<String> contacts = new LinkedHashSet<String>();
    private final Set<String> blackList = new LinkedHashSet<String>();
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<EMContactListener>();

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * There is no one to ask for approval here, so the contact is added at once.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(101, "invalid user name");
        }
        boolean added;
        synchronized (this) {
            added = contacts.add(username);
        }
        if (added) {
            for (EMContactListener listener : listeners) {
                listener.onContactAdded(username);
            }
        }
    }

    /**
     * Where a request to become a contact comes in, as the server would deliver it: the
     * registered listeners are told.
     */
    public void receiveInvitation(String username, String reason) {
        for (EMContactListener listener : listeners) {
            listener.onContactInvited(username, reason);
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        boolean removed;
        synchronized (this) {
            removed = contacts.remove(username);
        }
        if (!removed) {
            throw new HyphenateException(204, username + " is not a contact");
        }
        for (EMContactListener listener : listeners) {
            listener.onContactDeleted(username);
        }
    }

    public synchronized List<String> getAllContactsFromServer() {
        return new ArrayList<String>(contacts);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    public synchronized void addUserToBlackList(String username, boolean both) {
        blackList.add(username);
    }
}
