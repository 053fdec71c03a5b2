package com.minofen.papa.util;

/**
 * The pay-or-share choice offered with a share: the screen that offers it implements
 * ShareCallback.
 */
public class ShareHelper {

    public interface ShareCallback {
        void payByWechat();

        void payByAlipay();

        /** The user closed the choice without paying. */
        void onPayIgnored();
    }
}
