/*
 * Carries a payment response: alongside whatever ResponseResult supplies, it holds a list of
 * purchasable items, a payment status string, and the user's name and icon. Each ItemsListBean
 * describes one item with its prices, flags, and a local isCheak selection flag that starts false.
 * The outer bean only stores and hands back the list reference; it computes nothing from the
 * items.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class PayMentBean extends ResponseResult {

    /**
     * Null until setItemsList is called. getItemsList returns this same reference, so changes made
     * through it change the bean's contents.
     */
    private List<ItemsListBean> itemsList;

    private String paymentStatus;
    private String userIcon;
    private String userName;

    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Static and Serializable on its own, so an item can be created and serialized without an
     * enclosing PayMentBean.
     */
    public static class ItemsListBean implements Serializable {
        private int averagePrice;
        private String bbpFlag;
        private int itemId;
        private String itemName;
        private int itemPrice;
        private String itemStatus;
        private int originalPrice;
        /**
         * No other field here relates to it. setCheak and isCheak expose it as the boolean bean
         * property cheak, so JavaBean tools see that name rather than isCheak. The explicit false
         * matches the default.
         */
        private boolean isCheak = false;

        public int getAveragePrice() {
            return averagePrice;
        }

        public String getBbpFlag() {
            return bbpFlag;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        public String getItemStatus() {
            return itemStatus;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public boolean isCheak() {
            return isCheak;
        }

        public void setAveragePrice(int averagePrice) {
            this.averagePrice = averagePrice;
        }

        public void setBbpFlag(String bbpFlag) {
            this.bbpFlag = bbpFlag;
        }

        public void setCheak(boolean cheak) {
            isCheak = cheak;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(int itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemStatus(String itemStatus) {
            this.itemStatus = itemStatus;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
