package com.minofen.papa.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ShamVoice;

/**
 * Plays one sham voice at a time: a downloaded copy from its file, or else from its address. The
 * voice is marked running, and its play button selected, while it plays.
 */
public class ShamVoicePlayer {

    private final Context context;
    private MediaPlayer player;
    private ShamVoice playing;
    private ImageView button;

    public ShamVoicePlayer(Context context) {
        this.context = context;
    }

    /** Plays the downloaded copy when there is one, else streams it. */
    public void play(ShamVoice voice, boolean countPlay, ImageView playButton) {
        if (VoiceFileUtil.isDownloaded(voice.getId(), voice.getFileName())) {
            playLocal(voice, playButton);
        } else {
            playRemote(voice, countPlay, playButton);
        }
    }

    public void playLocal(ShamVoice voice, ImageView playButton) {
        start(voice, VoiceFileUtil.fileOf(voice.getId(), voice.getFileName()).getAbsolutePath(), playButton);
    }

    public void playRemote(ShamVoice voice, boolean countPlay, ImageView playButton) {
        start(voice, voice.getFileName(), playButton);
    }

    private void start(ShamVoice voice, String source, ImageView playButton) {
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        playing = voice;
        button = playButton;
        voice.setRunning(true);
        if (button != null) {
            button.setSelected(true);
        }
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(context, R.string.audio_play_failed, Toast.LENGTH_SHORT).show();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != null) {
            playing.setRunning(false);
            playing = null;
        }
        if (button != null) {
            button.setSelected(false);
            button = null;
        }
    }
}
