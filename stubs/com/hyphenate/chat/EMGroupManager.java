// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager (the SDK is served by no registry).
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat groups, kept in memory.
 */
public class EMGroupManager {

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Creates a group owned by the logged-in user, with the owner and the given members in it.
     */
    public EMGroup createGroup(String groupName, String desc, String[] members) throws HyphenateException {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            throw new HyphenateException(201, "user is not logged in");
        }
        // The id is a random UUID made on this device, whereas the Hyphenate SDK gets a new
        // group's id from its server.
        EMGroup group = new EMGroup(UUID.randomUUID().toString(), groupName, desc);
        group.addMember(owner);
        for (String member : members) {
            group.addMember(member);
        }
        synchronized (this) {
            groups.put(group.getGroupId(), group);
        }
        return group;
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup group = requireGroup(groupId);
        for (String member : newMembers) {
            if (group.addMember(member)) {
                for (EMGroupChangeListener listener : listeners) {
                    listener.onMemberJoined(groupId, member);
                }
            }
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = requireGroup(groupId);
        if (group.removeMember(username)) {
            for (EMGroupChangeListener listener : listeners) {
                listener.onMemberExited(groupId, username);
            }
        }
    }

    /**
     * Any caller may destroy any group here, and the change stays on this device; the Hyphenate
     * SDK sends the request to its server, which lets only the group owner do it.
     */
    public void destroyGroup(String groupId) throws HyphenateException {
        EMGroup group = requireGroup(groupId);
        synchronized (this) {
            groups.remove(groupId);
        }
        for (EMGroupChangeListener listener : listeners) {
            listener.onGroupDestroyed(groupId, group.getGroupName());
        }
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Groups live in memory only, so they are always loaded.
     */
    public void loadAllGroups() {
    }

    private EMGroup requireGroup(String groupId) throws HyphenateException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group " + groupId + " not found");
        }
        return group;
    }
}
