/*
 * A Runnable that ReverseGeocodeListener posts with runOnUiThread; run opens the listener's member
 * dialog with the resolved address.
 */
package com.minofen.papa.main.activity;

class ShowMemberDialogTask implements Runnable {
    final MapFriendActivity.ReverseGeocodeListener listener;
    final String address;

    ShowMemberDialogTask(MapFriendActivity.ReverseGeocodeListener listener, String address) {
        this.listener = listener;

        this.address = address;
    }

    @Override
    public void run() {
        listener.activity.showMemberDialog(listener.member, address);
    }
}
