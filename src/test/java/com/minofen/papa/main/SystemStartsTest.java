package com.minofen.papa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.db.PapaDatabaseHelper;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.oversea.SettingActivityOversea;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.LocationService;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.service.LocationUploadService;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

public class SystemStartsTest extends ScreenTest {

    private String broadcast(Intent intent) {
        app.sendBroadcast(intent);
        return run("screen");
    }

    private Intent push(String action, String json) {
        return new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", json);
    }

    @Test
    public void anOpenedPushOpensTheScreenOfItsTypeForItsReceiverOnly() {
        signInInChina("13800138000");
        broadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{receiverMobile:'13900139000',messageType:'19'}"));
        assertFront(MainActivity300.class);

        broadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{receiverMobile:'13800138000',messageType:'19'}"));
        assertFront(ContactsListActivity.class);
    }

    @Test
    public void theBroadcastsTheAppDeclaresDoWhatTheirReceiversSay() {
        String screen = launch() + run("tap phone_login", "type login_phone_edittext 2025550123", "tap btn_send_code")
                + run("type login_code_edittext " + backend.captchaFor("2025550123"), "tap login_btn");
        assertFalse(screen, screen.contains("failed"));

        PreferenceUtil.putBoolean(app, "isOpenUploadLocationService", true);
        while (shadowOf(app).getNextStartedService() != null) {
            // the services started so far
        }
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        assertEquals(LocationUploadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        screen = run("type tv_nickname_complete Alice", "tap btn_complete_next", "tap rb_home_mine", "tap rl_setting");
        assertFront(SettingActivityOversea.class);
        screen += broadcast(new Intent("hardware.protection.warning").putExtra("hardwareType", "protection"));
        assertFront(MainActivityOversea.class);
        app.startService(new Intent(app, AudioRecorderService.class));
        screen += run("screen");
        assertFalse(screen, screen.contains("failed"));

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        broadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").setPackage(app.getPackageName()));
        assertEquals("", PreferenceUtil.getString(app, "token"));
    }

    @Test
    public void theLocationServiceUploadsTheLatestFixEachTimeItsAlarmGoesOff() throws Exception {
        signIn("2025550123");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationServiceManager.getInstance().notifyLocation(fix);

        app.startService(new Intent(app, LocationService.class));
        run("screen");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        alarm.operation.send();
        run("screen");

        List<LocationBean> kept = PapaDatabaseHelper.getInstance(app).getLocations();
        assertEquals("39.9", kept.get(kept.size() - 1).getLatitude());
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    @Test
    public void theFixesOfAnOlderVersionStayAfterTheUpgrade() {
        app.deleteDatabase("papa.db");
        app.getDatabasePath("papa.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("papa.db"), null);
        old.execSQL("create table location(timestamp varchar(64) primary key, longtitude varchar(64) not null, latitude varchar(64) not null, altitude varchar(64) not null, address varchar(256), scene int, priority int, speed varchar(16), precision varchar(16), warningId varchar(64), isCharging varchar(2), wifi varchar(256), power varchar(16))");
        old.execSQL("create table received_emoji(id integer primary key autoincrement, memberId varchar(32), memberHeadUrl text, receivedEmojiData text, receivedDate varchar(64))");
        old.execSQL("create table search_record(id integer primary key autoincrement, time text, address text, detailed_address text)");
        old.execSQL("insert into location(timestamp, longtitude, latitude, altitude) values(?, ?, ?, ?)", new Object[] {"1", "116.4", "39.9", "40"});
        old.setVersion(11);
        old.close();

        List<LocationBean> kept = PapaDatabaseHelper.getInstance(app).getLocations();
        assertEquals("39.9", kept.get(0).getLatitude());
    }
}
