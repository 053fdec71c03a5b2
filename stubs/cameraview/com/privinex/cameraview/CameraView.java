// Stand-in for CameraView 1.x's CameraView (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview; the library is served only as 2.x, whose API differs). There is no camera
// here: when its lifecycle owner resumes, opening the camera fails and the listeners get
// onCameraError (on the main thread); a video capture fails the same way, so no video is taken.
package com.privinex.cameraview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LifecycleObserver lifecycleObserver = new CameraLifecycle();

    private Lifecycle lifecycle;
    private SessionType sessionType = SessionType.VIDEO;
    private long videoMaxSize;
    private int videoMaxDuration;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    /** Opens the camera each time owner resumes (it never opens here, so nothing is closed on pause). */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(lifecycleObserver);
        }
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(lifecycleObserver);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Largest video file, in bytes. */
    public void setVideoMaxSize(long videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    /** Longest video, in milliseconds. */
    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public boolean isCapturingVideo() {
        return false;
    }

    /** Would record a video into file (or a file of its own when null); no camera here. */
    public void startCapturingVideo(File file) {
        reportError("no camera here: no " + sessionType + " captured");
    }

    public void stopCapturingVideo() {
        // nothing is being captured
    }

    /** Would switch between the back and the front camera; there is none. */
    public void toggleFacing() {
    }

    private void reportError(String message) {
        final CameraException exception = new CameraException(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onCameraError(exception);
                }
            }
        });
    }

    private class CameraLifecycle implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void open() {
            reportError("no camera here: the camera can't be opened");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void destroy() {
            if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycle = null;
            }
        }
    }
}
