package com.minofen.papa.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.main.activity.LoseAlarmActivity;
import com.minofen.papa.main.activity.MyAlarmActivity;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import standin.alarmdevice.AlarmDeviceNearby;

/** The Bluetooth alarm: found by a scan, bound, rung, its loss alert set, a press on it, unbound. */
public class AlarmDeviceTest extends ScreenTest {

    /** The alarm's state is kept for the life of the app's process; each test is a new one. */
    @After
    public void forgetTheAlarm() throws Exception {
        Field instance = BleDevice.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** From the alarm screen through the binding screen: Bluetooth on, the scan finds the alarm, Bind. */
    private String bind() {
        app.startActivity(new Intent(app, MyAlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen", "tap tv_alarm_action", "tap tv_left", "tap tv_alarm_next", "tap tv_openbleswitch", "tap tv_left");
        String found = run("wait 9");
        assertTrue(found, found.contains("[rv_devicelist] list of 1"));
        return run("tap tv_bind", "wait 3");
    }

    @Test
    public void theAlarmIsBoundRungAndUnbound() {
        signIn("2025550123");
        String screen = bind();
        assertFront(MyAlarmActivity.class);
        assertTrue(screen, screen.contains("toast: \"Alarm bound\""));
        assertTrue(screen, screen.contains("[bottom_button] \"Ring the alarm\""));

        screen = run("tap bottom_button", "wait 1");
        assertTrue(screen, screen.contains("\"Ringing 4s\""));
        assertEquals("40", String.format("%02x", AlarmDeviceNearby.lastCommand()[0]));

        run("tap title_meun", "tap tv_alarm_lose", "tap mobileLoseNoticeToggle", "wait 1");
        assertFalse(toggle(R.id.mobileLoseNoticeToggle).isToggleOn());

        screen = run("back", "tap tv_alarm_unbind", "tap tv_confirm", "wait 1");
        assertFront(MyAlarmActivity.class);
        assertTrue(screen, screen.contains("\"No alarm bound\""));
    }

    @Test
    public void aDoubleClickOnTheAlarmRaisesTheWarning() {
        signIn("2025550123");
        bind();
        assertTrue(AlarmDeviceNearby.press("02"));
        run("wait 1");

        assertFront(MainActivityOversea.class);
        assertEquals("warning", front().getIntent().getStringExtra("hardwareType"));
    }

    @Test
    public void theLossSoundOfAnAlarmThatIsNotConnectedStaysAsItWas() {
        signIn("2025550123");
        app.startActivity(new Intent(app, LoseAlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
        boolean before = toggle(R.id.alarmLoseVoiceToggle).isToggleOn();
        String screen = run("tap alarmLoseVoiceToggle");

        assertTrue(screen, screen.contains("toast: \"Connect your alarm first\""));
        assertEquals(before, toggle(R.id.alarmLoseVoiceToggle).isToggleOn());
    }

    private ToggleButton toggle(int id) {
        return (ToggleButton) front().findViewById(id);
    }
}
