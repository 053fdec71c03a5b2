package com.minofen.papa.activity;

/**
 * Ends the test recording made when the user allowed the microphone.
 */
class StopRecordTask implements Runnable {
    private final IndexActivity activity;

    StopRecordTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaRecorder == null) {
            return;
        }
        try {
            activity.mediaRecorder.stop();
        } catch (RuntimeException e) {
            // nothing usable was recorded
        }
        activity.mediaRecorder.release();
        activity.mediaRecorder = null;
    }
}
