package com.minofen.papa.protocol.bean;

import android.graphics.Bitmap;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * What a share sends: title, text, link and share type, with the optional image, SMS
 * number and Weibo handler.
 */
public class Product {
    private String productName;
    private String productDesc;
    private String shareUrl;
    private String shareType;
    private String mobile;
    private Bitmap bitmap;
    private WbShareHandler shareHandler;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public WbShareHandler getShareHandler() {
        return shareHandler;
    }

    public void setShareHandler(WbShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }
}
