package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.activity.UserGuideActivity;
import com.minofen.papa.activity.UserGuideDetailsActivity;
import com.minofen.papa.activity.UserGuideRLDetailsActivity;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;

import org.junit.Test;

public class UserGuideTest extends OlderScreenTest {

    @Test
    public void eachTopicShowsItsPagesAndTheLastStepAsksForTheMissingProfile() {
        signInInChina("13800138000");
        open(new Intent(app, UserGuideActivity.class));

        String pages = run("tap rl_alarm_protect");
        assertFront(UserGuideDetailsActivity.class);
        assertTrue(pages, pages.contains("[vp_guide] page 0 of 4"));
        assertTrue(run("tap tv_guide_4").contains("[vp_guide] page 3 of 4"));
        run("tap ll_close");
        assertFront(UserGuideActivity.class);

        pages = run("tap rl_realtime_protect");
        assertFront(UserGuideRLDetailsActivity.class);
        assertTrue(pages, pages.contains("[vp_guide] page 0 of 3"));
        assertTrue(pages, pages.contains("[tv_complete] \"去补充资料\""));
        run("tap tv_complete");
        assertFront(CompleteInfoActivity.class);
    }
}
