/*
 * Adds a count string and a list of prize records to ResponseResult, with the accessors written
 * above the field declarations, which Java permits. Each PrizeListBean holds one prize as plain
 * fields: a long drawingTime, an int id, and strings for the flags, the picture and the three
 * receive fields. Nothing here links count to the list length or checks any value.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralPrizeBean extends ResponseResult {
    /**
     * Count is a string kept apart from prizeList; nothing keeps it equal to prizeList.size().
     */
    public String getCount() {
        return count;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    private String count;

    private List<PrizeListBean> prizeList;

    /**
     * Static nested, so it can be built without an enclosing bean; id is an int and drawingTime is
     * a long, and both read 0 when never set.
     */
    public  static class PrizeListBean implements Serializable{

        private long drawingTime;
        /**
         * hasAddress, isDeliver and isEntity are strings rather than booleans, and their text is
         * stored without any check.
         */
        private String hasAddress;
        private int id;
        private String isDeliver;
        private String isEntity;
        private String name;
        private String picURL;
        /**
         * The three receive fields are independent strings; none of them requires the others, and
         * none is checked here.
         */
        private String receiveAddress;
        private String receiveMobile;
        private String receiveName;
        private String type;

        public long getDrawingTime() {
            return drawingTime;
        }

        public String getHasAddress() {
            return hasAddress;
        }

        public int getId() {
            return id;
        }

        public String getIsDeliver() {
            return isDeliver;
        }

        public String getIsEntity() {
            return isEntity;
        }

        public String getName() {
            return name;
        }

        public String getPicURL() {
            return picURL;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getType() {
            return type;
        }

        public void setDrawingTime(long drawingTime) {
            this.drawingTime = drawingTime;
        }

        public void setHasAddress(String hasAddress) {
            this.hasAddress = hasAddress;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeliver(String isDeliver) {
            this.isDeliver = isDeliver;
        }

        public void setIsEntity(String isEntity) {
            this.isEntity = isEntity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
