/*
 * Main-looper task that flushes the activity's emoji tray through onSend once repeating has
 * stopped.
 */
package com.minofen.papa.main.activity;

class EmojiSendTask implements Runnable {
    final EmojiLongPressTask task;

    EmojiSendTask(EmojiLongPressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onSend();
    }
}
