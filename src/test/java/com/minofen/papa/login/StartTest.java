package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class StartTest extends ScreenTest {

    @Test
    public void aFirstStartOpensTheGuideWhoseButtonsLeadToTheLogins() {
        String screen = launch();

        assertFront(GuideActivity.class);
        assertTrue(screen, screen.contains("granted android.permission.READ_PHONE_STATE"));
        assertTrue(screen, screen.contains("[viewflow] page 0 of 4"));
        screen = run("item viewflow 3", "tap phone_login");
        assertTrue(screen, screen.contains("[login_phone_edittext]"));
        screen = run("tap iv_back");
        assertTrue(screen, screen.contains("[viewflow] page 3 of 4"));
        screen = run("tap wechat_login");
        assertTrue(screen, screen.contains("toast: \"Login failed\""));
    }

    @Test
    public void cambodiaAndMongoliaShowTheirOwnDiallingCodes() {
        launch();
        String screen = run("tap phone_login", "tap layout_country", "item country_list 45");
        assertTrue(screen, screen.contains("\"Cambodia\"") && screen.contains("\"+855\""));
        screen = run("tap layout_country", "item country_list 46");
        assertTrue(screen, screen.contains("\"Mongolia\"") && screen.contains("\"+976\""));
    }

    @Test
    public void aNewUserLogsInWithTheCodeInTheCountryChosen() {
        launch();
        String screen = run("tap phone_login", "tap layout_country", "item country_list 0");
        assertTrue(screen, screen.contains("\"China\"") && screen.contains("\"+86\""));
        ImageView flag = front().findViewById(R.id.iv_flag);
        assertEquals(PhoneRegionUtil.getIconResId("3166-2:CN"), shadowOf(flag.getDrawable()).getCreatedFromResId());

        assertTrue(run("tap btn_send_code").contains("toast: \"" + app.getString(R.string.phone_prompt)));
        run("type login_phone_edittext 13800138000", "type login_code_edittext 123456");
        assertTrue(run("tap login_btn").contains("toast: \"" + app.getString(R.string.no_code)));
        run("tap btn_send_code");
        assertTrue(run("tap login_btn").contains("toast: \"The verification code is wrong\""));
        run("type login_code_edittext " + backend.captchaFor("13800138000"), "tap login_btn");

        assertFront(CompleteUserInfoActivity.class);
    }

    @Test
    public void aUserWithACompleteProfileLogsInToTheMainScreen() {
        signIn("2025550123");

        assertFront(MainActivityOversea.class);
    }

    @Test
    public void aSecondStartGoesWhereTheSavedSessionLeadsWithoutALogin() {
        signInInChina("13800138002");
        run("tap tv_dialog_cancel", "back", "back");
        assertEquals(null, front());

        launch();
        assertFront(MainActivity300.class);

        PreferenceUtil.putString(app, "user_sex", "");
        run("back", "back", "launch");
        assertFront(CompleteUserInfoActivity.class);
    }
}
