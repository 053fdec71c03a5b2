package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.main.activity.PhonePoliceActivity;
import com.minofen.papa.main.activity.WarningActivity;

import org.junit.Test;

/** Job 8: the alarm screen calls the police: 110 in China, the local number or another country's abroad. */
public class PoliceTest extends ProtectScreenTest {

    @Test
    public void inChinaTheAlarmDials110() {
        signInReadyToProtect("13800138201");
        run("tap tv_home", "tap tv_main_alarm", "tap ll_cancel");
        assertFront(WarningActivity.class);

        String screen = run("tap tv_110");
        assertTrue(screen, screen.contains("[host] outside the app: tel:110#Intent;action=android.intent.action.DIAL;end"));
    }

    @Test
    public void abroadTheAlarmOffersTheLocalNumberAndTheListOfCountries() {
        signIn("2025550201");
        // the alarm screen as the main screen opens it for an alarm that is on
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 10);
        bundle.putInt("comeType", 12);
        open(WarningActivity.class, new Intent().putExtra("bundle", bundle));

        // the phone looks up where it is: New York
        String screen = run("tap tv_110", "locate 40.7 -74.0", "wait 12");
        assertTrue(screen, screen.contains("\"Call the local police on 911?\""));
        screen = run("tap tv_dialog_other");
        assertFront(PhonePoliceActivity.class);
        assertTrue(screen, screen.contains("\"China\"") && screen.contains("\"110\""));

        screen = run("item phone_tabs 1", "item lv_phone_police 0");
        assertTrue(screen, screen.contains("\"United Kingdom\"")
                && screen.contains("[host] outside the app: tel:999#Intent;action=android.intent.action.DIAL;end"));
    }
}
