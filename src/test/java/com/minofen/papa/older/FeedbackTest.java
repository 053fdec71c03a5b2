package com.minofen.papa.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.activity.FeedBackActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import org.junit.Test;

import java.util.List;

public class FeedbackTest extends OlderScreenTest {

    @Test
    public void feedbackWithTheReplyBoxTickedGoesOutWithTheUsersContact() {
        signIn("2025550123");
        open(new Intent(app, FeedBackActivity.class));

        String screen = run("tap fb_send_btn");
        assertTrue(screen, screen.contains("toast: \"" + app.getString(com.minofen.papa.R.string.content_not_null)));
        assertFront(FeedBackActivity.class);

        run("type fb_send_content The map is slow", "tap ll_need_feedback", "tap fb_send_btn");

        FeedbackAgent agent = new FeedbackAgent(app);
        assertTrue(agent.getUserInfo().getContact().get("contact").startsWith("（需回复）Alice@2025550123@"));
        List<Reply> replies = agent.getDefaultConversation().getReplyList();
        assertEquals("The map is slow", replies.get(replies.size() - 1).content);
        assertTrue(!(front() instanceof FeedBackActivity));
    }

}
