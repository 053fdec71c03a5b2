/*
 * Reports customer service status: the remaining days, a grade, a deposit status and a deposit
 * price.
 */
package com.minofen.papa.protocol.bean;

/**
 * @ClassName CustomerServiceStatus
 *  客服状态查询
 *
 */
public class CustomerServiceStatus  extends ResponseResult{

    /**
     * 剩余天数
     */
    private int remainDays = 0;
    /**
     * 客服等级
     */
    private int grade = -1;

    /*
     * 资金缴纳状态
     */
    private String depositStatus;
    /**
     * 资金缴纳金额
     */
    private String depositPrice = "";

    /**
     * depositPrice starts as an empty string, so its getter returns "" rather than null when
     * unset. depositStatus has no default and can return null.
     */
    public String getDepositPrice() {
        return depositPrice;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    /**
     * grade defaults to -1 and remainDays to 0, so unset values read back as -1 and 0.
     */
    public int getGrade() {
        return grade;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }
}
