package com.minofen.appbasemodule;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * What the phone tells of its user: the SIM's number and serial, and the WeChat and QQ accounts
 * signed in on the phone. Each is null when the phone has none or does not tell.
 */
public class DeviceUtil {

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getWechatId(Context context) {
        return accountName(context, "com.tencent.mm.account");
    }

    public static String getQqNumber(Context context) {
        return accountName(context, "com.tencent.mobileqq.account");
    }

    private static String accountName(Context context, String type) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(type);
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
