package com.minofen.papa.widget;

/**
 * Turns the recorder's upload icon while it spins, about 20 frames a second.
 */
class RotateThread extends Thread {
    private final AudioRecorderView view;

    RotateThread(AudioRecorderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.spinning) {
            view.rotateAngle = (view.rotateAngle + 15) % 360;
            view.postInvalidate();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
