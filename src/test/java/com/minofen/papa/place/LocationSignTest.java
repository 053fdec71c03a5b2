package com.minofen.papa.place;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.LocationSignActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.RedPkgDialogActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signing my location to my friends (LocationSignActivity). */
public class LocationSignTest extends ScreenTest {

    private Phone bella;

    private String openSign() throws Exception {
        bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel", "tap rb_mine");
        String sign = run("tap ll_one_sign", "locate 39.9 116.4", "wait 12");
        assertFront(LocationSignActivity.class);
        return sign;
    }

    /** The places around, as AMap's search answers (its service is not reachable from this machine). */
    private void placesAround(String... names) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            pois.add(new PoiItem(String.valueOf(i), new LatLonPoint(39.9 + i / 1000.0, 116.4), names[i], names[i] + " Street " + i));
        }
        ((LocationSignActivity) front()).onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("", "", ""), null,
                Collections.<String>emptyList(), null, 20, 1, pois), 1000);
    }

    @Test
    public void signsAPlaceAroundToMyFriendsAndTheHomeCheckInCountsItWithItsRedPacket() throws Exception {
        openSign();
        placesAround("Park", "Library");
        // The last row (the list's header comes first): signed, the screen closes.
        run("item status_item_list 2");
        assertFront(MainActivity300.class);
        // the day's first check-in brings a red packet
        String packet = run("wait 2", "tap tv_red_pkg_open");
        assertFront(RedPkgDialogActivity.class);
        Matcher amount = Pattern.compile("\"The red packet holds (\\d+)\"").matcher(packet);
        assertTrue(packet, amount.find());

        String home = run("tap tv_red_pkg_open", "tap tv_every_sign");
        assertTrue(home, home.contains("\"Clock-in cards: 1\"") && home.contains("\"Balance: " + amount.group(1) + "\""));
    }

    @Test
    public void theProtectTabAsksMyFriendsPhonesWhereTheyAre() throws Exception {
        bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        signInInChina("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        // the tab asks 10 s after it opens, on its own clock
        for (int i = 0; i < 40 && backend.user("13900000001").get("locationAskedAt") == null; i++) {
            Thread.sleep(500);
        }
        assertNotNull(backend.user("13900000001").get("locationAskedAt"));
        assertFalse(run("wait 1").contains("toast:"));
    }

    @Test
    public void myOwnFixWithoutAnAddressCannotBeSigned() throws Exception {
        String sign = openSign();
        assertTrue(sign, sign.contains("[sign] \"Sign here\""));
        String refused = run("tap sign");
        assertTrue(refused, refused.contains("toast: \"Your location is not ready yet. Please try again.\""));
        assertFront(LocationSignActivity.class);
    }

    @Test
    public void theLifeTabListsTheSignClocks() {
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        String clocks = run("tap tv_dialog_cancel", "tap rb_life");
        assertTrue(clocks, clocks.contains("[tab_viewpager] page 0 of 4") && clocks.contains("\"No check-ins yet\""));
    }
}
