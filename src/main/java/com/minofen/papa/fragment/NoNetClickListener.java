package com.minofen.papa.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The bar that says the network is off, on the older main screen's panels: opens its settings.
 */
class NoNetClickListener implements View.OnClickListener {
    private final Fragment fragment;

    NoNetClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
