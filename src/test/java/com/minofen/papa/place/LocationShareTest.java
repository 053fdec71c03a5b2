package com.minofen.papa.place;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.LocationShareActivity;
import com.minofen.papa.oversea.MainActivityOversea;

import org.junit.Test;

/** Sharing my live location for a while, and stopping it (LocationShareActivity). */
public class LocationShareTest extends ScreenTest {

    private String openShare() {
        signIn("2025550123");
        return run("tap tv_location_share", "locate 39.9 116.4", "wait 1");
    }

    @Test
    public void sharesForTheChosenTimeAndStops() {
        assertTrue(openShare().contains("[rb_half_hour] on \"30 min\""));
        String sent = run("tap rb_hour", "tap ll_location_message_oversea");
        assertTrue(sent, sent.contains("[host] outside the app: smsto:"));
        assertTrue(sent, sent.contains("%2Fpapa%2FshareLocation%2Fview%2F"));
        assertTrue(sent, sent.contains("\"01:00:00\"") && sent.contains("[tv_close] \"Stop sharing\""));
        assertTrue(run("wait 2").contains("\"59:58\""));

        run("tap tv_close", "tap tv_dialog_confirm");
        assertFront(MainActivityOversea.class);
        String again = run("tap tv_location_share");
        assertTrue(again, again.contains("[rb_half_hour] on") && !again.contains("tv_close"));
    }

    @Test
    public void aRunningShareIsShownAgainAndItsLinkReused() {
        openShare();
        run("tap rb_2hour", "tap ll_location_message_oversea", "back");
        assertFront(MainActivityOversea.class);
        String again = run("tap tv_location_share");
        assertFront(LocationShareActivity.class);
        assertTrue(again, (again.contains("\"02:00:00\"") || again.contains("\"01:59:")) && again.contains("[tv_close]"));
        String resent = run("tap ll_location_message_oversea");
        assertTrue(resent, resent.contains("smsto:"));
        assertTrue(resent, resent.contains("\"02:00:00\"") || resent.contains("\"01:59:"));
    }

    @Test
    public void keepsSharingWhenTheStopIsCancelled() {
        openShare();
        run("tap ll_location_message_oversea");
        String kept = run("tap tv_close", "tap tv_dialog_cancel");
        assertFront(LocationShareActivity.class);
        assertTrue(kept, kept.contains("[tv_close]"));
        assertFalse(kept, kept.contains("toast"));
    }

    @Test
    public void aFixAbroadLeavesAMapForGooglePlayServicesWhichTheDeviceLacks() {
        signIn("2025550123");
        String shown = run("tap tv_location_share", "locate 40.7 -74.0", "wait 12");
        assertTrue(shown, shown.contains("toast: \"Google Play services are not available"));
    }
}
