package com.minofen.papa.adapter;

import android.content.Context;

/**
 * Told that the person picked in the contacts picker was invited.
 */
public interface InviteCallback {
    void onInviteSuccess(Context context);
}
