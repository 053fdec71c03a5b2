/*
 * Groups the image-based activity slots of a response. The active page, active window, center
 * activity, startup page, suspended page and warning ad are single ActivityBean slots, and the
 * guide pages form a list. Each ActivityBean holds a link, an id, an open type, an order value and
 * a picture link as strings. The class extends ResponseResult, so these slots travel alongside
 * whatever that base class carries. Any slot left unset stays null, so readers must check each one
 * before use.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动资料图info
 *
 */
public class ActivityInfo extends ResponseResult {


    private ActivityBean activePage;
    private ActivityBean activeWindow;
    private ActivityBean centerActive;
    /**
     * The guide pages are the only slot held as a list. The getter returns the stored list itself,
     * so changes made through it reach this object.
     */
    private List<ActivityBean> guidePages;
    private ActivityBean startupPage;
    private ActivityBean suspendedPage;
    private ActivityBean warningAd;

    public ActivityBean getActivePage() {
        return activePage;
    }

    public ActivityBean getActiveWindow() {
        return activeWindow;
    }

    public ActivityBean getCenterActive() {
        return centerActive;
    }

    public List<ActivityBean> getGuidePages() {
        return guidePages;
    }

    public ActivityBean getStartupPage() {
        return startupPage;
    }

    public ActivityBean getSuspendedPage() {
        return suspendedPage;
    }

    public ActivityBean getWarningAd() {
        return warningAd;
    }


    public void setActivePage(ActivityBean activePage) {
        this.activePage = activePage;
    }

    public void setActiveWindow(ActivityBean activeWindow) {
        this.activeWindow = activeWindow;
    }

    public void setCenterActive(ActivityBean centerActive) {
        this.centerActive = centerActive;
    }

    public void setGuidePages(List<ActivityBean> guidePages) {
        this.guidePages = guidePages;
    }

    public void setStartupPage(ActivityBean startupPage) {
        this.startupPage = startupPage;
    }

    public void setSuspendedPage(ActivityBean suspendedPage) {
        this.suspendedPage = suspendedPage;
    }

    public void setWarningAd(ActivityBean warningAd) {
        this.warningAd = warningAd;
    }

    /**
     * ActivityBean is declared as a non-static inner class. Each instance therefore belongs to an
     * enclosing ActivityInfo and must be created through one, as info.new ActivityBean().
     */
    public class ActivityBean implements Serializable {

        private String activityURL;

        private String id;

        private String openType;

        /**
         * The order value stays a string here and is never parsed or compared.
         * AppActivityBean.ADBean, by contrast, sorts on its own field of the same name.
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
