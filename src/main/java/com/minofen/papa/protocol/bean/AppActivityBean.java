/*
 * Holds the ad and activity slots of a response, each a list of ADBean, plus the isAdOpen string.
 * ADBean implements Comparable, so a slot's list can be put in order with Collections.sort,
 * highest orderVal first. Nothing in this class sorts the lists. They are stored and returned as
 * given, and unset slots stay null.
 */
package com.minofen.papa.protocol.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AppActivityBean extends ResponseResult {

    private List<ADBean> activePages;

    private List<ADBean> findScreenAds;

    private List<ADBean> guidePages;

    private List<ADBean> homeSuspendedAds;

    private List<ADBean> homeSuspendedWindowAds;

    /**
     * isAdOpen is a string, not a boolean. This class does not interpret it, so callers decide
     * which values mean the ads are on.
     */
    private String isAdOpen;
    private List<ADBean> messageScreenAds;
    private List<ADBean> startupAdPages;

    private List<ADBean> startupPage;

    private List<ADBean> suspendedPage;

    private List<ADBean> warningAd;

    public List<ADBean> getActivePages() {
        return activePages;
    }

    public List<ADBean> getFindScreenAds() {
        return findScreenAds;
    }

    public List<ADBean> getGuidePages() {
        return guidePages;
    }

    public List<ADBean> getHomeSuspendedAds() {
        return homeSuspendedAds;
    }

    public List<ADBean> getHomeSuspendedWindowAds() {
        return homeSuspendedWindowAds;
    }

    public String getIsAdOpen() {
        return isAdOpen;
    }

    public List<ADBean> getMessageScreenAds() {
        return messageScreenAds;
    }

    public List<ADBean> getStartupAdPages() {
        return startupAdPages;
    }

    public List<ADBean> getStartupPage() {
        return startupPage;
    }

    public List<ADBean> getSuspendedPage() {
        return suspendedPage;
    }

    public List<ADBean> getWarningAd() {
        return warningAd;
    }

    public void setActivePages(List<ADBean> activePages) {
        this.activePages = activePages;
    }

    public void setFindScreenAds(List<ADBean> findScreenAds) {
        this.findScreenAds = findScreenAds;
    }

    public void setGuidePages(List<ADBean> guidePages) {
        this.guidePages = guidePages;
    }

    public void setHomeSuspendedAds(List<ADBean> homeSuspendedAds) {
        this.homeSuspendedAds = homeSuspendedAds;
    }

    public void setHomeSuspendedWindowAds(List<ADBean> homeSuspendedWindowAds) {
        this.homeSuspendedWindowAds = homeSuspendedWindowAds;
    }

    public void setIsAdOpen(String isAdOpen) {
        this.isAdOpen = isAdOpen;
    }

    public void setMessageScreenAds(List<ADBean> messageScreenAds) {
        this.messageScreenAds = messageScreenAds;
    }

    public void setStartupAdPages(List<ADBean> startupAdPages) {
        this.startupAdPages = startupAdPages;
    }

    public void setStartupPage(List<ADBean> startupPage) {
        this.startupPage = startupPage;
    }

    public void setSuspendedPage(List<ADBean> suspendedPage) {
        this.suspendedPage = suspendedPage;
    }

    public void setWarningAd(List<ADBean> warningAd) {
        this.warningAd = warningAd;
    }

    /**
     * A static nested class, so instances stand alone. It implements the raw Comparable type,
     * which is why compareTo takes an Object and checks the type itself.
     */
    public static class ADBean implements Serializable, Comparable {

        private String activityURL;

        private String id;

        private String openType;

        /**
         * The order value is kept as text. It is turned into a number only inside compareTo.
         */
        private String orderVal;

        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getId() {
            return id;
        }

        public String getOpenType() {
            return openType;
        }

        public String getOrderVal() {
            return orderVal;
        }

        public String getPicURL() {
            return picURL;
        }

        // 按orderVal从大到小排序，空值按0处理
        @Override
        public int compareTo(@NonNull Object o) {
            // An argument that is not an ADBean falls through to 0 and is treated as equal.
            if (o instanceof ADBean) {
                ADBean listBean = (ADBean) o;
                // A null or empty orderVal counts as "0". Any other text goes through
                // Integer.valueOf, so a non-numeric value such as "a1" throws
                // NumberFormatException in the middle of a sort.
                Integer newDetailWeight = Integer.valueOf(TextUtils.isEmpty(listBean.getOrderVal()) ? "0" : listBean.getOrderVal());
                Integer oldDetailWeight = Integer.valueOf(TextUtils.isEmpty(orderVal) ? "0" : orderVal);
                // Returns 1 when this bean's weight is lower, which places it after the other. For
                // example, with this bean at "2" and the other at "5", 2 < 5 gives 1, so "5" sorts
                // first. Equal weights take the else branch and return -1.
                if (oldDetailWeight < newDetailWeight) {
                    return 1;
                } else {
                    return -1;
                }
            }
            return 0;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setOrderVal(String orderVal) {
            this.orderVal = orderVal;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }
}
