/*
 * Abstract wake listener that reduces iFlytek wake results to a single callback. onResult parses
 * the result JSON and compares its id with the id that VoiceWakeConfig stored for each of the
 * three words; for every match it logs an analytics event and calls onWarningWord. The other
 * callbacks only log. Subclasses supply onWarningWord, and lastResult keeps a text summary of the
 * latest result or parse error.
 */
package com.minofen.papa.util.iflytek;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VoiceWakeListener implements WakeuperListener {

    private String lastResult;
    private Context appContext;

    /**
     * Only the application context is kept, and onResult uses it for its preference reads.
     */
    public VoiceWakeListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Called from onResult once per matching word. With the ids VoiceWakeConfig writes (0, 1, 2,
     * or -1 when closed), at most one comparison can match any given result.
     */
    public abstract void onWarningWord();


    @Override
    public void onBeginOfSpeech() {
        LogUtil.log("-------VoiceWakeListener------------onBeginOfSpeech----------");

    }


    @Override
    public void onError(SpeechError error) {
        LogUtil.log("-------VoiceWakeListener------------onError----------");
    }

    @Override
    public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
        LogUtil.log("-------VoiceWakeListener------------onEvent----------");

        switch (eventType) {
            // For this event type the bundle's rec_result entry is cast to RecognizerResult. Every
            // other event type is ignored.
            case 22001:
                // 识别结果
                RecognizerResult result = ((RecognizerResult) obj.get("rec_result"));
                break;
            default:
                break;
        }

    }

    @Override
    public void onResult(WakeuperResult result) {
        //识别成功
        try {
            String text = result.getResultString();
            JSONObject object;
            object = new JSONObject(text);
            StringBuffer buffer = new StringBuffer();
            // optInt returns 0 when id is missing or not numeric, so such a result is compared as
            // id 0. Example: result {"id":1} while dontHurtMeKey stores 1 fires only the second
            // branch.
            if (PreferenceUtil.getInt(appContext, VoiceWakeConfig.helpMeKey) == object.optInt("id")) {
                buffer.append("【唤醒词救命id】" + object.optString("id"));
                MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeRunWarning", "helpMe");
                onWarningWord();
            }
            if (PreferenceUtil.getInt(appContext, VoiceWakeConfig.dontHurtMeKey) == object.optInt("id")) {
                buffer.append("【唤醒词别伤害我id】" + object.optString("id"));
                MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeRunWarning", "dontHurtMe");
                onWarningWord();
            }
            if (PreferenceUtil.getInt(appContext, VoiceWakeConfig.dontTouchMeKey) == object.optInt("id")) {
                buffer.append(" 【唤醒词报警id】" + object.optString("id"));
                MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeRunWarning", "dontTouchMe");
                onWarningWord();
            }
            lastResult = buffer.toString();
            LogUtil.log("-----------VoiceWakeListener------------" + lastResult);
        } catch (JSONException e) {
            // A parse failure leaves onWarningWord uncalled and records an error text instead.
            lastResult = "结果解析出错";
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        LogUtil.log("-------VoiceWakeListener------------onVolumeChanged----------");
    }
}
