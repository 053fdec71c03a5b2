package com.minofen.papa.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The bar that says the location is off, on the older main screen's panels: opens its settings.
 */
class NoGpsClickListener implements View.OnClickListener {
    private final Fragment fragment;

    NoGpsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
