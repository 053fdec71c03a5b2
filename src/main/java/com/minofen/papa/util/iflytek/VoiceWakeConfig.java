/*
 * Stores the on/off state of three wake words in preferences: each word's key holds its numeric id
 * while the word is on and -1 while it is off, and voiceWakeOpenKey holds a separate boolean for
 * whether any word is on. The open and close methods write these values and send an analytics
 * event for each word they change. VoiceWakeListener reads the stored ids to match wake results.
 * loadContacts copies name/value pairs out of one JSON preference into separate preferences, and
 * VoiceWakeManager calls it before it reads its threshold.
 */
package com.minofen.papa.util.iflytek;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceWakeConfig {

    /**
     * Preference key for the boolean flag. openWord sets it to true each time it enables a word.
     * closeWord sets it to false only once all three word keys read -1.
     */
    public static String voiceWakeOpenKey = "isOpenVoiceWake";
    //唤醒词 key
    public static String helpMeKey = "sp_Words_Help_Me";
    public static String dontHurtMeKey = "sp_Words_Dont_Hurt_Me";
    public static String dontTouchMeKey = "sp_Words_Dont_Touch_Me";
    //唤醒词 ID
    public static int helpMeId = 0;
    public static int dontHurtMeId = 1;
    public static int dontTouchMeId = 2;
    //未设置 id
    public static int closedId = -1;

    /**
     * Writes all three ids but leaves voiceWakeOpenKey unchanged.
     */
    public static void openAll() {
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), helpMeKey, helpMeId);
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), dontHurtMeKey, dontHurtMeId);
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), dontTouchMeKey, dontTouchMeId);
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeHelpMe", "open");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontHurtMe", "open");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontTouchMe", "open");
    }

    /**
     * word must be one of the three key strings, and any other string writes nothing. A null word
     * throws NullPointerException on equals. Example: openWord(dontHurtMeKey) stores 1 under that
     * key, sets the flag to true and logs voiceWakeDontHurtMe as open.
     */
    public static void openWord(String word) {
        Boolean isOpen = true;
        if (word.equals(VoiceWakeConfig.helpMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, helpMeId);
            PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeHelpMe", "open");

        }
        if (word.equals(VoiceWakeConfig.dontHurtMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, dontHurtMeId);
            PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontHurtMe", "open");
        }
        if (word.equals(VoiceWakeConfig.dontTouchMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, dontTouchMeId);
            PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontTouchMe", "open");
        }
    }

    /**
     * Writes -1 to all three word keys and leaves voiceWakeOpenKey unchanged.
     */
    public static void closeAll() {
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), helpMeKey, closedId);
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), dontHurtMeKey, closedId);
        PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), dontTouchMeKey, closedId);
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeHelpMe", "close");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontHurtMe", "close");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontTouchMe", "close");

    }

    /**
     * Marks one word as closed, then clears the shared flag only if the other two words are also
     * closed. The other two are read with -1 as the default, so a key that was never written
     * counts as closed. Example: after closing helpMe, if dontHurtMe still stores 1 the flag stays
     * true; if both others read -1 it becomes false.
     */
    public static void closeWord(String word) {
        Boolean isOpen = false;
        if (word.equals(VoiceWakeConfig.helpMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, closedId);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeHelpMe", "close");

            if ((PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.dontHurtMeKey, closedId) == closedId)
                    && (PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.dontTouchMeKey, closedId) == closedId)) {
                PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            }
        }
        if (word.equals(VoiceWakeConfig.dontHurtMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, closedId);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontHurtMe", "close");
            if ((PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.helpMeKey, closedId) == closedId)
                    && (PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.dontTouchMeKey, closedId) == closedId)) {
                PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            }
        }
        if (word.equals(VoiceWakeConfig.dontTouchMeKey)) {
            PreferenceUtil.putInt(BaseApplication.getInstance().getApplicationContext(), word, closedId);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "voiceWakeDontTouchMe", "close");
            if ((PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.helpMeKey, closedId) == closedId)
                    && (PreferenceUtil.getInt(BaseApplication.getInstance().getApplicationContext(), VoiceWakeConfig.dontHurtMeKey, closedId) == closedId)) {
                PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(), voiceWakeOpenKey, isOpen);
            }
        }

    }

    /**
     * 读取 voiceWakeThreshPhone 中的 name/value 列表，并逐项保存
     */
    public static void loadContacts() {
        // The stored text is expected in the form {"messages":[{"name":...,"value":...}]}. An
        // empty or missing string returns before any parsing happens.
        String phones = PreferenceUtil.getString(BaseApplication.getInstance().getApplicationContext(),
                "voiceWakeThreshPhone", "");
        if (TextUtils.isEmpty(phones)) return;
        try {
            JSONObject jasonObject = new JSONObject(phones);
            JSONArray json = jasonObject.getJSONArray("messages");
            for (int index = 0; index < json.length(); index++) {
                // Each value is saved as a string preference keyed by its name, overwriting any
                // earlier value under that key. An entry missing name or value throws
                // JSONException, which stops the loop, but the entries before it stay saved.
                PreferenceUtil.putString(BaseApplication.getInstance().getApplicationContext(), json.getJSONObject(index).get("name").toString(), json.getJSONObject(index).get("value").toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
