package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.message.ZARMTextMessage;
import com.minofen.papa.main.activity.FriendChatActivity;
import com.minofen.papa.main.activity.FriendVirtualChatActivity;
import com.minofen.papa.protocol.bean.Member;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ChatTest extends ScreenTest {

    /** Opens the chat with a friend as the friend card panel does (extra "member"). */
    private String openChat(OtherPhone friend, String name) {
        Member member = new Member();
        member.setUserId(friend.userId);
        member.setMemberName(name);
        member.setMobile(friend.mobile);
        app.startActivity(new Intent(app, FriendChatActivity.class).putExtra("member", member)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return run("wait 1");
    }

    @Test
    public void textAndEmojiReachTheFriendAndTheFriendsAnswerShows() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        signInInChina("13800138000");
        String chat = openChat(bella, "Bella");
        assertTrue(chat, chat.contains("\"Bella\"") && chat.contains("No messages yet"));

        String sent = run("type et_chat_input hello Bella", "tap tv_chat_send", "wait 1");
        assertTrue(sent, sent.contains("\"hello Bella\""));
        run("tap tv_chat_emoji", "item gv_emoji 1", "item gv_emoji 1");
        String emoji = run("wait 2");
        assertTrue(emoji, emoji.contains("\"[Smile] x2\""));

        RongIMClient.receiveForTest(bella.userId, Conversation.ConversationType.PRIVATE, ZARMTextMessage.obtain("hi Alice"));
        assertTrue(run("wait 1").contains("\"hi Alice\""));
        String again = run("back") + openChat(bella, "Bella");
        assertTrue(again, again.contains("\"hello Bella\"") && again.contains("\"[Smile] x2\"") && again.contains("\"hi Alice\""));

        // Bella's phone: the text and the emoji are in her history, unread.
        RongIMClient.connect(bella.userId, null);
        final List<Message> history = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, alice(), -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        history.addAll(result);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        run("wait 1");
        assertEquals(3, history.size());
        assertEquals("hello Bella", ((ZARMTextMessage) history.get(2).getContent()).getContent());
        assertEquals(false, history.get(2).getReceivedStatus().isRead());
    }

    @Test
    public void aSampleFriendsChatShowsItsScriptAndAnswersWhatIsSent() throws Exception {
        signInInChina("13800138000");
        app.startActivity(new Intent(app, FriendVirtualChatActivity.class).putExtra("memberId", "papa001")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String chat = run("wait 1");
        assertTrue(chat, chat.contains("\"Lily (sample)\"") && chat.contains("\"[Kiss] x15\"")
                && chat.contains("\"Take care!\""));
        assertTrue(com.minofen.papa.util.PreferenceUtil.getBoolean(app, "papa001", false));

        String answered = run("type et_chat_input see you", "tap tv_chat_send", "wait 1");
        assertTrue(answered, answered.contains("\"see you\"\n") && answered.lastIndexOf("Thanks, Papa keeps us close!")
                > answered.indexOf("\"see you\""));
        assertTrue(run("tap right_tv").contains("toast:"));
    }

    private String alice() {
        return com.minofen.papa.util.PreferenceUtil.getString(app, "user_id", "");
    }
}
