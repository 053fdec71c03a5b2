/*
 * Ties a brand name to the Android views that show it: an outer LinearLayout, a TextView title and
 * a LinearLayout content area. It also keeps a clicked flag and two texts, one for the clicked
 * state and one for the unclicked state. The class only stores these references. Changing the text
 * or showing the content is left to the code that reads hasClicked.
 */
package com.minofen.papa.protocol.bean;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

public class BrandBean implements Serializable{

    private TextView brand;
    private LinearLayout brandContent;
    private boolean hasClicked;
    private String clickedText;
    private String unClickedText;
    private String brandName;
    private LinearLayout brandTotal;

    /**
     * The full constructor. Its arguments start with brandTotal, even though that field is
     * assigned last, so the argument order must be matched exactly.
     */
    public BrandBean(LinearLayout brandTotal, TextView brand, LinearLayout brandContent, boolean hasClicked, String clickedText, String unClickedText, String brandName) {
        this.brand = brand;
        this.brandContent = brandContent;
        this.hasClicked = hasClicked;
        this.clickedText = clickedText;
        this.unClickedText = unClickedText;
        this.brandName = brandName;
        this.brandTotal = brandTotal;
    }

    public TextView getBrand() {
        return brand;
    }

    public LinearLayout getBrandContent() {
        return brandContent;
    }

    public String getBrandName() {
        return brandName;
    }

    public LinearLayout getBrandTotal() {
        return brandTotal;
    }

    public String getClickedText() {
        return clickedText;
    }

    public String getUnClickedText() {
        return unClickedText;
    }

    /**
     * The getter is named isHasClicked after the field name. It returns the stored flag unchanged.
     */
    public boolean isHasClicked() {
        return hasClicked;
    }

    public void setBrand(TextView brand) {
        this.brand = brand;
    }

    public void setBrandContent(LinearLayout brandContent) {
        this.brandContent = brandContent;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandTotal(LinearLayout brandTotal) {
        this.brandTotal = brandTotal;
    }

    public void setClickedText(String clickedText) {
        this.clickedText = clickedText;
    }

    public void setHasClicked(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }

    public void setUnClickedText(String unClickedText) {
        this.unClickedText = unClickedText;
    }

    /**
     * The short constructor sets only the title view and the flag. The content layout, the outer
     * layout, both texts and the brand name stay null, and their getters return null until the
     * setters run.
     */
    public BrandBean(TextView brand, boolean hasClicked){
        this.brand = brand;
        this.hasClicked = hasClicked;
    }
}
