package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.CamouflageCallActivity;
import com.minofen.papa.main.activity.CamouflageCallSettingActivity;
import com.minofen.papa.main.activity.VipPayActivity;

import org.junit.Test;

import standin.backend.ProtectPaths;

/** Job 5: the fake call rings, is answered with its timer and hung up; choosing the caller is for VIPs. */
public class FakeCallTest extends ProtectScreenTest {

    @Test
    public void theCallIsAnsweredTimedAndHungUpAndAnUnpaidUserIsSentToPay() {
        signInInChina("13800138021");
        String screen = run("tap tv_dialog_cancel", "tap rb_life", "item tab_viewpager 3", "tap fake_call_layout");
        assertFront(CamouflageCallActivity.class);
        assertTrue(screen, screen.contains("\"The fake call ringtone is a VIP feature.\""));

        screen = run("tap tv_dialog_cancel", "tap img_call_on");
        assertTrue(screen, screen.contains("\"肥肥仔\"") && screen.contains("\"00:00\"") && screen.contains("[img_call_end]")
                && !screen.contains("[img_call_on]"));

        screen = run("tap img_call_end");
        assertFront(CamouflageCallSettingActivity.class);
        assertTrue(screen, screen.contains("[tv_use_boyfriend] \"使用中\"") && screen.contains("[tv_use_mom] \"VIP\""));
        run("tap tv_use_mom");
        assertFront(VipPayActivity.class);
        screen = run("item lv_vip_items 0", "tap tv_vip_pay_alipay");
        assertTrue(screen, screen.contains("toast: \"Payment failed\"") && screen.contains("\"You are not a VIP yet\""));
    }

    @Test
    public void aVipChoosesWhoCalls() {
        signInInChina("13800138022");
        run("tap tv_dialog_cancel");
        ProtectPaths.payForTest(backend, "13800138022");
        // back on the main screen the app asks for the VIP state again
        run("tap fb_vip", "back");

        String screen = run("tap rb_life", "item tab_viewpager 3", "tap fake_call_layout");
        assertFalse(screen, screen.contains("VIP feature"));
        run("tap img_call_on", "tap img_call_end");
        screen = run("tap tv_use_mom");
        assertTrue(screen, screen.contains("[tv_use_mom] \"使用中\"") && screen.contains("[tv_use_boyfriend] \"使用\""));

        screen = run("tap iv_back", "tap fake_call_layout");
        assertTrue(screen, screen.contains("\"皇太后\""));
    }
}
