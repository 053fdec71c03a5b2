package com.minofen.papa.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.minofen.papa.ScreenTest;
import com.privinex.dg.gdlibrary.R;
import com.privinex.dg.gdlibrary.didih5.H5Activity;
import com.privinex.dg.gdlibrary.modle.Const;
import com.privinex.dg.gdlibrary.modle.UploadBackInfo;
import com.privinex.dg.gdlibrary.utils.EventHub;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Job 7: the police-report page module opens its first page with the limits of its server and hands it uploads. */
public class PoliceReportPageTest extends ScreenTest {

    private WebView openPage() {
        Const.MAX_IMAGES = 3;
        Const.MAX_VIDEOS = 1;
        Const.MAX_VIDEO_TIME = 20;
        app.startActivity(new Intent(app, H5Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("wait 1");
        assertFront(H5Activity.class);
        return (WebView) front().findViewById(R.id.web_view);
    }

    @Test
    public void thePageOpensWithTheServersLimits() {
        WebView page = openPage();
        assertEquals(backend.url() + "/lyapi/selfMain.do?source=com.minofen.papa&city=&callPhone=",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(9, Const.MAX_IMAGES);
        assertEquals(2, Const.MAX_VIDEOS);
        assertEquals(60, Const.MAX_VIDEO_TIME);
    }

    @Test
    public void uploadsWaitForThePageAndTheCameraWaitsForThePermission() {
        WebView page = openPage();
        ShadowWebView shadow = shadowOf(page);
        EventHub.getInstance().post("UPLOAD", new UploadBackInfo("/sdcard/it's.jpg", "12", "img"));
        run("wait 1");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("selfMain.do"));

        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals("javascript:setFileBack('/sdcard/it\\'s.jpg','12','img')", shadow.getLastLoadedUrl());

        final String[][] granted = new String[1][];
        PermissionRequest request = new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://police.example");
            }

            @Override
            public String[] getResources() {
                return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = resources;
            }

            @Override
            public void deny() {
            }
        };
        shadow.getWebChromeClient().onPermissionRequest(request);
        String screen = run("wait 1");
        assertTrue(screen, screen.contains("granted android.permission.CAMERA"));
        assertNotNull(granted[0]);
    }
}
