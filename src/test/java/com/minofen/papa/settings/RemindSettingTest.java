package com.minofen.papa.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.RemindSettingActivity;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import standin.backend.BackendStandIn;

/** The reminder settings from the overseas settings screen. */
public class RemindSettingTest extends ScreenTest {

    private boolean switchOn() {
        return ((ToggleButton) front().findViewById(R.id.remind_toggle_button)).isToggleOn();
    }

    @Test
    public void theMessageReminderIsKeptAndShownAgain() throws Exception {
        signIn("2025550123");
        run("tap rb_home_mine", "tap rl_setting", "tap rl_remind_setting");
        assertFront(RemindSettingActivity.class);
        assertFalse(switchOn());

        String screen = run("tap remind_toggle_button", "back", "tap rl_remind_setting");
        assertTrue(screen, switchOn());
        assertEquals("1", userOnStandIn("2025550123").get("messageRemindSwitch"));

        run("tap remind_toggle_button", "back", "tap rl_remind_setting");
        assertFalse(switchOn());
        assertEquals("0", userOnStandIn("2025550123").get("messageRemindSwitch"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> userOnStandIn(String mobile) throws Exception {
        Field users = BackendStandIn.class.getDeclaredField("usersByMobile");
        users.setAccessible(true);
        return ((Map<String, Map<String, Object>>) users.get(backend)).get(mobile);
    }
}
