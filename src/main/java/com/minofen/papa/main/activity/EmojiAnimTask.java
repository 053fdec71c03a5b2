/*
 * Posted to the main looper on each EmojiLongPressTask tick: animates a fresh image of the task's
 * drawable and adds its emoji to the tray.
 */
package com.minofen.papa.main.activity;

class EmojiAnimTask implements Runnable {
    final EmojiLongPressTask task;

    EmojiAnimTask(EmojiLongPressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.setSendAnim(task.activity.createImage(task.drawable), task.positions);
        task.activity.refreshSendEmojiList(task.emoji);
    }
}
