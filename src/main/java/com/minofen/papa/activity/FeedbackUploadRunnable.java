package com.minofen.papa.activity;

/**
 * Uploads the user's contact details set on the feedback agent, off the main thread.
 */
class FeedbackUploadRunnable implements Runnable {
    private final FeedBackActivity activity;

    FeedbackUploadRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.feedbackAgent.updateUserInfo();
    }
}
