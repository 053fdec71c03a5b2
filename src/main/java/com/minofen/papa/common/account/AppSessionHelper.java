package com.minofen.papa.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.PreferenceUtil;

/**
 * The signed-in user's session: the token and the user's profile as kept in the settings.
 */
public class AppSessionHelper {
    // the settings saveUserInfo writes and clearSession removes
    private static final String[] SESSION_KEYS = {
            "token", "user_id", "user_mobile", "user_name", "user_realUsername", "user_realname",
            "safe_password", "user_sex", "user_age", "user_height", "user_weight", "user_birthday",
            "user_bloodtype", "user_allergies", "user_allergiesCustom", "user_specialCases",
            "user_specialCasesCustom", "user_nationCode", "user_mobilePrefix", "image_name",
            "user_realImageName", "user_idCardNo", "user_certificationStatus", "user_isModifyed"};
    // the profile fields that make up its completion rate
    private static final String[] PROFILE_KEYS = {
            "user_name", "user_sex", "user_birthday", "user_height", "user_weight",
            "user_bloodtype", "user_allergiesCustom", "user_specialCasesCustom"};

    /** Keeps the user the server signed in. */
    public static void saveUserInfo(Context context, UserInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtil.PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("token", info.getToken());
        editor.putString("user_id", info.getUserId());
        editor.putString("user_mobile", info.getMobile());
        editor.putString("user_name", info.getUsername());
        editor.putString("user_realUsername", info.getRealUsername());
        editor.putString("user_realname", info.getRealUsername());
        editor.putString("safe_password", info.getPassword());
        editor.putString("user_sex", info.getGender());
        editor.putString("user_age", info.getAge());
        editor.putString("user_height", info.getHeight());
        editor.putString("user_weight", info.getWeight());
        editor.putString("user_birthday", info.getBirthday());
        editor.putString("user_bloodtype", info.getBloodType());
        editor.putString("user_allergies", info.getAllergies());
        editor.putString("user_allergiesCustom", info.getAllergiesCustom());
        editor.putString("user_specialCases", info.getSpecialCases());
        editor.putString("user_specialCasesCustom", info.getSpecialCasesCustom());
        editor.putString("user_nationCode", info.getNationCode());
        editor.putString("user_mobilePrefix", info.getMobilePrefix());
        editor.putString("image_name", info.getImageName());
        editor.putString("user_realImageName", info.getRealImageName());
        editor.putString("user_idCardNo", info.getIdCardNo());
        editor.putString("user_certificationStatus", info.getCertificationStatus());
        // "<mobile>_0" until the user completed the profile, then "<mobile>_1"
        editor.putString("user_isModifyed", info.getMobile() + "_" + info.getIsModifyed());
        editor.apply();
    }

    /** Signs the user out on this phone: the token and profile are removed. */
    public static void clearSession(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtil.PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Shows the user's name (or the mobile number without one) and whether the profile is
     * complete; returns how complete it is, in percent.
     */
    public static int updateProfileCompletion(Context context, TextView nameText, TextView infoText) {
        int filled = 0;
        for (String key : PROFILE_KEYS) {
            if (!TextUtils.isEmpty(PreferenceUtil.getString(context, key))) {
                filled++;
            }
        }
        int rate = filled * 100 / PROFILE_KEYS.length;
        String name = PreferenceUtil.getString(context, "user_name");
        nameText.setText(TextUtils.isEmpty(name) ? PreferenceUtil.getString(context, "user_mobile") : name);
        infoText.setText(rate < 100 ? R.string.utils_profile_incomplete : R.string.utils_profile_complete);
        return rate;
    }
}
