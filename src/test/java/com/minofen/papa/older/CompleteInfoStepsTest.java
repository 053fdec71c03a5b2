package com.minofen.papa.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class CompleteInfoStepsTest extends OlderScreenTest {

    @Test
    public void aContactThenTheSafePasswordTwiceCompleteTheProfile() {
        signIn("13800138000");
        open(new Intent(app, CompleteInfoActivity.class));
        run("type emergency_contact_name Bob", "type emergency_contact_number 13900139000");
        String screen = run("tap next_step_btn");
        assertTrue(screen, screen.contains("[input_number_1]"));
        assertEquals(50, PreferenceUtil.getInt(app, "schedule", 0));

        run("tap input_number_1", "tap input_number_2", "tap input_number_3", "tap input_number_4", "tap iv_finish");
        run("tap input_number_1", "tap input_number_2", "tap input_number_3", "tap input_number_5", "tap iv_finish");
        assertEquals(50, PreferenceUtil.getInt(app, "schedule", 0));
        run("tap input_number_1", "tap input_number_2", "tap input_number_3", "tap input_number_4", "tap iv_finish",
                "tap input_number_1", "tap input_number_2", "tap input_number_3", "tap input_number_4", "tap iv_finish");

        assertEquals(100, PreferenceUtil.getInt(app, "schedule", 0));
        assertEquals("1234", PreferenceUtil.getString(app, "safe_password"));
        assertTrue(!(front() instanceof CompleteInfoActivity));
    }
}
