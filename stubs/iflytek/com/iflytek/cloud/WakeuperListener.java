// Stand-in for iFlytek MSC's WakeuperListener (com.iflytek.cloud): what the voice wake-up engine tells
// the app while it listens.
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {

    void onBeginOfSpeech();

    void onResult(WakeuperResult result);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onVolumeChanged(int volume);
}
