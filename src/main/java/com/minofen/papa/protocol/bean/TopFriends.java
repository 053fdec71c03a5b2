package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Friends pinned to the top.
 */
public class TopFriends extends ResponseResult {
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class MembersBean implements Serializable {
        private String memberId;

        public String getMemberId() {
            return memberId;
        }
    }
}
