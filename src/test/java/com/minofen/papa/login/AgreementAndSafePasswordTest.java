package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.login.activity.AgreementActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.login.activity.UpdateSafepwdActivity;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AgreementAndSafePasswordTest extends ScreenTest {

    /** The page the screen's web view loads, once its file is seen to be in the app. */
    private String page() throws Exception {
        ViewGroup container = front().findViewById(R.id.webview_container);
        String url = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, app.getAssets().open(url.replace("file:///android_asset/", "")).read() > 0);
        return url;
    }

    @Test
    public void theLoginPageOpensTheAgreementAndThePrivacyStatement() throws Exception {
        launch();
        String screen = run("tap phone_login", "tap tv_service");
        assertFront(AgreementActivity.class);
        assertTrue(screen, screen.contains("\"\u7528\u6237\u534f\u8bae\""));
        assertEquals("file:///android_asset/agreement.html", page());
        run("tap icon_img");
        assertFront(GuideActivity.class);

        screen = run("tap tv_privacy");
        assertTrue(screen, screen.contains("\"\u9690\u79c1\u58f0\u660e\""));
        assertEquals("file:///android_asset/statement.html", page());
    }

    @Test
    public void theSafePasswordIsChangedOnTheBackend() {
        signIn("2025550123");
        app.startActivity(new Intent(app, UpdateSafepwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
        assertFront(UpdateSafepwdActivity.class);

        String screen = run("type password 12", "tap content_text");
        assertTrue(screen, screen.contains("toast: \"" + app.getString(R.string.msg_update_safepwd_err_count)));
        run("type password 4321", "tap content_text");

        assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_update_safepwd_succ)));
        assertFront(MainActivityOversea.class);
        assertEquals("4321", backend.user("2025550123").get("password"));
        assertEquals("4321", PreferenceUtil.getString(app, "safe_password"));
    }
}
