package com.minofen.papa.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A part of the text message to the new contact was sent, or not.
 */
class SentSmsReceiver extends BroadcastReceiver {
    private final CompleteContactFragment fragment;

    SentSmsReceiver(CompleteContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.smsEnabled = getResultCode() == Activity.RESULT_OK;
    }
}
