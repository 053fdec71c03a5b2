package com.minofen.papa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.group.activity.AddFriendDetailActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.util.CryptoUtil;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MainScreenTest extends ScreenTest {

    private boolean shown(int fragment) {
        return ((MainActivity300) front()).getSupportFragmentManager().findFragmentById(fragment).isVisible();
    }

    private static boolean badge(View screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** What another phone sends the stand-in (form parameters name, value, ...); returns the reply's data. */
    private Map<?, ?> call(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> envelope = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
        assertEquals(envelope.toString(), "0", envelope.get("returnCode"));
        Object data = envelope.get("returnData");
        return data == null ? null : new Gson().fromJson(CryptoUtil.decrypt(((String) data).getBytes(StandardCharsets.UTF_8), RequestSign.SALT), Map.class);
    }

    @Test
    public void eachTabShowsItsFragmentAndDoubleBackLeaves() {
        signInInChina("13800138000");
        run("tap tv_dialog_cancel");
        assertFront(MainActivity300.class);
        assertTrue(shown(R.id.frag_protect));

        run("tap rb_friend");
        assertTrue(shown(R.id.frag_friend) && !shown(R.id.frag_protect));
        run("tap rb_life");
        assertTrue(shown(R.id.frag_life) && !shown(R.id.frag_friend));
        run("tap rb_mine");
        assertTrue(shown(R.id.frag_mine) && !shown(R.id.frag_life));
        assertEquals("1", ((TextView) front().findViewById(R.id.days_of_protection)).getText().toString());
        run("tap tv_home");
        assertTrue(shown(R.id.frag_main));
        run("tap rb_main");
        assertTrue(shown(R.id.frag_protect) && !shown(R.id.frag_main) && !shown(R.id.frag_mine));

        assertTrue(run("back").contains("toast: \"" + app.getString(R.string.quit_message)));
        run("back");
        assertEquals(null, front());
    }

    @Test
    public void onResumeTheAnswersOfTheStandInShowAsBadges() throws Exception {
        backend.addUser("13900000001", "Bella", "女");
        call("", "papa/user/sendCaptcha", "mobile", "13900000001");
        String bella = (String) call("", "papa/user/register", "mobile", "13900000001", "vcode", backend.captchaFor("13900000001")).get("token");
        call(bella, "papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        signInInChina("13800138000");
        assertFront(AddFriendDetailActivity.class);
        View main = null;
        for (Activity activity : BaseApplication.activityStack) {
            main = activity instanceof MainActivity300 ? activity.getWindow().getDecorView() : main;
        }
        assertTrue(badge(main, R.id.iv_friend_red) && badge(main, R.id.iv_msg_red) && !badge(main, R.id.iv_state));
        assertEquals("0", PreferenceUtil.getString(app, "vip_paymentStatus"));

        String token = PreferenceUtil.getString(app, "token");
        call(token, "papa/contact/addContact", "contactMobile", "13900000002", "contactName", "Mum");
        call(token, "papa/warning/createWarning", "scene", "1", "duration", "1800");
        run("tap tv_agree", "tap tv_dialog_cancel");
        assertFront(MainActivity300.class);
        assertTrue(!badge(main, R.id.iv_friend_red) && badge(main, R.id.iv_state));
        run("tap rb_life");
        assertTrue(!badge(main, R.id.iv_msg_red));
    }
}
