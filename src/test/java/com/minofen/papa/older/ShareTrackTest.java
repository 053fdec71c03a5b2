package com.minofen.papa.older;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.minofen.papa.activity.ShareTrackActivity;
import com.minofen.papa.util.ImageFileUtils;

import org.junit.Test;

public class ShareTrackTest extends OlderScreenTest {

    @Test
    public void theTrackPictureGoesOutWithTheWordsAdded() {
        signInInChina("13800138000");
        open(new Intent(app, ShareTrackActivity.class));
        String screen = run("tap rl_take_a_word", "tap tv_done");
        assertTrue(screen, screen.contains("toast: \"输入为空！\""));

        run("type et_word On my way home", "tap tv_done");
        screen = run("tap tv_share");

        assertTrue(screen, screen.contains("\"On my way home\"") && screen.contains("action=android.intent.action.CHOOSER"));
        assertNotNull(BitmapFactory.decodeFile(ImageFileUtils.getImageDir(app) + "share_track.png"));
    }
}
