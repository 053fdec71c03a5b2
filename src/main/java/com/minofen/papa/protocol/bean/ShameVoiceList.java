/*
 * Carries two separate lists of ShamVoice entries on top of ResponseResult and returns the same
 * list references that were set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class ShameVoiceList extends ResponseResult implements Serializable {

    /**
     * Null until set; nothing in this class links this list to voiceList.
     */
    private List<ShamVoice> downlaodVoiceList;
    private List<ShamVoice> voiceList;

    public List<ShamVoice> getDownlaodVoiceList() {
        return downlaodVoiceList;
    }

    public List<ShamVoice> getVoiceList() {
        return voiceList;
    }

    public void setDownlaodVoiceList(List<ShamVoice> downlaodVoiceList) {
        this.downlaodVoiceList = downlaodVoiceList;
    }

    public void setVoiceList(List<ShamVoice> voiceList) {
        this.voiceList = voiceList;
    }
}
