package com.minofen.papa.place;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.LocationSignActivity;
import com.minofen.papa.main.activity.LocationSignDetialsActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

/** A friend's location sign (LocationSignDetialsActivity), opened with the sign's message as the chat does. */
public class SignDetailTest extends ScreenTest {

    @Test
    public void showsWhereTheFriendSignedAndSignsBack() throws Exception {
        Phone bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        String me = signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        String messageId = (String) bella.call("papa/sign/signIn", "longtitude", "116.4", "latitude", "39.9",
                "memberId", "," + me, "building", "Library", "address", "Library Street 1").get("messageId");
        app.startActivity(new Intent(app, LocationSignDetialsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("name", "Bella").putExtra("time", "10:30").putExtra("userId", bella.userId)
                .putExtra("messageId", messageId));
        String detail = run("screen");
        assertTrue(detail, detail.contains("\"Library\"") && detail.contains("\"Library Street 1\""));
        String check = run("tap tv_check");
        assertTrue(check, front() instanceof LocationSignActivity);
    }
}
