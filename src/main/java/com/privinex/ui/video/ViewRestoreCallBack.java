/*
 * Handles the result of unsubscribing the former main stream. On success it re-adds that stream as
 * a small view at its saved index on the UI thread; errors are ignored.
 */
package com.privinex.ui.video;

import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.util.StreamItem;

class ViewRestoreCallBack implements VideoCallManager.PajfCallBack {
    final VideoActivity activity;
    final StreamItem item;

    final int index;

    ViewRestoreCallBack(VideoActivity activity, StreamItem item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ViewRestoreRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
