/*
 * Acts as one app-wide entry point for video and voice calls. setAppContext must be called with
 * the Application first: it stores the context that later calls use and registers this object for
 * activity lifecycle events. Those events keep a count of started activities, which drives
 * foreground and background notices to the registered listeners and relaunches VideoActivity on
 * return to the foreground. initWithRegisterAndLogin hands setup to the call client, and the two
 * start methods save queue and user data to preferences before opening VideoActivity with matching
 * extras.
 */
package com.privinex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.privinex.ui.video.VideoActivity;
import com.privinex.ui.video.VideoInitCallback;

import imip.com.csd.manager.CSDClient;
import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.modle.ImipOptions;
import imip.com.csd.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class PajfVideoHelper implements Application.ActivityLifecycleCallbacks {

    private static final int PAUSE_VIDEO = 0, RESUME_VIDEO = 1;

    private Handler handler;

    private static Context appContext;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means the app is in
     * the background.
     */
    private int numStarted = 0;

    private WeakHashMap<String,Activity> activityMap = new WeakHashMap<>();

    private List<ApplicationCallBack> applicationCallBacks = new ArrayList<>();

    /**
     * Double-checked locking: the volatile instance lets the unsynchronized first check see a
     * fully built object, and the lock is taken only while it is still null.
     */
    public static PajfVideoHelper getInstance() {
        if (null == instance) { //此处为了避免不必要的同步
            synchronized (PajfVideoHelper.class) {
                if (null == instance) { //发现实例不存在则新建实例
                    instance = new PajfVideoHelper();
                }
            }
        }
        return instance;
    }

    public PajfVideoHelper() {

    }

    private static volatile PajfVideoHelper instance;


    public void addApplicationCallBacks(ApplicationCallBack applicationCallBack) {
        // The same listener may be added more than once and is then notified once per entry.
        if (null == applicationCallBacks) {
            applicationCallBacks = new ArrayList<>();
        }
        applicationCallBacks.add(applicationCallBack);
    }

    public WeakHashMap<String, Activity> getActivityMap() {
        if (null==activityMap){
            activityMap = new WeakHashMap<>();
        }
        return activityMap;
    }

    public void initWithRegisterAndLogin(final ImipOptions imipOptions, final Context context, final InitListener initListener) {
        // Stores the location key before delegating, using the passed context rather than the
        // stored application context.
        PreferencesUtil.setGaodeLocationKey(context,imipOptions.gaodeAPIKey);
        CSDClient.getInstance().initWithRegisterAndLogin(imipOptions, context, new VideoInitCallback(), initListener);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    // 回到前台
    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 counts as entering the foreground. Switching from activity A
        // to B starts B before stopping A, so the count goes 1, 2, 1 and no event fires.
        if (numStarted == 0) {
            if (applicationCallBacks!=null&&applicationCallBacks.size()>0){
                for (ApplicationCallBack applicationCallBack : applicationCallBacks){
                    if (applicationCallBack!=null)
                        applicationCallBack.onAppInForeground();
                }
            }

            // Any exception from launching VideoActivity is printed and swallowed, so the count
            // below is still incremented.
            try {
                if (!VideoActivity.activityActive) {
                    Intent intent = new Intent(appContext, VideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        numStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    // 进入后台
    @Override
    public void onActivityStopped(Activity activity) {
        numStarted--;
        // Fires only when the last started activity stops, the mirror of the foreground check
        // above.
        if (numStarted == 0) {
            if (applicationCallBacks!=null&&applicationCallBacks.size()>0){
                for (ApplicationCallBack applicationCallBack : applicationCallBacks){
                    if (applicationCallBack!=null)
                        applicationCallBack.onAppInBackground();
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void removeApplicationCallBack(ApplicationCallBack applicationCallBack) {
        if (applicationCallBacks!=null){
            // Removes just the first equal entry, so a listener added twice is still notified once
            // after one removal.
            applicationCallBacks.remove(applicationCallBack);
        }
    }



    public void setAppContext(Context context) {
        // Requiring an Application keeps a long-lived context in the static field and gives access
        // to lifecycle registration.
        if (context instanceof Application) {
            appContext = context;
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        } else {
            throw new RuntimeException("context is not an instance of application,please call this method in application");
        }
    }


    public void setLastAgentId(String lastAgentId) {
        PreferencesUtil.setLastCallAgentId(appContext, lastAgentId);
    }

    public void setStartVideoCallback(VideoCallManager.StartCallCallBackExternal startVideoCallback) {
        VideoCallManager.getInstance().setCallBackExternal(startVideoCallback);
    }

    public interface InitListener extends CSDClient.InitListener {

        @Override
        void onInitFailed(int i, String s);

        @Override
        void onInitSucceed();
    }

    public interface ApplicationCallBack{
        public void onAppInForeground();

        public void onAppInBackground();
    }

    public void startVideoChat(String queueType, String userData, String expand, int distance ) {

        // If the audio mode is already in a call, the microphone is treated as busy: a toast is
        // shown and nothing is saved or launched.
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                Toast.makeText(appContext, "麦克风占用中，请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Saved to preferences as well as sent as extras, so both carry the same queue type and
        // user data.
        PreferencesUtil.setQueueType(appContext, queueType);
        PreferencesUtil.setUserDataString(appContext, userData);
        Intent intent = new Intent(appContext, VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_VIDEO_OFF", false);
        intent.putExtra("KEY_QUEUE_TYPE", queueType);
        intent.putExtra("KEY_USER_DATA", userData);
        intent.putExtra("LOCATION", expand);
        // The distance argument travels under the EXPIRE key.
        intent.putExtra("EXPIRE", distance);
        appContext.startActivity(intent);
    }

    public void startVoiceChat( String queueId,String userData) {
        // Same flow as startVideoChat but with video off, no microphone check and no location or
        // distance extras.
        PreferencesUtil.setQueueType(appContext, queueId);
        PreferencesUtil.setUserDataString(appContext, userData);

        Intent intent = new Intent(appContext, VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_VIDEO_OFF",true);
        intent.putExtra("KEY_QUEUE_TYPE",queueId);
        intent.putExtra("KEY_USER_DATA",userData);

        appContext.startActivity(intent);
    }

}
