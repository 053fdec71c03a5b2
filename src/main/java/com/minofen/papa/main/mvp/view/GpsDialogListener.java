package com.minofen.papa.main.mvp.view;

import android.content.Intent;
import android.provider.Settings;

import com.minofen.papa.util.CDialog;

/**
 * The reminder that protection needs GPS: confirm opens the location settings.
 */
class GpsDialogListener implements CDialog.DialogClickListener {
    private final MainFragment fragment;

    GpsDialogListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.gpsDialog.dismissDialog();
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel2() {
        fragment.gpsDialog.dismissDialog();
    }
}
