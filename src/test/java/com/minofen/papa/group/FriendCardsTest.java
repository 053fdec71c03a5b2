package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.activity.AddFriendActivity;

import org.junit.Test;

import java.util.List;

public class FriendCardsTest extends ScreenTest {

    /** The friend cards' add card opens AddFriendActivity; until FriendListActivity is built it is opened here. */
    @Test
    public void aFriendInvitedByPhoneGetsTheInvitationAndAnSms() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        signInInChina("13800138000");
        app.startActivity(new Intent(app, AddFriendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String screen = run("screen");
        assertFront(AddFriendActivity.class);
        assertTrue(screen, run("type et_phone 1390000", "tap tv_invitation").contains("toast:"));

        String sent = run("type et_phone 13900000001", "tap tv_invitation");

        assertTrue(sent, sent.contains("smsto:13900000001"));
        List<?> invitations = (List<?>) bella.call("papa/server/message/loadInviteFriendsMessages", "status", "2")
                .get("messages");
        assertEquals(1, invitations.size());
    }
}
