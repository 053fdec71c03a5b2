package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.model.Marker;
import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.safearea.activity.SafeAreaListActivity;
import com.minofen.papa.main.activity.LocusActivity;
import com.minofen.papa.main.activity.MapFriendActivity;
import com.minofen.papa.main.fragment.ProtectFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

public class FriendCardPanelTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    /** Bella, my friend, with her place; her card on the main screen as a number search finds her. */
    private OtherPhone openBellasCard() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.locate(39.9, 116.4, "Bella's street");
        backend.reportWeather("116.4,39.9", "21", "http://weather.example/sunny.png");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree", "tap rb_friend", "tap add_new_friend_button", "tap tv_add_by_phone",
                "type et_search 13900000001", "tap tv_state", "wait 1");
        return bella;
    }

    @Test
    public void aFriendsCardShowsWhereTheyAreAndIsPokedNavigatedAndMapped() throws Exception {
        openBellasCard();
        String card = run("screen");
        assertTrue(card, card.contains("\"Bella\"") && card.contains("\"80%\"") && card.contains("\"Bella's street\"")
                && card.contains("\"21℃\"") && card.contains("[close_pa_text] \"Just now\""));

        String ask = run("tap user_poke_btn");
        assertTrue(ask, ask.contains("Pokes left today: 3"));
        String poked = run("tap tv_dialog_confirm");
        assertTrue(poked, poked.contains("toast: \"Poked!\"") && !poked.contains("[user_poke_btn]"));

        String navigation = run("tap goto_here_text");
        assertTrue(navigation, navigation.contains("[tv_navigation_amap]"));
        assertTrue(run("tap tv_navigation_copy").contains("toast: \"Copied\""));
        assertEquals("Bella's street", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText());

        String map = run("tap tv_navigation_cancel", "tap go_goto_bu", "wait 1");
        assertFront(MapFriendActivity.class);
        assertTrue(map, map.contains("\"Bella\"") && map.contains("\"80%\"") && map.contains("\"21℃\"") && map.contains("更新时间:Just now"));
        run("tap iv_track");
        assertFront(LocusActivity.class);
    }

    @Test
    public void aFriendPokedAMomentAgoCannotBePokedAgainWhenTheCardOpens() throws Exception {
        openBellasCard();
        run("tap user_poke_btn", "tap tv_dialog_confirm", "tap user_head_iv");
        String again = run("tap rb_friend", "tap add_new_friend_button", "tap tv_add_by_phone",
                "type et_search 13900000001", "tap tv_state", "wait 1");
        assertTrue(again, again.contains("\"Poked. You can poke again later.\"") && !again.contains("[user_poke_btn]"));
    }

    @Test
    public void theCardsSafeAreaButtonListsThatFriendsAreas() throws Exception {
        openBellasCard();
        String areas = run("tap friend_alert", "wait 1");
        assertFront(SafeAreaListActivity.class);
        assertTrue(areas, areas.contains("\"Bella\""));
    }

    @Test
    public void aFriendWhoNeverReportedAPlaceHasACardAndAMarkerOnTheProtectMap() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        String map = run("tap tv_agree", "tap rb_friend", "item lv_friends 1", "tap tv_friend_location");
        assertFront(MapFriendActivity.class);
        assertTrue(map, map.contains("\"Bella\""));
        String card = run("back", "back", "tap add_new_friend_button", "tap tv_add_by_phone",
                "type et_search 13900000001", "tap tv_state", "wait 1");
        assertTrue(card, card.contains("[user_head_iv]") && card.contains("\"Bella\""));

        // my own fix frames her marker with mine; a tap on her marker opens her map
        run("tap user_head_iv", "locate 39.91 116.40", "wait 12");
        ProtectFragment protect = (ProtectFragment) ((FragmentActivity) front()).getSupportFragmentManager()
                .findFragmentById(R.id.frag_protect);
        Field markers = ProtectFragment.class.getDeclaredField("friendMap");
        markers.setAccessible(true);
        protect.onMarkerClick(((Map<String, Marker>) markers.get(protect)).get(bella.userId));
        assertTrue(run("screen").contains("\"Bella\""));
        assertFront(MapFriendActivity.class);
    }
}
