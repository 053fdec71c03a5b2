/*
 * Re-adds the saved stream as a small, newly subscribed view at its saved index.
 */
package com.privinex.ui.video;

class ViewRestoreRunnable implements Runnable {
    final ViewRestoreCallBack callBack;

    ViewRestoreRunnable(ViewRestoreCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.activity.addStreamView(callBack.item, false, false, callBack.index);
    }
}
