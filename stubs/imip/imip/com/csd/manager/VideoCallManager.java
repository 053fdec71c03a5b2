// Stand-in for the imip video call SDK's VideoCallManager (imip.com.csd.manager): queues a video call
// to an agent and drives its streams. No video call service or media engine is here: a call is queued
// (onStartCallSucceed) and waits, since no agent is here to answer it; accepting, subscribing and
// sharing the screen report onError, each to the callback given (on the main thread). No stream ever
// comes, so the registered listeners get none.
package imip.com.csd.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privinex.chat.ChatManager;
import com.privinex.chat.MediaManager;
import com.privinex.chat.MediaStream;
import com.privinex.chat.ValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import imip.com.csd.custom.VideoSurfaceView;

public class VideoCallManager {

    private static final String TAG = "VideoCallManager";

    private static final int ERROR_NO_SERVICE = -1;

    private static final String INCOMING_CALL_ACTION = "imip.com.csd.action.INCOMING_CALL";

    private static final VideoCallManager instance = new VideoCallManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<CallManagerDelegate> callManagerListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private StartCallCallBackExternal callBackExternal;

    public static VideoCallManager getInstance() {
        return instance;
    }

    private void fail(final PajfCallBack callBack, final String what) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERROR_NO_SERVICE, what + ": video call service not available here");
            }
        });
    }

    /** Queues a call to an agent of queueType; no agent is here, so it waits in the queue. */
    public void startCall(Context context, boolean videoOff, String queueType, boolean newCall, String agentId, String userData, final StartCallCallBack callBack, long timeout) {
        Log.d(TAG, "no video call service here: call to queue " + queueType + " waits for no agent");
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStartCallSucceed();
            }
        });
    }

    public void acceptCall(String userName, PajfCallBack callBack) {
        fail(callBack, "accept");
    }

    public void subscribe(MediaStream stream, VideoSurfaceView surfaceView, PajfCallBack callBack) {
        fail(callBack, "subscribe");
    }

    public void unSubscribe(MediaStream stream, PajfCallBack callBack) {
        fail(callBack, "unsubscribe");
    }

    /** Shares this screen with the agent. */
    public void publishWindow(Activity activity, PajfCallBack callBack) {
        fail(callBack, "share screen");
    }

    public void unPublishWindow(PajfCallBack callBack) {
        fail(callBack, "stop sharing screen");
    }

    /** Binds the local camera preview to a surface (null unbinds); no camera engine here. */
    public void setLocalView(VideoSurfaceView surfaceView) {
    }

    /** Binds a remote stream to a surface; no stream comes here. */
    public void setRemoteView(String streamId, VideoSurfaceView surfaceView) {
    }

    public void pauseVoice() {
    }

    public void resumeVoice() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void switchCamera() {
    }

    /** Takes the result of the screen-share permission screen publishWindow would open. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Reports to the service that the call was answered; not reachable here. */
    public void doOnCallAnswered(String videoSessionUuid) {
        Log.d(TAG, "no video call service here: answer of " + videoSessionUuid + " not reported");
    }

    /** Reports to the service that no agent answered in expireSeconds; not reachable here. */
    public void doOnCallNotAnswered(int expireSeconds) {
        Log.d(TAG, "no video call service here: no-answer after " + expireSeconds + " s not reported");
    }

    /** Sends the agent a picture of the stream; there is no stream here. */
    public void sendCaptureImageMessage(Object mediaStream, Context context, String queueType, String userData) {
        Log.d(TAG, "no media engine here: no picture taken");
    }

    /** Ends the call's media and reports how it ended; nothing runs here. */
    public void videoRelease(boolean callEstablished, boolean callInterrupted, boolean tooManyPeople, boolean callEnded) {
    }

    /** The action of the ordered broadcast sent when an agent's call comes in. */
    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public void setCallBackExternal(StartCallCallBackExternal callBackExternal) {
        this.callBackExternal = callBackExternal;
    }

    public void addCallManagerListener(CallManagerDelegate listener) {
        if (listener != null && !callManagerListeners.contains(listener)) {
            callManagerListeners.add(listener);
        }
    }

    public void removeCallManagerListener(CallManagerDelegate listener) {
        callManagerListeners.remove(listener);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public void removeVisitorVideoWaitListener(VisitorWaitListener listener) {
        // no queue here, so no wait listener is ever held
    }

    /** The outcome of an action. */
    public interface PajfCallBack {

        void onSuccess();

        void onError(int code, String message);

        void onProgress(int progress, String status);
    }

    /** The outcome of an action that gives a value. */
    public interface PajfValueCallback extends ValueCallBack {
    }

    /** Whether a queued call started. */
    public interface StartCallCallBack {

        void onStartCallSucceed();

        void onStartCallFailed();
    }

    /** The host app's own hook on a call's start; this stand-in starts no call, so it calls nothing on it. */
    public interface StartCallCallBackExternal {
    }

    /** A call's streams, notices and end. */
    public interface CallManagerDelegate {

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onUpdateStream(MediaStream stream);

        void onCallEnd(int reason, String info);

        void onNotice(MediaManager.NoticeType notice, String callId, String reason, Object mediaStream);
    }

    /** The call's chat messages (the same listener the chat SDK's ChatManager takes). */
    public interface MessageListener extends ChatManager.MessageListener {
    }

    /** The visitor's place in the queue. */
    public interface VisitorWaitListener {

        void waitCount(int count);
    }
}
