package com.minofen.papa.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.minofen.papa.util.CDialog;

/**
 * The reminder that protection needs GPS, on the counter or the home panel: confirm opens the
 * location settings.
 */
class GpsDialogListener implements CDialog.DialogClickListener {
    private final Fragment fragment;

    GpsDialogListener(Fragment fragment) {
        this.fragment = fragment;
    }

    private CDialog dialog() {
        return fragment instanceof CounterFragment ? ((CounterFragment) fragment).gpsDialog
                : ((MainFragment) fragment).gpsDialog;
    }

    @Override
    public void onConfirm() {
        dialog().dismissDialog();
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel2() {
        dialog().dismissDialog();
    }
}
