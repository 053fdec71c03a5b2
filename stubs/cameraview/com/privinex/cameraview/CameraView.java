// Stand-in for CameraView 1.x's CameraView (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview; the library is served only as 2.x, whose API differs). There is no camera
// here, and it reports as one with no picture would: the camera opens when its lifecycle owner resumes
// and closes when it pauses; a video capture writes its file with no frames in it, and ends when it is
// stopped or its longest duration has passed, handing the file to onVideoTaken. Listeners are called
// on the main thread.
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
import java.io.IOException;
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
    private File capturing;
    private final Runnable stopAtMaxDuration = new Runnable() {
        @Override
        public void run() {
            stopCapturingVideo();
        }
    };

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
        return capturing != null;
    }

    /** Records a video into file, or a file of its own in the app's cache when null. */
    public void startCapturingVideo(File file) {
        if (capturing != null) {
            return;
        }
        capturing = file != null ? file
                : new File(getContext().getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!capturing.exists() && !capturing.createNewFile()) {
                throw new IOException("can't create " + capturing);
            }
        } catch (IOException e) {
            capturing = null;
            reportError(e.getMessage());
            return;
        }
        if (videoMaxDuration > 0) {
            mainHandler.postDelayed(stopAtMaxDuration, videoMaxDuration);
        }
    }

    public void stopCapturingVideo() {
        if (capturing == null) {
            return;
        }
        mainHandler.removeCallbacks(stopAtMaxDuration);
        final File video = capturing;
        capturing = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onVideoTaken(video);
                }
            }
        });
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
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CameraListener listener : listeners) {
                        listener.onCameraOpened(new CameraOptions());
                    }
                }
            });
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void close() {
            stopCapturingVideo();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CameraListener listener : listeners) {
                        listener.onCameraClosed();
                    }
                }
            });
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
