package com.minofen.papa.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.ImageFileUtils;
import com.minofen.papa.util.ShareAgent;

import org.junit.Test;

import java.io.File;

/**
 * The older sharer (util.ShareAgent), called as the older main, friend list and contact check screens
 * call it: a target whose app is missing says so, QQ ends at its stand-in.
 */
public class ShareAgentTest extends ScreenTest {

    private String share(String target) {
        Product product = new Product();
        product.setProductName("Papa keeps me safe");
        product.setProductDesc("Join me");
        product.setShareUrl("https://share.example/app");
        product.setShareType("1");
        ShareAgent.create(front()).share(product, target);
        return run("screen");
    }

    @Test
    public void eachTargetEndsAtItsAppOrSaysItIsMissing() {
        signIn("2025550123");
        assertTrue(share("wx_friend").contains("toast: \"Please install WeChat first\""));
        assertTrue(share("qq_space").contains("toast: \"Please install QQ first\""));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        assertTrue(share("qq").contains("toast: \"Sharing failed\""));
        assertTrue(new File(ImageFileUtils.getImageDir(app) + "share_image_menu.png").length() > 0);
    }
}
