package com.minofen.papa.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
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

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the surroundings during a warning (16-bit mono PCM from the microphone, kept as a WAV file)
 * and uploads the recording (uploadVoice, request 120).
 * It records for PapaConstants.warningDealTime (30 s when that is not set), then uploads and stops
 * itself; stopping it earlier drops the recording.
 * <p>
 * Progress goes out as broadcasts "audio_start", "audio_end", "audio_upload_start",
 * "audio_upload_end" (the main screen's SOS state) and as AudioRecordEvent on the event bus (the
 * warning screen).
 */
public class AudioRecorderService extends Service implements ProtocolClient.EventCallback {

    private static final int DEFAULT_RECORD_MS = 30 * 1000;
    private static final int SAMPLE_RATE = 8000;
    private static final int CHUNK_MS = 100;
    /** 16-bit mono: what the microphone gives in CHUNK_MS. */
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 * CHUNK_MS / 1000;
    private static final int WAV_HEADER_BYTES = 44;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProtocolClient protocolClient;
    private AudioRecord recorder;
    private RandomAccessFile out;
    private String voicePath;
    private long startTime;
    private int duration;
    private boolean uploading;

    private final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && readChunk()) {
                handler.postDelayed(this, CHUNK_MS);
            }
        }
    };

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
        voicePath = AppHelper.getVoicesDir() + "warning_" + System.currentTimeMillis() + ".wav";
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(CHUNK_BYTES * 4,
                            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            out = new RandomAccessFile(voicePath, "rw");
            out.setLength(0);
            out.write(new byte[WAV_HEADER_BYTES]);
            recorder.startRecording();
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
        handler.postDelayed(readTask, CHUNK_MS);
        handler.postDelayed(stopTask, recordMs);
    }

    /** Appends what the microphone has heard since the last read to the file. */
    private boolean readChunk() {
        byte[] chunk = new byte[CHUNK_BYTES];
        int read = recorder.read(chunk, 0, chunk.length, AudioRecord.READ_NON_BLOCKING);
        try {
            if (read > 0) {
                out.write(chunk, 0, read);
            }
            return read >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    private void finishRecording() {
        handler.removeCallbacks(readTask);
        boolean recorded = readChunk();
        try {
            recorder.stop();
            recorded &= out.length() > WAV_HEADER_BYTES;
            writeWavHeader((int) out.length() - WAV_HEADER_BYTES);
        } catch (Exception e) {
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

    /** The 44-byte RIFF/WAVE header of 16-bit mono PCM at SAMPLE_RATE, for dataBytes of sound. */
    private void writeWavHeader(int dataBytes) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataBytes).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(dataBytes);
        out.seek(0);
        out.write(header.array());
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
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // nothing more is written to it
            }
            out = null;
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
