/*
 * Builds the headers ApiRequestSender attaches to each request: client and device identity, the
 * saved token, JSON content negotiation, the app language, and the nonce, timestamp and signature
 * taken from the given RequestSign.
 */
package com.minofen.papa.mvp.http;

import android.content.Context;
import android.text.TextUtils;

import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.PreferenceUtil;

import okhttp3.Headers;

public class RequestHeaders {
    public static Headers buildHeaders(Context context, RequestSign requestSign) {
        // Fall back through the available device identifiers until one is non-empty
        String deviceID = DensityUtil.getPrimaryDeviceId(context);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = DensityUtil.getSecondaryDeviceId(context);
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = DensityUtil.getFallbackDeviceId(context);
            }
        }

        Headers.Builder builder = new Headers.Builder();
        builder.add("Client-Version", DensityUtil.getClientVersion(context));
        builder.add("Client-Type", "3");
        builder.add("Device-ID", deviceID);
        builder.add("OS-Version", DensityUtil.getOsVersion());
        builder.add("Device-Type", DensityUtil.getDeviceType());
        // Falls back to an empty string when nothing is saved under the token key, so the header
        // is always added.
        builder.add("Token", PreferenceUtil.getString(context, "token", ""));
        builder.add("Accept", "application/json");
        builder.add("Content-type", "application/json;charset=utf-8");
        // The nonce, timestamp and signature all come from the same RequestSign passed in; the
        // first two are turned into text with String.valueOf.
        builder.add("R-Digit", String.valueOf(requestSign.getNonce()));
        builder.add("Timestamp", String.valueOf(requestSign.getTimestamp()));
        builder.add("Sign", requestSign.getSignature());
        builder.add("App-Lang", AppHelper.getAppLanguage());
        return builder.build();
    }
}
