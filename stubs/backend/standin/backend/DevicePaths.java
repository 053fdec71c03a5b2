/*
 * Part of the backend stand-in (see BackendStandIn): the paths of sham voices, video warnings, the alarm device, first-use guides, the mine and life tabs and discovery.
 * Also the one path of the embedded police-report module's own server (lyapi, plain JSON {code, data}, code 200
 * on success): how many files a report may carry.
 */
package standin.backend;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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

    /**
     * The voice square: id, title, description, pay way (1 money, 2 points after a question, 3 points,
     * 4 a share, 5 free for VIP), price (cents or points), price text.
     */
    static final String[][] VOICES = {
            {"101", "Dad on the phone", "A deep voice asks where you are", "1", "100", "\u00a51.00"},
            {"102", "Big brother", "Says he is waiting at the corner", "2", "20", "20 points"},
            {"103", "Police officer", "Asks you to stay where you are", "3", "30", "30 points"},
            {"104", "Best friend", "Says she is almost there", "4", "0", "Share to unlock"},
            {"105", "Boyfriend", "Asks if he should come and get you", "5", "0", "Free for VIP"},
    };

    /** Recordings a user may save before sharing for more; a share gives this many more. */
    static final int FREE_RECORDINGS = 1;
    static final int RECORDINGS_PER_SHARE = 3;

    /** What the stand-in keeps of one user's sham voices. */
    static final class Voices {
        final List<String> owned = new ArrayList<>();
        final Map<String, String> ownedShown = new HashMap<>();
        final List<Map<String, Object>> recordings = new ArrayList<>();
        int allTimes = FREE_RECORDINGS;
        int remainTimes = FREE_RECORDINGS;
        int pointsSpent;
    }

    private DevicePaths() {
    }

    /** What a police report may carry here: audios, videos, images, a video's MB and seconds. */
    static final int[] REPORT_FILE_LIMITS = {3, 2, 9, 100, 60};

    static void add(BackendStandIn backend) {
        backend.server.createContext("/lyapi/queryFileNums.do", exchange -> {
            int[] l = REPORT_FILE_LIMITS;
            byte[] body = String.format("{\"code\":200,\"data\":{\"audioNums\":%d,\"videoNums\":%d,\"imgNums\":%d,"
                    + "\"videoLimt\":%d,\"videoTime\":%d}}", l[0], l[1], l[2], l[3], l[4]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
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
        addVoices(backend);
    }

    private static void addVoices(BackendStandIn backend) {
        Map<String, Voices> voices = new HashMap<>();
        // order id -> {userId, voice id, pay way}
        Map<String, String[]> orders = new HashMap<>();

        // The campaign shown under the voice square (resolutionType picks its picture's size): the stand-in runs none.
        backend.signedIn.put("papa/activity/loadFakeVoiceActivity", call -> {
            call.required("resolutionType");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("activityList", new ArrayList<>());
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/getAllFakeVoice", call -> {
            Voices own = voicesOf(voices, call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] v : VOICES) {
                Map<String, Object> voice = squareVoice(v);
                voice.put("purchased", own.owned.contains(v[0]) ? "Y" : "N");
                list.add(voice);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("voiceList", list);
            return reply;
        });
        // the voices to play during protection: those got and those recorded, that are shown
        backend.signedIn.put("papa/fakeVoice/getUserFakeVoice", call -> {
            Voices own = voicesOf(voices, call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> voice : mine(own, "0")) {
                if ("0".equals(voice.get("showState"))) {
                    list.add(voice);
                }
            }
            for (Map<String, Object> voice : own.recordings) {
                if ("0".equals(voice.get("showState"))) {
                    list.add(voice);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("voiceList", list);
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/getUserCustomFakeVoice", call -> {
            Voices own = voicesOf(voices, call);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("downlaodVoiceList", mine(own, "0"));
            reply.put("voiceList", own.recordings);
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/getPayOrder", call -> {
            String[] voice = voice(call.required("fakeId"));
            // paymentMethod is the voice's pay way plus one
            String way = String.valueOf(Integer.parseInt(call.required("paymentMethod")) - 1);
            if (!way.equals(voice[3])) {
                throw new BackendStandIn.Refusal(1, "This voice is not got that way");
            }
            String orderId = String.valueOf(backend.nextId++);
            orders.put(orderId, new String[] {(String) call.user.get("userId"), voice[0], way});
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("orderId", orderId);
            return reply;
        });
        // Money goes through the billing services, which answer unpaid here: these prepay answers lead nowhere paid.
        backend.signedIn.put("papa/fakeVoice/aliPrePay", call -> {
            String[] order = order(orders, call, "1");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("aliPayOrderString", "out_trade_no=" + call.param("orderId") + "&subject=" + voice(order[1])[1]
                    + "&total_amount=" + String.format("%.2f", Integer.parseInt(voice(order[1])[4]) / 100.0));
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/wxPrePay", call -> {
            order(orders, call, "1");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("prepayid", "wx" + call.param("orderId"));
            reply.put("noncestr", Long.toHexString(backend.random.nextLong()));
            reply.put("timestamp", System.currentTimeMillis() / 1000);
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/getPayStatus", call -> payResult(voicesOf(voices, call).owned
                .contains(order(orders, call, null)[1]) ? "2" : "0"));
        backend.signedIn.put("papa/fakeVoice/payWithPoints", call -> {
            String[] order = order(orders, call, null);
            if (!"2".equals(order[2]) && !"3".equals(order[2])) {
                throw new BackendStandIn.Refusal(1, "This voice is not got with points");
            }
            Voices own = voicesOf(voices, call);
            int price = Integer.parseInt(voice(order[1])[4]);
            if (points(backend, call) - own.pointsSpent < price) {
                throw new BackendStandIn.Refusal(1, "You don't have enough points");
            }
            own.pointsSpent += price;
            return own(own, order[1]);
        });
        backend.signedIn.put("papa/fakeVoice/shareUnlock", call -> {
            String[] order = order(orders, call, "4");
            own(voicesOf(voices, call), order[1]);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("shareResult", "2");
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/vipFree", call -> {
            String[] order = order(orders, call, "5");
            Object status = ((Map<?, ?>) backend.signedIn.get("papa/payment/queryUserVipStatus").handle(call)).get("paymentStatus");
            if (!"1".equals(status)) {
                throw new BackendStandIn.Refusal(1, "This voice is free for VIP members");
            }
            return own(voicesOf(voices, call), order[1]);
        });
        backend.signedIn.put("papa/fakeVoice/uploadCustomFakeVoice", call -> {
            Voices own = voicesOf(voices, call);
            if (!(call.params.get("fakeVoice") instanceof Multipart.Upload)) {
                throw new BackendStandIn.Refusal(1, "No recording was sent");
            }
            if (own.remainTimes < 1) {
                throw new BackendStandIn.Refusal(1, "No recordings left; share to get more");
            }
            own.remainTimes--;
            Map<String, Object> recording = new LinkedHashMap<>();
            recording.put("id", String.valueOf(backend.nextId++));
            recording.put("title", call.required("title"));
            recording.put("fileName", backend.url() + "/voice/" + recording.get("id") + ".mp4");
            recording.put("recordKind", "1");
            recording.put("showState", "0");
            recording.put("bytes", ((Multipart.Upload) call.params.get("fakeVoice")).bytes.length);
            own.recordings.add(recording);
            return null;
        });
        backend.signedIn.put("papa/fakeVoice/getRemainingTimes", call -> {
            Voices own = voicesOf(voices, call);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("allTimes", String.valueOf(own.allTimes));
            reply.put("remainTimes", String.valueOf(own.remainTimes));
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/shareCreateurl", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("url", "http://share.example/recordVoice/index.html?user=" + call.user.get("userId"));
            return reply;
        });
        backend.signedIn.put("papa/fakeVoice/shareCallBack", call -> {
            Voices own = voicesOf(voices, call);
            own.allTimes += RECORDINGS_PER_SHARE;
            own.remainTimes += RECORDINGS_PER_SHARE;
            return null;
        });
        backend.signedIn.put("papa/fakeVoice/deleteUserCustomFakeVoice", call -> {
            Voices own = voicesOf(voices, call);
            String id = call.required("id");
            if (!own.recordings.removeIf(r -> id.equals(r.get("id"))) && !own.owned.remove(id)) {
                throw new BackendStandIn.Refusal(1, "No such voice");
            }
            return null;
        });
        backend.signedIn.put("papa/fakeVoice/voiceState", call -> {
            Voices own = voicesOf(voices, call);
            String id = call.required("id");
            String state = call.required("showState");
            for (Map<String, Object> r : own.recordings) {
                if (id.equals(r.get("id"))) {
                    r.put("showState", state);
                    return null;
                }
            }
            if (!own.owned.contains(id)) {
                throw new BackendStandIn.Refusal(1, "No such voice");
            }
            own.ownedShown.put(id, state);
            return null;
        });
    }

    private static Voices voicesOf(Map<String, Voices> voices, BackendStandIn.Call call) {
        return voices.computeIfAbsent((String) call.user.get("userId"), k -> new Voices());
    }

    private static String[] voice(String id) throws BackendStandIn.Refusal {
        for (String[] v : VOICES) {
            if (v[0].equals(id)) {
                return v;
            }
        }
        throw new BackendStandIn.Refusal(1, "No such voice");
    }

    /** The caller's order, of the given pay way unless that is null. */
    private static String[] order(Map<String, String[]> orders, BackendStandIn.Call call, String way) throws BackendStandIn.Refusal {
        String[] order = orders.get(call.required("orderId"));
        if (order == null || !order[0].equals(call.user.get("userId")) || (way != null && !way.equals(order[2]))) {
            throw new BackendStandIn.Refusal(1, "No such order");
        }
        return order;
    }

    private static Map<String, Object> squareVoice(String[] v) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("id", v[0]);
        voice.put("title", v[1]);
        voice.put("desc", v[2]);
        voice.put("payType", v[3]);
        voice.put("price", Integer.parseInt(v[4]));
        voice.put("priceDesc", v[5]);
        voice.put("fileName", "http://voice.example/" + v[0] + ".mp3");
        return voice;
    }

    /** The square voices the user got, as recordKind kind. */
    private static List<Map<String, Object>> mine(Voices own, String kind) throws BackendStandIn.Refusal {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : own.owned) {
            Map<String, Object> voice = squareVoice(voice(id));
            voice.put("purchased", "Y");
            voice.put("recordKind", kind);
            voice.put("showState", own.ownedShown.getOrDefault(id, "0"));
            list.add(voice);
        }
        return list;
    }

    private static Map<String, Object> own(Voices own, String id) {
        if (!own.owned.contains(id)) {
            own.owned.add(id);
        }
        return payResult("2");
    }

    private static Map<String, Object> payResult(String result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("payResult", result);
        return reply;
    }

    /** The user's points as the points paths report them. */
    private static int points(BackendStandIn backend, BackendStandIn.Call call) throws BackendStandIn.Refusal {
        BackendStandIn.Handler page = backend.signedIn.get("papa/points//loadUserIntegralPageData");
        if (page == null) {
            return 0;
        }
        return Integer.parseInt(String.valueOf(((Map<?, ?>) page.handle(call)).get("userTotalIntegral")));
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
