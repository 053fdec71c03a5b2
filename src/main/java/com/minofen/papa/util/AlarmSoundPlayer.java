package com.minofen.papa.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.minofen.papa.R;

/**
 * The alarm sound of the main screen: played loud and on a loop until stopped.
 */
public class AlarmSoundPlayer {

    private final Context context;
    private MediaPlayer player;

    public AlarmSoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void play() {
        if (isPlaying()) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        player = MediaPlayer.create(context, R.raw.ding);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
