package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class AddFriendsTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    @Test
    public void aNumberSearchedAndAddedIsInvitedAndBecomesAFriendOnceAccepted() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        signInInChina(MOBILE);
        run("tap rb_friend", "tap add_new_friend_button", "tap tv_add_by_phone");
        String card = run("type et_search 13900000001");
        assertTrue(card, card.contains("[tv_state] \"Add friend\""));
        run("tap tv_state", "tap tv_dialog_confirm");

        List<Map<String, Object>> invitations = (List<Map<String, Object>>) bella.call(
                "papa/server/message/loadInviteFriendsMessages", "status", "2").get("messages");
        assertEquals(1, invitations.size());
        Map<String, Object> invitation = invitations.get(0);
        assertEquals(MOBILE, invitation.get("senderMobile"));
        bella.call("papa/server/member/joinGroup", "groupId", (String) invitation.get("groupId"),
                "invitationId", (String) invitation.get("invitationId"));
        String tab = run("back", "back", "tap rb_main", "tap rb_friend");
        assertTrue(tab, tab.contains("\"Bella\""));
    }

    @Test
    public void invitationsAreAcceptedOrRefusedOnTheirScreens() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        OtherPhone carl = new OtherPhone(backend, "13900000002", "Carl");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        carl.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        String detail = run("screen");
        assertTrue(detail, detail.contains("Carl"));
        run("tap tv_reject");
        String requests = run("tap rb_friend", "tap lay_new_friend", "wait 3");
        assertTrue(requests, requests.contains("\"Carl wants to add you as a friend\"\n    \"Refused\""));
        String accepted = run("tap tv_friend_accept", "wait 3");
        assertTrue(accepted, accepted.contains("\"Bella wants to add you as a friend\"\n    \"Accepted\""));
        String tab = run("back");
        assertTrue(tab, tab.contains("\"Bella\"") && !tab.contains("\"Carl\""));
        Map<String, Object> refusal = ((List<Map<String, Object>>) carl.call("papa/server/message/loadMessages",
                "pageSize", "20").get("messages")).get(0);
        assertEquals("6", refusal.get("invitationStatus"));
    }

    @Test
    public void aNumberSearchShowsWhetherToInviteAddOrProtect() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        new OtherPhone(backend, "13900000002", "Carl");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree", "tap rb_friend", "tap add_new_friend_button", "tap tv_add_by_phone");

        assertTrue(run("type et_search 13900000001").contains("[tv_state] \"Protect\""));
        assertTrue(run("type et_search 13900000002").contains("[tv_state] \"Add friend\""));
        assertTrue(run("type et_search 13900000003").contains("[tv_state] \"Invite\""));
        String sms = run("tap tv_state");
        assertTrue(sms, sms.contains("smsto:13900000003") && sms.contains("invite%3Fu%3D"));
        List<?> invitations = (List<?>) new OtherPhone(backend, "13900000003", "Dora").call(
                "papa/server/message/loadInviteFriendsMessages", "status", "2").get("messages");
        assertEquals(1, invitations.size());
        String self = run("type et_search " + MOBILE);
        assertTrue(self, self.contains("\"Alice\"") && self.contains("[tv_state] \"Add friend\""));
        assertTrue(run("tap tv_state").contains("toast: \"You can't add yourself\""));
    }
}
