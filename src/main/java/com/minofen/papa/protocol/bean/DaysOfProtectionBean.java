/*
 * Carries the days-of-protection count, kept as a string.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * @ClassName DaysOfProtectionBean
 * 成长 - 获取守护天数
 *
 */
public class DaysOfProtectionBean extends ResponseResult implements Serializable {

    private String daysOfProtection;

    public String getDaysOfProtection() {
        return daysOfProtection;
    }

    public void setDaysOfProtection(String daysOfProtection) {
        this.daysOfProtection = daysOfProtection;
    }

    /**
     * Prints only daysOfProtection, for example DaysOfProtectionBean{daysOfProtection='12'}.
     * Nothing inherited from ResponseResult appears in the output.
     */
    @Override
    public String toString() {
        return "DaysOfProtectionBean{" +
                "daysOfProtection='" + daysOfProtection + '\'' +
                '}';
    }
}
