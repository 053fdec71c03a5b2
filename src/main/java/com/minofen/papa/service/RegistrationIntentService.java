package com.minofen.papa.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

/**
 * Registers the phone for Google push abroad; the token is kept in the "google_push_token"
 * preference, which the main screens send with the other push ids. This build holds no Google
 * push client, so no token can be obtained: a stored one is kept, none is made up.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = PreferenceUtil.getString(this, "google_push_token");
        if (TextUtils.isEmpty(token)) {
            LogUtil.debug("RegistrationIntentService: no Google push client, no token");
        }
    }
}
