package com.minofen.papa.protocol.bean;

import java.util.List;

/**
 * The user's friend groups.
 */
public class LoadGroupsResult extends ResponseResult {
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }
}
