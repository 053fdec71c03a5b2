package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.activity.FriendListActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class FriendCardsTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    /** The friend cards; no screen of the main flow opens them yet, so they are opened as their callers do. */
    private String openCards() {
        app.startActivity(new Intent(app, FriendListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return run("wait 1");
    }

    private List<?> groupsOf(OtherPhone phone) throws Exception {
        return (List<?>) phone.call("papa/server/circle/loadGroupsDtl").get("groups");
    }

    @Test
    public void aFriendsCardIsAcceptedLocatedCalledHiddenFromAndRemoved() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.locate(39.9, 116.4, "Bella's street");
        signInInChina(MOBILE);
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        String invitation = openCards();
        assertTrue(invitation, invitation.contains("\"Bella 申请加你为好友\""));

        String card = run("tap tv_agree", "wait 2");
        assertTrue(card, card.contains("\"Bella's street\"") && card.contains("\"80%\"") && card.contains("[tv_locate]"));
        assertTrue(run("tap tv_call").contains("tel:13900000001"));

        String hidden = run("tap ll_hide", "tap ll_hide_2_hour", "tap tv_confirm_hide_text", "back");
        assertTrue(hidden, hidden.contains("\"02:00:00\"") || hidden.contains("\"01:59:5"));
        String shown = run("tap ll_hide", "tap tv_stop_hiding_text", "back");
        assertFalse(shown, shown.contains("\"02:00:00\"") || shown.contains("\"01:59:5"));

        String removed = run("tap tv_remove", "tap tv_cancel");
        assertTrue(removed, removed.contains("toast: \"删除成功\"") && !removed.contains("\"Bella\""));
        assertEquals(0, groupsOf(bella).size());
    }

    @Test
    public void anInvitationIgnoredOnItsCardGoesAwayThere() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        signInInChina(MOBILE);
        openCards();
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        // seen in the message center, the invitation waits on its card
        String card = run("tap fl_notification", "back", "back") + openCards();
        assertTrue(card, card.contains("\"您已邀请了Bella\"") && card.contains("[tv_ignore]"));

        String ignored = run("tap tv_ignore", "wait 2");
        assertFalse(ignored, ignored.contains("\"Bella\""));
        assertEquals(0, groupsOf(bella).size());
    }

    @Test
    public void aFriendWhoRemovesMeLeavesTheCardsWithTheNextRefresh() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree");
        assertTrue(openCards().contains("\"Bella\""));

        String groupId = (String) ((Map<?, ?>) groupsOf(bella).get(0)).get("groupId");
        bella.call("papa/server/circle/disbandGroup/" + groupId);
        assertFalse(run("wait 11").contains("\"Bella\""));
    }

    @Test
    public void theAddCardInvitesByPhoneWithAnSms() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        signInInChina(MOBILE);
        openCards();
        String screen = run("tap tv_add_member");
        assertTrue(screen, run("type et_phone 1390000", "tap tv_invitation").contains("toast:"));

        String sent = run("type et_phone 13900000001", "tap tv_invitation");

        assertTrue(sent, sent.contains("smsto:13900000001"));
        List<?> invitations = (List<?>) bella.call("papa/server/message/loadInviteFriendsMessages", "status", "2")
                .get("messages");
        assertEquals(1, invitations.size());
        assertTrue(run("back").contains("\"您已邀请了Bella\""));
    }
}
