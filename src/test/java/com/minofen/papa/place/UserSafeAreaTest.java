package com.minofen.papa.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.safearea.activity.SearchPoiActivity;
import com.minofen.papa.main.activity.SafeAreaCreateByUserActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Safe areas set for a friend: the list of friends and their areas, create, edit and delete. */
public class UserSafeAreaTest extends ScreenTest {

    private Phone bella;

    /** Bella asked me as a friend; I sign in in China, accept, and open the safe areas from the map tab. */
    private String openSafeAreas() throws Exception {
        bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        return run("tap fb_safezone");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> bellasAreas() throws Exception {
        List<Map<String, Object>> friends = (List<Map<String, Object>>) bella.call("papa/safearea/listMyMemberWithSafearea").get("list");
        return (List<Map<String, Object>>) friends.get(0).get("list");
    }

    @Test
    public void createsEditsAndDeletesAnAreaForAFriend() throws Exception {
        assertTrue(openSafeAreas().contains("\"Bella (add area)\""));
        run("item lv_safe_area 0", "locate 39.9 116.4", "wait 12");
        String list = run("type et_area_name Home", "tap rb_radius_one", "tap tb_arrived", "tap tv_finish");
        assertTrue(list, list.contains("[lv_safe_area] list of 2") && list.contains("Home"));
        Map<String, Object> home = bellasAreas().get(0);
        assertEquals(600.0, home.get("safeAreaRadius"));
        assertEquals("1", home.get("isArrivedNotice"));
        assertEquals("0", home.get("isLeavedNotice"));

        String edit = run("item lv_safe_area 1");
        assertTrue(edit, edit.contains("[id_name] edit \"Home\"") && edit.contains("[rb_safe1] on"));
        run("tap leaved_toggle");
        assertEquals("1", bellasAreas().get(0).get("isLeavedNotice"));
        list = run("type id_name School", "tap rb_safe4", "tap text_save");
        assertTrue(list, list.contains("School") && !list.contains("Home"));
        assertEquals(3200.0, bellasAreas().get(0).get("safeAreaRadius"));

        run("item lv_safe_area 1", "tap image_delete", "tap tv_dialog_confirm");
        assertTrue(run("screen").contains("[lv_safe_area] list of 1"));
        assertTrue(bellasAreas().isEmpty());
    }

    @Test
    public void anAreaNeedsANameAndACentre() throws Exception {
        openSafeAreas();
        String unnamed = run("item lv_safe_area 0", "tap tv_finish");
        assertTrue(unnamed, unnamed.contains("toast: \"Please enter a valid name for the safe area\""));
        String noCentre = run("type et_area_name Home", "tap tv_finish");
        assertTrue(noCentre, noCentre.contains("toast: \"Please choose the center of the safe area on the map\""));
        assertFront(SafeAreaCreateByUserActivity.class);
    }

    @Test
    public void theAddressPickerSearchesTheMapAndTakesTypedText() throws Exception {
        openSafeAreas();
        String search = run("item lv_safe_area 0", "tap tv_location", "type cet_area_key Central Park");
        assertFront(SearchPoiActivity.class);
        // AMap's search service is not reachable from this machine: the search reports its error code
        // once the search's own thread has given up.
        for (int i = 0; i < 40 && !search.contains("toast: \"查询出错code:"); i++) {
            Thread.sleep(500);
            search = run("screen");
        }
        assertTrue(search, search.contains("toast: \"查询出错code:"));
        run("tap tv_pio_use_text");
        assertFront(SafeAreaCreateByUserActivity.class);
    }
}
