package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.activity.FriendListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

public class MessageCenterTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    /** The friend cards (no screen of the main flow opens them yet). */
    private void openCards() {
        app.startActivity(new Intent(app, FriendListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("wait 1");
    }

    /** A friend who invites me and takes the invitation back before I answer. */
    private void inviteAndWithdraw(OtherPhone friend) throws Exception {
        Map<?, ?> group = (Map<?, ?>) friend.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        friend.call("papa/server/circle/disbandGroup/" + group.get("groupId"));
    }

    /** A tall screen shows a whole page of messages and the footer below it (the host does not scroll). */
    @Test
    @Config(qualifiers = "h3000dp")
    public void messagesLoadByPagesAndAreAcceptedAskedAgainDeletedAndCleared() throws Exception {
        signInInChina(MOBILE);
        for (int i = 0; i < 20; i++) {
            inviteAndWithdraw(new OtherPhone(backend, "1390000" + String.format("%04d", i), "Friend" + i));
        }
        OtherPhone bella = new OtherPhone(backend, "13900000100", "Bella");
        openCards();
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");

        String first = run("tap fl_notification");
        // 20 rows and the footer
        assertTrue(first, first.contains("[listView] list of 21") && first.contains("\"Bella wants")
                && first.contains("[text_more] \"Load more\""));
        String more = run("tap text_more");
        assertTrue(more, more.contains("[listView] list of 22") && more.contains("\"Friend0 wants"));
        assertTrue(run("tap text_more").contains("toast: \"没有更多数据...\""));

        String accepted = run("tap tv_accept 0");
        assertTrue(accepted, accepted.contains("toast: \"添加成功\"") && accepted.contains("\"Accepted\""));
        assertEquals(1, ((List<?>) bella.call("papa/server/circle/loadGroupsDtl").get("groups")).size());

        String asked = run("tap tv_reinvite 0", "tap tv_confirm");
        assertTrue(asked, asked.contains("toast: \"邀请成功\"") && asked.contains("smsto:13900000019"));
        OtherPhone friend19 = new OtherPhone(backend, "13900000019", "Friend19");
        // (a phone of the same number signs in again: the invitation is there)
        assertEquals(1, ((List<?>) friend19.call("papa/server/message/loadInviteFriendsMessages", "status", "2")
                .get("messages")).size());

        String deleted = run("tap swipe_menu_item 1");
        assertTrue(deleted, deleted.contains("[listView] list of 21"));
        assertFalse(deleted, deleted.contains("\"Friend19 wants"));

        String cleared = run("tap user_root 1", "tap tv_confirm");
        assertTrue(cleared, cleared.contains("\"No messages\""));
        String again = run("back", "tap fl_notification");
        assertTrue(again, again.contains("\"No messages\""));
    }
}
