package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The recorder's status on the warning screen (types as AudioRecordEvent's): a denied microphone,
 * a recording done and uploading, uploaded, not uploaded (kept for a retry) or failed.
 */
class AudioStatusReceiver extends BroadcastReceiver {
    private final CancelWarningActivity activity;

    AudioStatusReceiver(CancelWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("type", 0)) {
            case 2:
                activity.onAudioDenied();
                break;
            case 6:
                activity.audioRecorderView.stopTiming();
                activity.audioRecorderView.setShowTimeMode(12);
                break;
            case 3:
                activity.audioRecorderView.setShowTimeMode(13);
                break;
            case 5:
                activity.audioFilePath = intent.getStringExtra("voicePath");
                activity.audioDuration = intent.getIntExtra("duration", 0);
                activity.audioRecorderView.setShowTimeMode(14);
                break;
            case 4:
                activity.audioRecorderView.stopTiming();
                activity.audioRecorderView.setShowTimeMode(15);
                break;
            default:
                break;
        }
    }
}
