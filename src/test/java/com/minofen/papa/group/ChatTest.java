package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.message.ZARMTextMessage;
import com.minofen.papa.main.activity.ChatImageActivity;
import com.minofen.papa.main.activity.FriendChatActivity;
import com.minofen.papa.main.activity.FriendVirtualChatActivity;
import com.minofen.papa.photos.AlbumTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ChatTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    /** Bella, my friend, who has not reported where she is: her invitation accepted as I sign in. */
    private OtherPhone befriendBella() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree");
        return bella;
    }

    /** Bella's card on the main screen, as a number search finds her: "Protect". */
    private String openCard() {
        run("tap rb_friend", "tap add_new_friend_button", "tap tv_add_by_phone", "type et_search 13900000001");
        return run("tap tv_state", "wait 1");
    }

    @Test
    public void textEmojiAndAPictureReachTheFriendAndTheFriendsAnswerShows() throws Exception {
        OtherPhone bella = befriendBella();
        RongIMClient.receiveForTest(bella.userId, Conversation.ConversationType.PRIVATE, ZARMTextMessage.obtain("hi Alice"));
        String card = openCard();
        assertTrue(card, card.contains("[cha_imgbu] \"Chat\"\n  \"1\""));
        String chat = run("tap cha_imgbu", "wait 1");
        assertTrue(chat, chat.contains("\"Bella\"") && chat.contains("\"hi Alice\""));
        assertEquals(0, unreadFrom(bella.userId));

        // with the IM connection lost a send is told to have failed, and the text comes back
        RongIMClient.connect("", null);
        String failed = run("type et_chat_input hello Bella", "tap tv_chat_send");
        assertTrue(failed, failed.contains("toast: \"Request failed, please try again\"")
                && failed.contains("[et_chat_input] edit \"hello Bella\""));
        failed = run("tap tv_chat_emoji", "item gv_emoji 1", "wait 2");
        assertTrue(failed, failed.contains("toast: \"Request failed, please try again\""));
        RongIMClient.connect(alice(), null);

        String sent = run("tap tv_chat_send", "wait 1");
        assertTrue(sent, sent.contains("\"hello Bella\""));
        run("item gv_emoji 1");
        String emoji = run("wait 2");
        assertTrue(emoji, emoji.contains("\"[Smile] x2\""));
        // the flying emoji's layers are gone once they have landed
        assertEquals(0, ((ViewGroup) front().findViewById(R.id.fl_anim_layout)).getChildCount());

        AlbumTest.addPicture(app, "a.png");
        run("tap tv_chat_image", "item albumList 0");
        GridView grid = (GridView) front().findViewById(R.id.gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        String picture = run("tap tv_done", "wait 1");
        assertTrue(picture, picture.contains("[iv_chat_image]"));
        assertFront(FriendChatActivity.class);
        run("tap iv_chat_image");
        assertFront(ChatImageActivity.class);

        // Bella's phone: the text, the emoji and the picture are in her history, unread.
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
        assertEquals(4, history.size());
        assertTrue(history.get(0).getContent() instanceof ImageMessage);
        assertEquals("hello Bella", ((ZARMTextMessage) history.get(2).getContent()).getContent());
        assertEquals(false, history.get(2).getReceivedStatus().isRead());
    }

    @Test
    public void clearingTheHistoryInTheFriendsSettingsEmptiesTheChat() throws Exception {
        OtherPhone bella = befriendBella();
        RongIMClient.receiveForTest(bella.userId, Conversation.ConversationType.PRIVATE, ZARMTextMessage.obtain("hi Alice"));
        openCard();
        run("tap friend_del", "tap ll_clear_history");
        String cleared = run("tap tv_confirm");
        assertTrue(cleared, cleared.contains("toast: \"清除成功\""));
        assertEquals(0, historyWith(bella.userId).size());
    }

    @Test
    public void pullingTheChatDownLoadsTheOlderMessages() throws Exception {
        OtherPhone bella = befriendBella();
        for (int i = 1; i <= 25; i++) {
            RongIMClient.receiveForTest(bella.userId, Conversation.ConversationType.PRIVATE, ZARMTextMessage.obtain("line " + i));
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, bella.userId, null);
        openCard();
        String chat = run("tap cha_imgbu", "wait 1");
        assertTrue(chat, chat.contains("[list_view] list of 20"));
        ((com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout) front().findViewById(R.id.refresh)).autoRefresh();
        String older = run("wait 3");
        assertTrue(older, older.contains("[list_view] list of 25"));
    }

    /** My chat with this friend, as the IM keeps it. */
    private List<Message> historyWith(String userId) {
        final List<Message> history = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, userId, -1, 20,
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
        return history;
    }

    /** Unread messages from this friend on my phone, as the IM counts them. */
    private int unreadFrom(String userId) {
        final int[] count = {-1};
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, userId,
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        count[0] = result;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        run("wait 1");
        return count[0];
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

    @Test
    public void theOlderSampleChatAnswersAQuickReplyAndEmojiAndInvitesFromItsCard() throws Exception {
        signInInChina("13800138000");
        app.startActivity(new Intent(app, com.minofen.papa.main.activity.VirtualChatActivity.class)
                .putExtra("memberId", "papa002").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String chat = run("wait 1");
        assertTrue(chat, chat.contains("\"Erniu (sampl...\"") && chat.contains("\"Try a quick reply below.\""));

        String answered = run("tap btn_quick", "tap txt_quick_2", "wait 1");
        // my line and the three answers, the last an add-friend card
        assertTrue(answered, answered.contains("[messageRecycler] list of 7")
                && answered.contains("\"I am only a sample. Add your real friends:\"") && answered.contains("[iv_icon]"));

        String emoji = run("tap btn_smiley", "item gv_emoji 1", "item gv_emoji 1", "wait 3");
        // the two picked emoji go as one row once the ring has run, and are answered
        assertTrue(emoji, emoji.contains("[messageRecycler] list of 11"));

        String invited = run("tap iv_icon") + run("wait 1");
        assertTrue(invited, invited.contains("toast: \"Please install WeChat first\""));
    }

    private String alice() {
        return com.minofen.papa.util.PreferenceUtil.getString(app, "user_id", "");
    }
}
