/*
 * Groups seven separately typed lists on top of ResponseResult. Each list is held as given and
 * returned by reference from its getter. Three element types (benefits, welfare, exchange) share
 * the same five string fields, and three ad types (first, second, third) share the same four. Each
 * is still its own static nested class, so a list of one cannot be assigned to a field of another.
 * The lottery element differs by carrying an int integral. Nothing in the file fills, checks or
 * copies the lists, and an unset list stays null.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralNewBean extends ResponseResult {
    /**
     * Each list field defaults to null, not to an empty list, until its setter runs, so readers
     * must handle null before iterating.
     */
    private List<BenefitsListBean> benefitsList;
    private List<ExchangeListBean> exchangeList;
    private List<FirstAdListBean> firstAdList;
    private List<LuckDrawListBean> luckDrawList;
    private List<SecondAdListBean> secondAdList;
    private List<ThirdAdListBean> thirdAdList;
    private List<WelfareListBean> welfareList;

    /**
     * Returns the stored list itself, not a copy; adding or removing through it changes this
     * bean's state.
     */
    public List<BenefitsListBean> getBenefitsList() {
        return benefitsList;
    }

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public List<FirstAdListBean> getFirstAdList() {
        return firstAdList;
    }

    public List<LuckDrawListBean> getLuckDrawList() {
        return luckDrawList;
    }

    public List<SecondAdListBean> getSecondAdList() {
        return secondAdList;
    }

    public List<ThirdAdListBean> getThirdAdList() {
        return thirdAdList;
    }

    public List<WelfareListBean> getWelfareList() {
        return welfareList;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible here too.
     */
    public void setBenefitsList(List<BenefitsListBean> benefitsList) {
        this.benefitsList = benefitsList;
    }

    public void setExchangeList(List<ExchangeListBean> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public void setFirstAdList(List<FirstAdListBean> firstAdList) {
        this.firstAdList = firstAdList;
    }

    public void setLuckDrawList(List<LuckDrawListBean> luckDrawList) {
        this.luckDrawList = luckDrawList;
    }

    public void setSecondAdList(List<SecondAdListBean> secondAdList) {
        this.secondAdList = secondAdList;
    }

    public void setThirdAdList(List<ThirdAdListBean> thirdAdList) {
        this.thirdAdList = thirdAdList;
    }

    public void setWelfareList(List<WelfareListBean> welfareList) {
        this.welfareList = welfareList;
    }

    /**
     * Static nested, so it can be created without an IntegralNewBean instance; its fields match
     * WelfareListBean and ExchangeListBean exactly, but the three types are not interchangeable.
     */
    public static class BenefitsListBean implements Serializable{

        private String activityURL;
        private String id;
        private String name;
        /**
         * Held as a plain string; no set of allowed values is enforced here.
         */
        private String openType;
        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOpenType() {
            return openType;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * Same five string fields as BenefitsListBean, but kept as a separate type, so edits to one
     * shape do not carry over to the other.
     */
    public static class WelfareListBean implements Serializable{

        private String activityURL;
        private String id;
        private String name;
        private String openType;
        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOpenType() {
            return openType;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * Unlike the other element types, it has no URL or openType, and its integral is an int, so an
     * absent value reads as 0 rather than null.
     */
    public static class LuckDrawListBean implements Serializable{

        private String id;
        /**
         * A primitive int: a value that is never set reads as 0, and nothing above 2147483647 can
         * be held.
         */
        private int integral;
        private String name;
        private String picURL;

        public String getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * The third type with the BenefitsListBean shape; changing its fields does not affect the
     * other two.
     */
    public static class ExchangeListBean implements Serializable{

        private String activityURL;
        private String id;
        private String name;
        private String openType;
        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOpenType() {
            return openType;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * Shares its four string fields (activityId, activityURL, openType, picURL) with
     * ThirdAdListBean and FirstAdListBean; the only difference among the three is the type name.
     */
    public static class SecondAdListBean  implements Serializable{

        /**
         * Named activityId here, while the benefit-style types use id for their identifier field.
         */
        private String activityId;
        private String activityURL;
        private String openType;
        private String picURL;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityURL() {
            return activityURL;
        }

        public String getOpenType() {
            return openType;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * Same fields as SecondAdListBean, kept as a distinct type; it is not the ThirdAdListBean
     * nested in MineAlarmAdBean, which has a different set of fields.
     */
    public static class ThirdAdListBean  implements Serializable{

        private String activityId;
        private String activityURL;
        private String openType;
        private String picURL;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityURL() {
            return activityURL;
        }

        public String getOpenType() {
            return openType;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }

    /**
     * Same four fields as the other two ad types; as with them, every field is a string and stays
     * null until set.
     */
    public static class FirstAdListBean  implements Serializable{

        private String activityId;
        private String activityURL;
        private String openType;
        private String picURL;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityURL() {
            return activityURL;
        }

        public String getOpenType() {
            return openType;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }
}
