package com.minofen.papa.bluetooth;

import com.minofen.papa.protocol.bean.ResponseResult;

import java.util.List;

/**
 * The user's alarm device as the server reports it (bind list and scan query): its binding
 * records and its switches ("1" on, "0" off).
 */
public class PapaDevice extends ResponseResult {

    private List<BindMessages> bindMessages;
    // what a 3 s press does: "1" ring, "2" start protection, "3" fake call
    private String longPressOperateType;
    private String alarmLoseVoiceSwitch;
    private String mobileLoseVoiceSwitch;
    private String mobileLoseNoticeSwitch;

    public List<BindMessages> getBindMessages() {
        return bindMessages;
    }

    public String getLongPressOperateType() {
        return longPressOperateType;
    }

    public String getAlarmLoseVoiceSwitch() {
        return alarmLoseVoiceSwitch;
    }

    public void setAlarmLoseVoiceSwitch(String alarmLoseVoiceSwitch) {
        this.alarmLoseVoiceSwitch = alarmLoseVoiceSwitch;
    }

    public String getMobileLoseVoiceSwitch() {
        return mobileLoseVoiceSwitch;
    }

    public void setMobileLoseVoiceSwitch(String mobileLoseVoiceSwitch) {
        this.mobileLoseVoiceSwitch = mobileLoseVoiceSwitch;
    }

    public String getMobileLoseNoticeSwitch() {
        return mobileLoseNoticeSwitch;
    }

    public void setMobileLoseNoticeSwitch(String mobileLoseNoticeSwitch) {
        this.mobileLoseNoticeSwitch = mobileLoseNoticeSwitch;
    }
}
