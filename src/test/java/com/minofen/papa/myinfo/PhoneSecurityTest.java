package com.minofen.papa.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.main.activity.PhoneBindActivity;
import com.minofen.papa.main.activity.PhoneManagerActivity;
import com.minofen.papa.main.activity.PhoneValidateActivity;
import com.minofen.papa.main.activity.SetNewSafePwdActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class PhoneSecurityTest extends ProfileScreenTest {

    /** Signs in with a safe password set, then opens phone security (nothing in the app opens it). */
    private String openPhoneSecurity(String mobile) {
        signIn(mobile);
        run("tap rb_home_mine", "tap rl_safe_password", "type et_safe_pwd 1234", "tap tv_pwd_next");
        run("type et_safe_pwd 1234", "tap tv_pwd_next");
        front().startActivity(new Intent(front(), PhoneManagerActivity.class));
        return run("screen");
    }

    @Test
    public void theBoundPhoneIsConfirmedWithACodeAndReplaced() {
        String screen = openPhoneSecurity("2025550123");
        assertTrue(screen, screen.contains("\"202*****23\""));

        run("tap security_protection_setting_item", "type et_safe_pwd 1234", "tap tv_pwd_next");
        assertFront(PhoneValidateActivity.class);
        assertTrue(run("tap phone_validate_get_code").contains("toast: \"Verification code sent\""));
        run("type phone_validate_input " + backend.captchaFor("2025550123"), "tap phone_validate_submit");
        assertFront(PhoneBindActivity.class);

        run("type et_bind_mobile 2025550188", "tap tv_bind_get_code");
        run("type et_bind_code " + backend.captchaFor("2025550188"));
        assertTrue(run("tap tv_bind_submit").contains("toast: \"The new phone number is bound\""));
        assertEquals("2025550188", PreferenceUtil.getString(app, "user_mobile"));
    }

    @Test
    public void aWrongCodeOrSafePasswordIsRefused() {
        openPhoneSecurity("2025550123");
        run("tap security_protection_setting_item", "type et_safe_pwd 4321");
        assertTrue(run("tap tv_pwd_next").contains("toast: \"The safe password is wrong\""));
        run("tap tv_forget_pwd", "type phone_validate_input 000000");
        assertTrue(run("tap phone_validate_submit").contains("toast: \"Get a verification code first\""));

        run("tap phone_validate_get_code");
        String wrong = backend.captchaFor("2025550123").equals("000000") ? "111111" : "000000";
        run("type phone_validate_input " + wrong);
        assertTrue(run("tap phone_validate_submit").contains("toast: \"The verification code is wrong\""));
        assertFront(PhoneValidateActivity.class);
        run("type phone_validate_input " + backend.captchaFor("2025550123"), "tap phone_validate_submit");
        assertFront(SetNewSafePwdActivity.class);
    }
}
