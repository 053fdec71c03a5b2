package com.minofen.papa.widget;

/**
 * Runs once a MyGallery's fling has settled.
 */
class ControlsDismissTask implements Runnable {
    ControlsDismissTask(MyGallery gallery) {
    }

    @Override
    public void run() {
        MyGallery.flinging = false;
    }
}
