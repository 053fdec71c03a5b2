package com.minofen.papa.audio;

/**
 * Posted on the event bus by AudioRecorderService. type: 2 microphone permission denied,
 * 3 recording uploaded, 4 recording failed, 5 upload failed (voicePath and duration let the
 * screen retry), 6 recording done and its upload started.
 */
public class AudioRecordEvent {

    public int type;
    public String voicePath;
    // seconds
    public int duration;

    public AudioRecordEvent(int type) {
        this.type = type;
    }

    public AudioRecordEvent(int type, String voicePath, int duration) {
        this.type = type;
        this.voicePath = voicePath;
        this.duration = duration;
    }
}
