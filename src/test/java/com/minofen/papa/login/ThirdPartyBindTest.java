package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.protocol.bean.WxInfo;

import org.junit.Test;

public class ThirdPartyBindTest extends ScreenTest {

    @Test
    public void aWeChatAccountIsBoundToAPhoneWithItsCode() {
        launch();
        String screen = run("tap wechat_login");
        assertTrue(screen, screen.contains("toast: \"Login failed\""));

        // What GuideFragment hands on once WeChat has answered with the user's profile.
        WxInfo wx = new WxInfo();
        wx.unionid = "wx-union-1";
        wx.nickname = "Wei";
        wx.sex = "1";
        ((GuideActivity) front()).showBind(wx, 1);
        screen = run("screen", "tap tv_choose_area", "item country_list 0");
        assertTrue(screen, screen.contains("\"Hello Wei, please verify your phone number\"") && screen.contains("\"+86\""));

        run("type et_phone 13800138003");
        assertTrue(run("tap txt_send_code").contains("toast: \"Verification code sent\""));
        screen = run("type et_code " + backend.captchaFor("13800138003"), "tap btn_login");

        assertFront(CompleteUserInfoActivity.class);
        assertTrue(screen, screen.contains("[tv_nickname_complete] edit \"Wei\""));
        assertEquals("wx-union-1", backend.user("13800138003").get("openid"));
    }
}
