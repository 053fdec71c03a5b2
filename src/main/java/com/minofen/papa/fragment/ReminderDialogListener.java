package com.minofen.papa.fragment;

import android.content.Intent;
import android.provider.Settings;

import com.minofen.papa.util.CDialog;

/**
 * The reminder that the protection needs GPS: confirm opens the location settings.
 */
class ReminderDialogListener implements CDialog.DialogClickListener {
    private final AlarmFragment fragment;

    ReminderDialogListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.reminderDialog.dismissDialog();
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel2() {
        fragment.reminderDialog.dismissDialog();
    }
}
