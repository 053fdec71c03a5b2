// Stand-in for iFlytek MSC's voice wake-up engine VoiceWakeuper (com.iflytek.cloud). There is no
// engine or wake-word model here: it keeps its parameters, and startListening starts listening (0) and
// tells the listener onBeginOfSpeech, but nothing is heard. Only a test's own call to wakeForTest
// hands the listener a wake-up result.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VoiceWakeuper {

    private static VoiceWakeuper wakeuper;

    private final Map<String, String> params = new HashMap<String, String>();
    private WakeuperListener listener;

    private VoiceWakeuper() {
    }

    public static synchronized VoiceWakeuper createWakeuper(Context context, InitListener initListener) {
        if (wakeuper == null) {
            wakeuper = new VoiceWakeuper();
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return wakeuper;
    }

    /** The engine made by createWakeuper, or null before that. */
    public static VoiceWakeuper getWakeuper() {
        return wakeuper;
    }

    /** Sets one parameter; the key "params" with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts listening for the wake words; 0 when it started. */
    public int startListening(WakeuperListener newListener) {
        listener = newListener;
        if (newListener != null) {
            newListener.onBeginOfSpeech();
        }
        return 0;
    }

    public void stopListening() {
        listener = null;
    }

    /** For tests: the engine hears a wake word; resultJson is the result text (e.g. {"id":0}). */
    public void wakeForTest(String resultJson) {
        WakeuperListener current = listener;
        if (current != null) {
            current.onResult(new WakeuperResult(resultJson));
        }
    }
}
