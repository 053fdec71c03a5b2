package com.minofen.papa.place;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.LocusActivity;
import com.minofen.papa.main.activity.LocusDetialsActivtiy;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A friend's trace of the day (LocusActivity), from the fixes the friend's phone uploaded. */
public class TraceTest extends ScreenTest {

    private Phone bella;

    private void befriendBella() throws Exception {
        bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
    }

    /** Bella's phone uploads fixes taken ten minutes apart, ending at the given time. */
    private void bellaWasAt(long now, double[]... where) throws Exception {
        List<Map<String, Object>> fixes = new ArrayList<>();
        for (int i = 0; i < where.length; i++) {
            Map<String, Object> fix = new LinkedHashMap<>();
            fix.put("latitude", String.valueOf(where[i][0]));
            fix.put("longtitude", String.valueOf(where[i][1]));
            fix.put("timestamp", String.valueOf(now - (where.length - 1 - i) * 600000L));
            fix.put("power", "80");
            fix.put("isCharging", "0");
            fix.put("precision", "10");
            fix.put("address", "");
            fixes.add(fix);
        }
        bella.call("papa/server/location/uploadLocations", "locationList", fixes);
    }

    /** Signs in (China), accepts Bella and opens her trace from her map. */
    private String openBellasTrace() {
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel", "tap rb_friend", "item lv_friends 1", "tap tv_friend_location");
        String trace = run("tap iv_track");
        assertFront(LocusActivity.class);
        return trace;
    }

    @Test
    public void showsTheTraceOfTheDayItsRecordsAndKeepsEarlierDaysForMembers() throws Exception {
        befriendBella();
        // a stay, a fix on the move, and a stay at another place, all today (the first fix 40 minutes before the last)
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        long now = Math.max(System.currentTimeMillis(), midnight.getTimeInMillis() + 2460000L);
        bellaWasAt(now, new double[] {39.90, 116.40}, new double[] {39.9001, 116.4001}, new double[] {39.95, 116.45},
                new double[] {39.98, 116.48}, new double[] {39.9801, 116.4801});
        String trace = openBellasTrace();
        assertTrue(trace, trace.contains("\"Bella\""));
        assertFalse(trace, trace.contains("No track for this day"));
        String earlier = run("tap btn_prev_day");
        assertTrue(earlier, earlier.contains("\"The traces of earlier days are a VIP feature.\""));

        // her map's sheet pulled up shows the day's records newest first: the later stop, then the route, which runs
        // forward in time (from the first stay's end to the second's start) at a positive speed
        String records = run("back", "back", "drag rl_slide -1000", "wait 1");
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        int laterStop = records.indexOf("\"" + hours.format(new Date(now - 600000L)) + "-" + hours.format(new Date(now)) + "\"");
        int route = records.indexOf("\"" + hours.format(new Date(now - 1800000L)) + "-" + hours.format(new Date(now - 600000L)) + "\"");
        assertTrue(records, 0 < laterStop && laterStop < route);
        assertTrue(records, records.contains("\"37.3km/h\""));
        String record = run("tap click_area 1");
        assertFront(LocusDetialsActivtiy.class);
        assertTrue(record, record.contains("\"路程11.2千米\""));
    }

    @Test
    public void aDayWithoutFixesHasNoTrace() throws Exception {
        befriendBella();
        bellaWasAt(System.currentTimeMillis() - 2 * 86400000L, new double[] {39.90, 116.40});
        String trace = openBellasTrace();
        assertTrue(trace, trace.contains("\"No track for this day\""));
    }

    @Test
    public void aFriendWhoHidesShowsNoTrace() throws Exception {
        befriendBella();
        bellaWasAt(System.currentTimeMillis(), new double[] {39.90, 116.40}, new double[] {39.95, 116.45});
        String groupId = (String) ((List<Map<String, Object>>) bella.call("papa/server/circle/loadGroupsDtl").get("groups")).get(0).get("groupId");
        bella.call("papa/server/member/hiding", "groupId", groupId, "duration", "2");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel", "tap rb_friend", "item lv_friends 1");
        // Her map can't be shown while she hides (it reads her battery), so her trace opens as her map opens it.
        Member member = ((Group) front().getIntent().getSerializableExtra("group")).getMembers().get(0);
        app.startActivity(new Intent(app, LocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("memberId", member.getMemberId()).putExtra("userId", member.getUserId())
                .putExtra("name", member.getMemberName()).putExtra("systemTime", member.getSystemTime()));
        String trace = run("screen");
        assertFront(LocusActivity.class);
        assertTrue(trace, trace.contains("\"You can't see this friend's track\""));
    }
}
