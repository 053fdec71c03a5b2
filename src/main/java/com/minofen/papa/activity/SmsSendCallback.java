package com.minofen.papa.activity;

import android.content.Intent;
import android.net.Uri;

import com.minofen.papa.R;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.service.ServiceCallback;

import java.util.List;

/**
 * Writes the text message to the police (12110) with the user's last place, for the user to send.
 */
class SmsSendCallback implements ServiceCallback {
    private final CancelWarningActivity activity;

    SmsSendCallback(CancelWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrack(List<LocationBean> track) {
        activity.disMissProgressDialog();
        StringBuilder body = new StringBuilder(activity.getString(R.string.sms_110));
        if (!track.isEmpty()) {
            LocationBean last = track.get(track.size() - 1);
            body.append(' ').append(last.getAddress() == null ? "" : last.getAddress())
                    .append(" (").append(last.getLatitude()).append(", ").append(last.getLongtitude()).append(')');
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:12110"));
        intent.putExtra("sms_body", body.toString());
        activity.startActivity(intent);
    }
}
