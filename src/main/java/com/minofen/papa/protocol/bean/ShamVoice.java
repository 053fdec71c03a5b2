/*
 * Describes one list entry with display, file, purchase and price fields, plus a local running
 * flag and a record kind supplied at construction. There is no no-argument constructor, so an
 * instance can only be created by passing a record kind. Every other field starts as null, 0 or
 * false until its setter runs, and the accessors store and return values without checks.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 *   超大变声列表bean
 */

public class ShamVoice implements Serializable {

    /**
     * Local flag, explicitly initialized to false; setRunning changes it and getRunning reads it,
     * and no other code here depends on it.
     */
    private boolean running = false;
    private String desc;
    private String fileName;
    private String icon;
    private String id;
    private String isRecommend;
    private String kind;
    /**
     * The purchase state is a string, not a boolean, so callers compare text.
     */
    private String purchased;
    private String showState;
    private String title;
    private String priceDesc;
    private String payType;
    /**
     * Price is an int while priceDesc is a separate string, so setting one does not update the
     * other.
     */
    private int price;
    private String shortFileName;
    /**
     * Set by the constructor and still replaceable through setRecordKind.
     */
    private String recordKind;

    /**
     * The only constructor; a null record kind is accepted and stored as given.
     */
    public ShamVoice(String recordKind) {
        this.recordKind  = recordKind;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getKind() {
        return kind;
    }

    public String getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getPurchased() {
        return purchased;
    }

    public String getRecordKind() {
        return recordKind;
    }

    public boolean getRunning() {
        return running;
    }

    public String getShortFileName() {
        return shortFileName;
    }

    public String getShowState() {
        return showState;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public void setRecordKind(String recordKind) {
        this.recordKind = recordKind;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setShortFileName(String shortFileName) {
        this.shortFileName = shortFileName;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
