package com.minofen.papa.util;

import android.app.Activity;
import android.content.Intent;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.LocationShareActivity;

/**
 * Sharing the user's location with friends: the tip that explains it, and the screen that shares
 * it.
 */
public class LocationShareHelper {
    private final Activity activity;
    private CDialog dialog;

    public LocationShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The tip about sharing the location with friends. */
    public void show() {
        dialog = new CDialog(activity, new CDialog.SingleActionListener() {
            @Override
            public void onOk() {
                dialog.dismissDialog();
            }
        });
        dialog.showSingleButtonDialog(activity.getString(R.string.location_share_tip));
    }

    public void share() {
        activity.startActivity(new Intent(activity, LocationShareActivity.class));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isDialogShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
