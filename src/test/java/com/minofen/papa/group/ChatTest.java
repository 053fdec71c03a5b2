package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.group.message.ZARMTextMessage;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ChatTest extends ScreenTest {

    @Test
    public void aSignedInUserIsConnectedToTheChatAndGetsAFriendsMessage() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        final List<Message> got = new ArrayList<>();
        BaseApplication.getInstance().addMessageReceiveListener(new BaseApplication.MessageReceiveListener() {
            @Override
            public void onReceived(Message message, int left) {
                got.add(message);
            }
        });

        RongIMClient.receiveForTest(bella.userId, Conversation.ConversationType.PRIVATE, ZARMTextMessage.obtain("hello"));
        run("wait 1");

        assertEquals(1, got.size());
        assertEquals(bella.userId, got.get(0).getSenderUserId());
        assertEquals("hello", ((ZARMTextMessage) got.get(0).getContent()).getContent());
        final List<Message> history = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, bella.userId, -1, 20,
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
        assertEquals(1, history.size());
    }
}
