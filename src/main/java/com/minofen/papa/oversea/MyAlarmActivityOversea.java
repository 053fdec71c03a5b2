package com.minofen.papa.oversea;

import com.minofen.papa.main.activity.MyAlarmActivity;

/**
 * The alarm device screen of the overseas build: the same screen as MyAlarmActivity, with its own
 * IS_CALL_ALARM flag, which BleBlueToothService sets while the alarm rings the phone.
 */
public class MyAlarmActivityOversea extends MyAlarmActivity {

    public static boolean IS_CALL_ALARM = false;
}
