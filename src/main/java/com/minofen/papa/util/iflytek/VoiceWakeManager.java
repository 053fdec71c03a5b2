/*
 * Singleton around the iFlytek VoiceWakeuper. The constructor initialises the speech utility,
 * creates the wakeuper, imports preference pairs, picks a per-manufacturer threshold, and then
 * applies the parameters through initParams. startWake begins listening; on Xiaomi devices it also
 * restarts listening every 3 seconds through handler, a loop that stopWake and release cancel. The
 * wakeuper and the threshold are static fields.
 */
package com.minofen.papa.util.iflytek;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

public class VoiceWakeManager {
    // 语音唤醒对象
    private static VoiceWakeuper wakeuper;
    // 唤醒监听
    private WakeuperListener listener;
    // 设置门限值
    private static String ivwThreshold = "0:28;1:25;2:28";
    // 设置是否循环检测
    private static String keepAliveValue = "1";
    // 唤醒网络模式
    private static String netModeValue = "0";

    /**
     * handleMessage does nothing; this handler only schedules listenRunnable, so
     * removeCallbacksAndMessages(null) can cancel the loop. The no-arg Handler binds to the Looper
     * of the thread that builds the manager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    private VoiceWakeManager() {
        LogUtil.log("------VoiceWakeManager-----------------VoiceWakeManager---------------");
        StringBuffer param = new StringBuffer();
        param.append("appid=YOUR_IFLYTEK_APP_ID");
        param.append(",");
        param.append("engine_mode=msc");
        // The utility must be created before createWakeuper on the next line.
        SpeechUtility.createUtility(BaseApplication.getInstance().getApplicationContext(), param.toString());
        wakeuper = VoiceWakeuper.createWakeuper(BaseApplication.getInstance().getApplicationContext(), null);
        // Must run before the threshold lookup, because it copies name/value pairs into
        // preferences. Example: an entry with name "xiaomi" and value "0:20;1:20;2:20" makes that
        // string the threshold on a device whose lowercased manufacturer is xiaomi.
        VoiceWakeConfig.loadContacts();
        try {
            // 按机型厂商读取保存的门限值
            String manufac = PreferenceUtil.getString(BaseApplication.getInstance(), DensityUtil.getManufacturer().toLowerCase(), "");
            if (!TextUtils.isEmpty(manufac)) {
                ivwThreshold = manufac;
                Log.e("VoiceWakeManager", "threshold     " + ivwThreshold);
            }

        } catch (Exception e) {
        }
        // Runs last so the wakeuper receives the final threshold.
        initParams();

    }

    private static VoiceWakeManager instance;

    /**
     * Double-checked locking keeps this to one instance. The first call runs the whole SDK setup
     * and must come from a thread with a Looper, because of the handler field.
     */
    public static VoiceWakeManager getInstance() {
        if (instance == null) {
            synchronized (VoiceWakeManager.class) {
                if (instance == null) {
                    instance = new VoiceWakeManager();
                }
            }
        }
        return instance;
    }

    // 获取唤醒资源路径
    private String getResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(ResourceUtil.generateResourcePath(BaseApplication.getInstance().getApplicationContext(),
                ResourceUtil.RESOURCE_TYPE.assets, "ivw/57568186.jet"));
        return tempBuffer.toString();
    }

    /**
     * 释放监听
     */
    public void release() {
        // Cancels pending restarts before dropping the listener. It does not stop the wakeuper;
        // stopWake does that.
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void initParams() {
        LogUtil.log("------VoiceWakeManager-----------------initParam---------------");
        // Re-fetches the wakeuper from the SDK. When it is null, only a toast is shown and no
        // parameters are set.
        wakeuper = VoiceWakeuper.getWakeuper();
        if (wakeuper != null) {
            wakeuper.setParameter("params", null);

            // 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
            wakeuper.setParameter("ivw_threshold", ivwThreshold.toString());
            // 设置唤醒模式
            wakeuper.setParameter("sst", "wakeup");
            // 设置持续进行唤醒
            wakeuper.setParameter("keep_alive", keepAliveValue);
            // 设置唤醒网络模式
            wakeuper.setParameter("ivw_net_mode", netModeValue);

            //需要用到的唤醒资源
            wakeuper.setParameter("ivw_res_path", getResourcePath());
        } else {
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "唤醒未初始化", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 开始唤醒
     */
    public void startWake(WakeuperListener listener) {
        LogUtil.log("------VoiceWakeManager-----------------startVoiceWake---------------");
        this.listener = listener;
        // A non-zero return from startListening is treated as failure. That shows a toast and logs
        // the fail event.
        if (wakeuper == null || wakeuper.startListening(listener) != 0) {
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "语音唤醒启动失败", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeInit", "fail");
        } else {
            // The flag is cleared as it is read, so only the first success after it is set gets
            // the 2-second delayed toast. That toast runs on a separate Handler, so stopWake and
            // release do not cancel it.
            if (PreferenceUtil.getBoolean(BaseApplication.getInstance().getApplicationContext(), "isShowAutoShare", false)){
                PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(),"isShowAutoShare",false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseApplication.getInstance().getApplicationContext(),"语音唤醒启动成功",Toast.LENGTH_SHORT).show();

                    }
                },2000);
            }else {
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "语音唤醒启动成功", Toast.LENGTH_SHORT).show();

            }
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeInit", "success");
        }

        //小米特殊处理
        if ("xiaomi".equals(DensityUtil.getManufacturer().toLowerCase())) {
            handler.postDelayed(listenRunnable, 3000);
        }

    }

    /**
     * Reposts itself every time it runs, so it keeps restarting listening every 3000 ms until
     * stopWake or release clears the handler.
     */
    private Runnable listenRunnable=new Runnable() {
        @Override
        public void run() {
            if (wakeuper!=null){
                wakeuper.startListening(listener);
            }
            handler.postDelayed(listenRunnable,3000);
        }
    };

    /**
     * 停止唤醒
     */
    public void stopWake() {
        LogUtil.log("------VoiceWakeManager-----------------stopVoiceWake---------------");
        // Clears the restart loop first; otherwise listenRunnable would start listening again
        // within 3 seconds of the stop.
        handler.removeCallbacksAndMessages(null);
        if (wakeuper != null) {
            wakeuper.stopListening();
        }
    }
}
