/*
 * Links a member id to a remaining-time value for the poke feature; time is a long and reads 0
 * until set.
 */
package com.minofen.papa.protocol.bean;

/**
 * 戳一戳剩余时间
 */
public class PokeRemainTimeBean extends ResponseResult {

    private String memberId;
    private long time;

    public String getMemberId() {
        return memberId;
    }

    public long getTime() {
        return time;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
