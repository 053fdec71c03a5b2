/*
 * Runs on a worker thread while the activity's isLong flag stays true, posting an EmojiAnimTask to
 * the main looper about every 100 ms, so each tick animates and counts one more emoji. Once isLong
 * turns false, it posts a single EmojiSendTask 1000 ms later to flush the tray.
 */
package com.minofen.papa.main.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.minofen.papa.group.config.Emoji;

class EmojiLongPressTask implements Runnable {
    final FriendVirtualChatActivity activity;
    final Drawable drawable;
    final int[] positions;
    final Emoji emoji;

    EmojiLongPressTask(FriendVirtualChatActivity activity, Drawable drawable, int[] positions,
                       Emoji emoji) {
        this.activity = activity;
        this.drawable = drawable;
        this.positions = positions;
        this.emoji = emoji;
    }

    @Override
    public void run() {
        while (activity.isLong) {
            if (activity.isLong) {
                new Handler(Looper.getMainLooper()).post(new EmojiAnimTask(this));
            }
            try {
                // An interrupt is only printed, and the loop keeps polling isLong.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!activity.isLong) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new EmojiSendTask(this),1000);
        }
    }
}
