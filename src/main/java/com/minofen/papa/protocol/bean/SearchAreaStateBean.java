/*
 * Adds three string fields to ResponseResult; each accessor pair stores and returns its value
 * unchanged, and each field is null until set.
 */
package com.minofen.papa.protocol.bean;

public class SearchAreaStateBean extends ResponseResult {

    private String areaType;
    private String payType;
    /**
     * The id is a string, unlike the int ids in SafeAreaFriendBean.ListBean.
     */
    private String safeAreaId;

    public String getAreaType() {
        return areaType;
    }

    public String getPayType() {
        return payType;
    }

    public String getSafeAreaId() {
        return safeAreaId;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSafeAreaId(String safeAreaId) {
        this.safeAreaId = safeAreaId;
    }
}
