/*
 * Records a video through the camera view and returns the recorded file's Uri to the caller. The
 * record button toggles the recording flag, starts the elapsed-seconds counter and starts or stops
 * capture. When the camera reports a finished file, the UI is reset, the file's Uri is kept in
 * videoUri, and VideoPreviewActivity is opened for it. When that preview returns RESULT_OK, the
 * stored Uri becomes this activity's result and the activity closes. videoUri is written to the
 * saved instance state so the result can still be delivered if the activity is recreated while the
 * preview is showing.
 */
package com.privinex.dg.gdlibrary.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;

import com.privinex.cameraview.CameraView;
import com.privinex.cameraview.SessionType;
import com.privinex.cameraview.CameraException;
import com.privinex.cameraview.CameraListener;
import com.privinex.cameraview.CameraOptions;
import com.privinex.dg.gdlibrary.R;

import java.io.File;

/**
 * 录像
 */
public class CaptureVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private CameraView cameraView;

    private RecordVideoButton recordButton;

    private Chronometer timer;

    /**
     * Flipped on every record tap and reset to false in onVideoTaken, so the button icon and the
     * next tap's action stay in step with the camera.
     */
    private boolean recording = false;

    /**
     * Null until onVideoTaken stores the recorded file's Uri; it is also restored from "VIDEO_KEY"
     * after recreation.
     */
    private Uri videoUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the request code used in onVideoTaken; a cancelled preview falls through
        // and leaves this activity open so the user can record again.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            // Relies on videoUri having been set by onVideoTaken, or by onRestoreInstanceState
            // after a recreation.
            Log.v("onActivityResult", "FileUri:" + videoUri.toString());
            Intent result = new Intent();
            result.setData(videoUri);
            setResult(Activity.RESULT_OK, result);
            if (!isFinishing())
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gd_record) {
            // The flag flips before anything else, so the icon changes even when capture is
            // already running and nothing new is started.
            recording = !recording;
            recordButton.setRecording(recording);
            if (recording) {
                // A tap that turns recording on while the camera is still capturing starts no
                // second capture.
                if (!cameraView.isCapturingVideo()) {
                    switchCameraButton.setVisibility(View.GONE);
                    timer.setVisibility(View.VISIBLE);
                    // Resetting the base to now makes the tick listener count seconds from zero
                    // for this take.
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();
                    // The cast selects the File overload; the file that gets previewed is the one
                    // later reported to onVideoTaken.
                    cameraView.startCapturingVideo((File) null);
                }
            } else {
                // Only asks the camera to stop; the timer, the switch button and the preview are
                // handled when onVideoTaken fires.
                cameraView.stopCapturingVideo();
            }
        } else if (id == R.id.gd_switch_camera) {
            cameraView.toggleFacing();
        }
    }

    ImageButton switchCameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_activity_capture_video);
        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.hide();
        recordButton = (RecordVideoButton) findViewById(R.id.gd_record);
        recordButton.setOnClickListener(this);
        cameraView = (CameraView) findViewById(R.id.gd_camera);
        cameraView.setSessionType(SessionType.VIDEO);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(captureListener);
        switchCameraButton = (ImageButton) findViewById(R.id.gd_switch_camera);
        switchCameraButton.setOnClickListener(this);
        timer = (Chronometer) findViewById(R.id.gd_timer);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Whole seconds since the base was set. For example, 7 s shows "07" and 75 s shows
                // "60", so the display never goes past the 60 s cap set in onCameraOpened.
                int count = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                String leftTime;
                if (count < 10) {
                    leftTime = "0" + count;
                } else if (count > 60) {
                    leftTime = "60";
                } else {
                    leftTime = count + "";
                }
                chronometer.setText(leftTime);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState; a missing key leaves videoUri
        // unchanged.
        String uri = savedInstanceState.getString("VIDEO_KEY");
        if (null != uri) {
            videoUri = Uri.parse(uri);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoUri != null) {
            outState.putString("VIDEO_KEY", videoUri.toString());
        }
    }

    private CameraListener captureListener = new CameraListener() {
        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
            super.onCameraOpened(options);
            // Applied each time the camera opens: 300 * 1024 * 1024 = 314,572,800 bytes, and 60 *
            // 1000 = 60,000 ms.
            cameraView.setVideoMaxSize(300 * 1024 * 1024);
            cameraView.setVideoMaxDuration(60 * 1000);
        }

        @Override
        public void onVideoTaken(File file) {
            super.onVideoTaken(file);
            // Restores the idle UI and the recording flag so the next tap starts a fresh take.
            timer.stop();
            switchCameraButton.setVisibility(View.VISIBLE);
            timer.setVisibility(View.GONE);
            recording = false;
            Intent intent = new Intent(CaptureVideoActivity.this, VideoPreviewActivity.class);
            Uri uri = Uri.fromFile(file);
            // Stored before the preview is launched because onActivityResult returns this Uri, not
            // any data from the preview.
            videoUri = uri;
            intent.putExtra("video", uri);
            startActivityForResult(intent, 10001);
        }
    };
}
