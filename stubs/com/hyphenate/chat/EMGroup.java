// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroup (the SDK is served by no registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat group: id, name, description and members.
 */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final Set<String> members = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName, String description) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    synchronized boolean addMember(String member) {
        return members.add(member);
    }

    synchronized boolean removeMember(String member) {
        return members.remove(member);
    }
}
