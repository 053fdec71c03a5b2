package com.minofen.papa.util.group;

import com.minofen.papa.protocol.bean.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton cache of groups keyed by id, with groupIds as a separate list that joinGroupIds reads
 * in order.
 */
public class GroupCache {

    private static GroupCache instance;

    private Map<String, Group> groupMap = new HashMap<>();
    private List<String> groupIds = new ArrayList<>();

    private GroupCache() {

    }

    public static GroupCache getInstance() {
        if (instance == null) {
            synchronized (GroupCache.class) {
                if (instance == null) {
                    instance = new GroupCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the ids comma-separated, e.g. ["a","b"] gives ",a,b" trimmed to "a,b". The empty
     * check avoids substring(1) on an empty buffer.
     */
    public String joinGroupIds() {
        if (groupIds.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < groupIds.size(); i++) {
            sb.append(",");
            sb.append(groupIds.get(i));
        }
        return sb.toString().substring(1);
    }

    /** The groups as the server last listed them, in its order. */
    public void setGroups(List<Group> groups) {
        groupMap.clear();
        groupIds.clear();
        for (Group group : groups) {
            groupMap.put(group.getGroupId(), group);
            groupIds.add(group.getGroupId());
        }
    }

    /** The group of the friend with this user id, or null. */
    public Group getGroup(String userId) {
        for (String groupId : groupIds) {
            Group group = groupMap.get(groupId);
            if (group.getMembers() != null && !group.getMembers().isEmpty()
                    && userId.equals(group.getMembers().get(0).getUserId())) {
                return group;
            }
        }
        return null;
    }

    public void removeGroup(String groupId) {
        groupMap.remove(groupId);
        // Removes only the first matching entry from the list.
        groupIds.remove(groupId);
    }
}
