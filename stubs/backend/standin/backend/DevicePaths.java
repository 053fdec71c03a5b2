/*
 * Part of the backend stand-in (see BackendStandIn): the paths of sham voices, video warnings, the alarm device, first-use guides, the mine and life tabs and discovery.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DevicePaths {

    /** What a 3 s press does ("1" ring), then the alarm-lost sound, phone-lost sound and phone-lost notice switches. */
    static final String[][] SWITCHES = {
            {"longPressOperateType", "1"}, {"alarmLoseVoiceSwitch", "1"},
            {"mobileLoseVoiceSwitch", "1"}, {"mobileLoseNoticeSwitch", "1"},
    };

    /** The discovery list's articles: id, title, summary. */
    static final String[][] CONTENT = {
            {"1", "Walking home at night", "Keep to lit streets and let a friend follow your trip."},
            {"2", "When a stranger follows you", "Head for a shop or a crowd and call for help."},
            {"3", "Your emergency contacts", "Choose people who answer their phone and know where you live."},
            {"4", "Taking a taxi alone", "Share the plate number and your route before you get in."},
            {"5", "First aid for a sprain", "Rest, ice, compression and keeping the foot raised."},
            {"6", "Your safe password", "It ends a warning; keep it to yourself."},
            {"7", "Before a long trip", "Charge your phone and start a protection for the way."},
            {"8", "Home alone", "Lock the door and keep the alarm within reach."},
            {"9", "At a party", "Watch your drink and agree on a way home."},
            {"10", "Running outdoors", "Vary your route and carry your phone."},
            {"11", "Online friends", "Meet in public places the first times."},
            {"12", "If your phone is lost", "An alarm that rings on loss helps you notice at once."},
            {"13", "Children on the way to school", "Agree on a check-in when they arrive."},
            {"14", "Elderly parents", "Share locations so you see they are home."},
            {"15", "Bad weather", "Stay in and tell someone your plans."},
            {"16", "Lifts and stairwells", "Stand near the buttons and leave if you feel unsafe."},
            {"17", "Cash machines", "Cover the keypad and use machines inside banks."},
            {"18", "Cycling at night", "Wear lights and keep to cycle lanes."},
    };

    private DevicePaths() {
    }

    static void add(BackendStandIn backend) {
        // alarm id (MAC without colons) -> the user it is bound to
        Map<String, String> boundTo = new HashMap<>();
        Map<String, Map<String, Object>> switches = new HashMap<>();

        backend.signedIn.put("papa/hardware/bbp/getUserBindList", call -> {
            Map<String, Object> reply = new LinkedHashMap<>(switchesOf(switches, call));
            List<Map<String, Object>> bound = new ArrayList<>();
            for (Map.Entry<String, String> e : boundTo.entrySet()) {
                if (e.getValue().equals(call.user.get("userId"))) {
                    bound.add(binding(e.getKey(), e.getValue()));
                }
            }
            reply.put("bindMessages", bound);
            return reply;
        });
        backend.signedIn.put("papa/hardware/bbp/scan", call -> {
            String id = call.required("bbpDeviceId");
            Map<String, Object> reply = new LinkedHashMap<>();
            List<Map<String, Object>> bound = new ArrayList<>();
            bound.add(binding(id, boundTo.get(id)));
            reply.put("bindMessages", bound);
            return reply;
        });
        backend.signedIn.put("papa/hardware/bbp/bind", call -> {
            String id = call.required("bbpDeviceId");
            String owner = boundTo.get(id);
            if (owner != null && !owner.equals(call.user.get("userId"))) {
                throw new BackendStandIn.Refusal(1, "This alarm is bound to another account");
            }
            boundTo.put(id, (String) call.user.get("userId"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("popState", "0");
            return reply;
        });
        backend.signedIn.put("papa/hardware/bbp/unbind", call -> {
            String id = call.required("bbpDeviceId");
            if (!call.user.get("userId").equals(boundTo.get(id))) {
                throw new BackendStandIn.Refusal(1, "This alarm is not bound to you");
            }
            boundTo.remove(id);
            return null;
        });
        backend.signedIn.put("papa/hardware/bbp/setOperation", call -> {
            Map<String, Object> own = switchesOf(switches, call);
            for (String[] s : SWITCHES) {
                String value = call.param(s[0]);
                if (value != null && !value.isEmpty()) {
                    own.put(s[0], value);
                }
            }
            return null;
        });
        // No shop items or ads are kept here.
        backend.signedIn.put("papa/hardware/bbp/loadBbpRecommendItems", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("bbpList", new ArrayList<>());
            return reply;
        });
        backend.signedIn.put("papa/hardware/bbp/loadBbpAds", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("adList", new ArrayList<>());
            return reply;
        });
        addContent(backend);
    }

    private static void addContent(BackendStandIn backend) {
        // A page of the discovery list: start is the page (from 0), limit its size.
        backend.signedIn.put("papa/content/getContentList", call -> {
            int limit = Integer.parseInt(call.required("limit"));
            int start = Integer.parseInt(call.required("start")) * limit;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = start; i < Math.min(start + limit, CONTENT.length); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", CONTENT[i][0]);
                item.put("title", CONTENT[i][1]);
                item.put("summary", CONTENT[i][2]);
                item.put("contentURL", "http://content.example/article/" + CONTENT[i][0]);
                page.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("contentList", page);
            return reply;
        });
        // The shop signs the user in with a cookie of its own, made here for the user.
        backend.signedIn.put("papa/mall/youzan/login", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("accessToken", Long.toHexString(backend.random.nextLong()));
            reply.put("cookieKey", "shop_session");
            reply.put("cookieValue", call.user.get("userId") + "-" + Long.toHexString(backend.random.nextLong()));
            return reply;
        });
    }

    private static Map<String, Object> binding(String id, String owner) {
        Map<String, Object> binding = new LinkedHashMap<>();
        binding.put("bbpDeviceId", id);
        binding.put("deviceId", owner == null ? "" : owner);
        binding.put("isUnbound", owner == null ? "1" : "0");
        return binding;
    }

    private static Map<String, Object> switchesOf(Map<String, Map<String, Object>> switches, BackendStandIn.Call call) {
        return switches.computeIfAbsent((String) call.user.get("userId"), k -> {
            Map<String, Object> own = new LinkedHashMap<>();
            for (String[] s : SWITCHES) {
                own.put(s[0], s[1]);
            }
            return own;
        });
    }
}
