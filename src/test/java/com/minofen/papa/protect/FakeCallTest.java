package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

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

        // with WeChat on the phone, the order gets its prepay; no merchant signs it here, so WeChat pays nothing
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        screen = run("item lv_vip_items 1", "tap tv_vip_pay_wechat", "wait 1");
        assertTrue(screen, !screen.contains("toast:") && screen.contains("\"You are not a VIP yet\""));
    }

    /** The certificate WeChat's app is signed with, as the WeChat SDK checks it before calling the app. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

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
