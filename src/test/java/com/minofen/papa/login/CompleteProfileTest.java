package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.main.activity.MainActivity300;

import org.junit.Test;

public class CompleteProfileTest extends ScreenTest {

    private void logInAsANewUserInChina(String mobile) {
        launch();
        run("tap phone_login", "tap layout_country", "item country_list 0",
                "type login_phone_edittext " + mobile, "tap btn_send_code");
        run("type login_code_edittext " + backend.captchaFor(mobile), "tap login_btn");
    }

    @Test
    public void aNewUserGivesNameAndSexAndReachesTheMainScreen() {
        logInAsANewUserInChina("13800138001");
        assertFront(CompleteUserInfoActivity.class);

        assertTrue(run("tap btn_complete_next").contains("toast: \"Please enter a nickname\""));
        assertFront(CompleteUserInfoActivity.class);
        run("type tv_nickname_complete Alice", "tap rb_man_complete", "tap btn_complete_next");

        assertFront(MainActivity300.class);
        assertEquals("Alice", backend.user("13800138001").get("username"));
        assertEquals("男", backend.user("13800138001").get("gender"));
    }
}
