/*
 * Carries two values: the remaining trial count and how long the alarm lasted.
 */
package com.minofen.papa.protocol.bean;

public class CancelWarning extends ResponseResult {

    /**
     * 剩余试用次数
     */
    private int trialNum = -1;
    /**
     * 报警持续的时长
     */
    private long warningDurationTime;

    /**
     * trialNum starts at -1 rather than 0. A count that was never set therefore reads as -1 and
     * can be told apart from zero tries left.
     */
    public int getTrialNum() {
        return trialNum;
    }

    public long getWarningDurationTime() {
        return warningDurationTime;
    }

    public void setTrialNum(int trialNum) {
        this.trialNum = trialNum;
    }

    public void setWarningDurationTime(long warningDurationTime) {
        this.warningDurationTime = warningDurationTime;
    }
}
