package com.minofen.papa.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.minofen.papa.audio.AudioRecordEvent;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.LogUtil;

/**
 * Records the surroundings during a warning and uploads the recording (uploadVoice, request 120).
 * It records for PapaConstants.warningDealTime (30 s when that is not set), then uploads and stops
 * itself; stopping it earlier drops the recording.
 * <p>
 * Progress goes out as broadcasts "audio_start", "audio_end", "audio_upload_start",
 * "audio_upload_end" (the main screen's SOS state) and as AudioRecordEvent on the event bus (the
 * warning screen).
 */
public class AudioRecorderService extends Service implements ProtocolClient.EventCallback {

    private static final int DEFAULT_RECORD_MS = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProtocolClient protocolClient;
    private MediaRecorder recorder;
    private String voicePath;
    private long startTime;
    private int duration;
    private boolean uploading;

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        protocolClient = ClientHolder.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recorder != null || uploading) {
            // already at work for this warning
            return START_NOT_STICKY;
        }
        if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            report(new AudioRecordEvent(2));
            stopSelf();
            return START_NOT_STICKY;
        }
        startRecording();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(stopTask);
        releaseRecorder();
        protocolClient.removeCallback(this);
        super.onDestroy();
    }

    private void startRecording() {
        voicePath = AppHelper.getVoicesDir() + "warning_" + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.e("AudioRecorderService", "recording not started: " + e);
            releaseRecorder();
            report(new AudioRecordEvent(4));
            stopSelf();
            return;
        }
        startTime = System.currentTimeMillis();
        sendBroadcast(new Intent("audio_start"));
        int recordMs = PapaConstants.warningDealTime > 0 ? PapaConstants.warningDealTime : DEFAULT_RECORD_MS;
        handler.postDelayed(stopTask, recordMs);
    }

    private void finishRecording() {
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded
            recorded = false;
        }
        releaseRecorder();
        sendBroadcast(new Intent("audio_end"));
        if (!recorded) {
            report(new AudioRecordEvent(4));
            stopSelf();
            return;
        }
        duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        report(new AudioRecordEvent(6, voicePath, duration));
        uploading = true;
        sendBroadcast(new Intent("audio_upload_start"));
        // the newest callback hears the reply first
        protocolClient.removeCallback(this);
        protocolClient.addCallback(this);
        ApiRequestSender.getInstance().uploadVoice(protocolClient, voicePath, duration);
    }

    /** Posts the event, and tells the screens that listen for the recorder's status broadcast. */
    private void report(AudioRecordEvent event) {
        EventBusHelper.getInstance().post(event);
        sendBroadcast(new Intent("com.minofen.papa.audio.recorder.status").putExtra("type", event.type)
                .putExtra("voicePath", event.voicePath).putExtra("duration", event.duration));
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public boolean eventCallback(int requestId, int status, String msg, Object reply) {
        if (requestId != 120 || !uploading) {
            return false;
        }
        uploading = false;
        sendBroadcast(new Intent("audio_upload_end"));
        if (status == 0) {
            report(new AudioRecordEvent(3, voicePath, duration));
        } else {
            report(new AudioRecordEvent(5, voicePath, duration));
        }
        stopSelf();
        return true;
    }
}
