/*
 * Signs a request once, at construction. sign reads the stored token, takes the current time in
 * milliseconds and a SecureRandom nonce, then passes token, timestamp, nonce, SALT and the JSON
 * body, concatenated, to Encryptor. The getters expose timestamp, nonce and signature so that they
 * can be sent with the request.
 */
package com.minofen.papa.protocol;

import android.text.TextUtils;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.Encryptor;
import com.minofen.papa.util.PreferenceUtil;

import java.security.SecureRandom;
import java.util.Calendar;

public class RequestSign {
    public static String SALT = "<SIGN_SALT>";
    private long timestamp;
    private String signature;
    private int nonce;

    public RequestSign() {
        sign("");
    }

    private void sign(String jsonString) {
        // Treats a null body as empty, so concatenation never appends the text "null".
        if(TextUtils.isEmpty(jsonString)){
            jsonString = "";
        }
        String token =PreferenceUtil.getString(BaseApplication.getInstance().getApplicationContext(), "token", "");
        timestamp = Calendar.getInstance().getTimeInMillis();
        SecureRandom random = new SecureRandom();
        // nextInt(10000) yields 0 to 9999 inclusive.
        nonce = random.nextInt(10000);
        // Parts are joined with no separator: timestamp 1000 and nonce 42 contribute "100042"
        // after the token.
        signature = Encryptor.getInstance().encrypt(token + timestamp + nonce + SALT + jsonString);
    }

    public int getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RequestSign(String jsonString) {
        sign(jsonString);
    }
}
