/*
 * Part of the backend stand-in (see BackendStandIn): the paths of safe areas, shared locations and traces, and location signs.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlacePaths {

    private final BackendStandIn backend;
    /** Each user's uploaded fixes (LocationBean fields), oldest first. */
    final Map<String, List<Map<String, Object>>> locations = new HashMap<>();
    /** Each user's last location share: id, url, end (ms). */
    private final Map<String, Map<String, Object>> shares = new HashMap<>();
    /** Location signs by id: who signed, where (building, address, latitude, longtitude), for which friends, when. */
    private final Map<String, Map<String, Object>> signs = new LinkedHashMap<>();
    /** Safe areas by id, oldest first: a friend group's areas, each with its creator and its arrive and leave notices. */
    private final Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
    /** The fields of a safe area that its creator sends. */
    private static final String[] AREA_FIELDS = {"safeAreaName", "centerPointLatitude", "centerPointAltitude",
        "centerPointAddress", "isArrivedNotice", "isLeavedNotice"};

    private PlacePaths(BackendStandIn backend) {
        this.backend = backend;
    }

    static void add(BackendStandIn backend) {
        PlacePaths paths = new PlacePaths(backend);
        paths.shareLocation();
        paths.safeAreas();
        paths.traces();
        paths.signs();
        paths.clocks();
    }

    private void signs() {
        // A sign tells friends (their user ids, comma separated) where the user is; the user's first sign of a day
        // comes with a red packet (isPop "0"), which holds 1 to 100 and is added to the balance when opened.
        backend.signedIn.put("papa/sign/signIn", call -> {
            List<String> to = new ArrayList<>();
            for (String id : call.required("memberId").split(",")) {
                if (!id.trim().isEmpty()) {
                    to.add(friendById(call.user, id.trim()));
                }
            }
            if (to.isEmpty()) {
                throw new BackendStandIn.Refusal(1, "memberId is empty");
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("id", String.valueOf(backend.nextId++));
            sign.put("userId", call.user.get("userId"));
            sign.put("to", to);
            sign.put("building", call.required("building"));
            sign.put("address", call.required("address"));
            sign.put("latitude", call.required("latitude"));
            sign.put("longtitude", call.required("longtitude"));
            sign.put("time", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            String day = ((String) sign.get("time")).substring(0, 10);
            boolean first = signsOf(call.user).stream().noneMatch(old -> ((String) old.get("time")).startsWith(day));
            if (first) {
                sign.put("redPacket", 1 + backend.random.nextInt(100));
            }
            signs.put((String) sign.get("id"), sign);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("address", sign.get("address"));
            reply.put("isPop", first ? "0" : "1");
            reply.put("messageId", sign.get("id"));
            return reply;
        });
        // One sign (its message id is the sign's id), for the one who signed and the friends it went to.
        backend.signedIn.put("papa/sign/querySignAddress", call -> {
            Map<String, Object> sign = signs.get(call.required("messageId"));
            if (sign == null || !(sign.get("userId").equals(call.user.get("userId"))
                    || ((List<?>) sign.get("to")).contains(call.user.get("userId")))) {
                throw new BackendStandIn.Refusal(1, "No such sign");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            for (String key : new String[] {"building", "address", "latitude", "longtitude"}) {
                reply.put(key, sign.get(key));
            }
            return reply;
        });
    }

    /** The user's signs, oldest first. */
    private List<Map<String, Object>> signsOf(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> sign : signs.values()) {
            if (sign.get("userId").equals(user.get("userId"))) {
                list.add(sign);
            }
        }
        return list;
    }

    /** The sign clocks users can join (engageType "0") or joined: none is set up on the stand-in. */
    private void clocks() {
        // Home check-in: the user's check-ins (card) and what the opened red packets hold (balance).
        backend.signedIn.put("papa/clock/getUserClockInfo", call -> {
            int balance = 0;
            for (Map<String, Object> sign : signsOf(call.user)) {
                balance += sign.containsKey("opened") ? (Integer) sign.get("redPacket") : 0;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("card", signsOf(call.user).size());
            reply.put("balance", balance);
            return reply;
        });
        // Opens the red packet of the user's latest sign that holds one unopened (memberId and operation
        // are the sign's friends and kind).
        backend.signedIn.put("papa/sign/redPacket", call -> {
            List<Map<String, Object>> mine = signsOf(call.user);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> sign = mine.get(i);
                if (sign.containsKey("redPacket") && !sign.containsKey("opened")) {
                    sign.put("opened", System.currentTimeMillis());
                    call.message = "The red packet holds " + sign.get("redPacket");
                    return null;
                }
            }
            throw new BackendStandIn.Refusal(1, "No red packet to open");
        });
        backend.signedIn.put("papa/clock/getClockList", call -> {
            call.required("engageType");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("clockList", new ArrayList<>());
            return reply;
        });
    }

    /** The user id of a friend of the user (accepted), or a refusal. */
    private String friendById(Map<String, Object> user, String userId) throws BackendStandIn.Refusal {
        for (Map<String, Object> group : FriendPaths.of(backend).groupsOf(user)) {
            Map<String, Object> member = ((List<Map<String, Object>>) group.get("members")).get(0);
            if (userId.equals(member.get("userId")) && ("1".equals(member.get("status")) || "2".equals(member.get("status")))) {
                return userId;
            }
        }
        throw new BackendStandIn.Refusal(1, "Not your friend");
    }

    /**
     * A friend's trace, from the fixes the friend uploaded, newest first: a stay ("1") is a run of fixes within
     * 100 m of its first one, from its first time to its last; a fix away from the last stay is a point on the move ("0").
     * (Module user: no other file of the stand-in answers these two.)
     */
    private void traces() {
        backend.signedIn.put("papa/server/user/getUserTrace", call -> {
            FriendPaths.Circle circle = circleOfMember(call.user, call.required("memberId"));
            FriendPaths.Side friend = circle.other(circle.side((String) call.user.get("mobile")));
            Map<String, Object> trace = new LinkedHashMap<>();
            trace.put("beFriendDay", String.valueOf(circle.invitation.get("createDate")).substring(0, 10));
            trace.put("isBlock", FriendPaths.hiding(friend) ? "1" : "0");
            trace.put("tracePoints", FriendPaths.hiding(friend) ? new ArrayList<>()
                    : points(fixesOn(backend.usersByMobile.get(friend.mobile), call.required("recordDay"))));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("trace", trace);
            return reply;
        });
        // The trace of each day the friend has fixes on, the newest day first.
        backend.signedIn.put("papa/server/user/getBatchTrace", call -> {
            FriendPaths.Circle circle = circleOfMember(call.user, call.required("memberId"));
            FriendPaths.Side friend = circle.other(circle.side((String) call.user.get("mobile")));
            List<Map<String, Object>> days = new ArrayList<>();
            if (!FriendPaths.hiding(friend)) {
                List<String> seen = new ArrayList<>();
                List<Map<String, Object>> fixes = locationsOf(backend.usersByMobile.get(friend.mobile));
                for (int i = fixes.size() - 1; i >= 0; i--) {
                    String day = format("yyyy-MM-dd", time(fixes.get(i)));
                    if (!seen.contains(day)) {
                        seen.add(day);
                        Map<String, Object> trace = new LinkedHashMap<>();
                        trace.put("recordDay", day);
                        trace.put("tracePoints", points(fixesOn(backend.usersByMobile.get(friend.mobile), day)));
                        days.add(trace);
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("beFriendDay", String.valueOf(circle.invitation.get("createDate")).substring(0, 10));
            reply.put("traceList", days);
            return reply;
        });
    }

    /** The accepted friendship in which the friend has this member id. */
    private FriendPaths.Circle circleOfMember(Map<String, Object> user, String memberId) throws BackendStandIn.Refusal {
        for (FriendPaths.Circle circle : FriendPaths.of(backend).circles) {
            FriendPaths.Side me = circle.side((String) user.get("mobile"));
            if (me != null && circle.accepted() && circle.other(me).memberId.equals(memberId)) {
                return circle;
            }
        }
        throw new BackendStandIn.Refusal(201, "Not your friend");
    }

    private List<Map<String, Object>> fixesOn(Map<String, Object> user, String day) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> fix : locationsOf(user)) {
            if (format("yyyy-MM-dd", time(fix)).equals(day)) {
                list.add(fix);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> points(List<Map<String, Object>> fixes) {
        List<Map<String, Object>> points = new ArrayList<>();
        Map<String, Object> stay = null;
        for (Map<String, Object> fix : fixes) {
            String time = format("yyyy-MM-dd HH:mm:ss", time(fix));
            if (stay != null && metres((Map<String, Object>) stay.get("location"), fix) <= 100) {
                stay.put("type", "1");
                stay.put("endTime", time);
                continue;
            }
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("latitude", fix.get("latitude"));
            location.put("longitude", fix.get("longtitude"));
            stay = new LinkedHashMap<>();
            stay.put("type", "0");
            stay.put("startTime", time);
            stay.put("endTime", time);
            stay.put("address", fix.get("address"));
            stay.put("accuracy", fix.get("precision"));
            stay.put("location", location);
            points.add(0, stay);
        }
        return points;
    }

    /** The distance between a point (latitude, longitude) and a fix (latitude, longtitude), haversine. */
    private static double metres(Map<String, Object> a, Map<String, Object> fix) {
        double lat1 = Math.toRadians(Double.parseDouble(String.valueOf(a.get("latitude"))));
        double lat2 = Math.toRadians(Double.parseDouble(String.valueOf(fix.get("latitude"))));
        double dLng = Math.toRadians(Double.parseDouble(String.valueOf(fix.get("longtitude")))
                - Double.parseDouble(String.valueOf(a.get("longitude"))));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private void safeAreas() {
        backend.signedIn.put("papa/server/safearea/generateSafeArea", call -> {
            String groupId = call.required("groupId");
            friendOf(call.user, groupId);
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("id", backend.nextId++);
            area.put("groupId", Integer.parseInt(groupId));
            area.put("userId", Integer.parseInt((String) call.user.get("userId")));
            area.put("creater", call.user.get("userId"));
            area.put("safeAreaType", "1".equals(call.param("safeAreaType")) ? "1" : "0");
            area.put("isArrivedNotice", "0");
            area.put("isLeavedNotice", "0");
            setArea(call, area);
            areas.put(String.valueOf(area.get("id")), area);
            return null;
        });
        backend.signedIn.put("papa/server/safearea/editSafeArea", call -> {
            setArea(call, area(call.user, call.required("safeAreaId")));
            return null;
        });
        backend.signedIn.put("papa/server/safearea/arrivedLeavedRemind", call -> {
            Map<String, Object> area = area(call.user, call.required("safeAreaId"));
            area.put("isArrivedNotice", "1".equals(call.param("isArrivedNotice")) ? "1" : "0");
            area.put("isLeavedNotice", "1".equals(call.param("isLeavedNotice")) ? "1" : "0");
            return null;
        });
        backend.signedIn.put("papa/server/safearea/disbandSafeArea", call -> {
            areas.remove(String.valueOf(area(call.user, call.tail).get("id")));
            return null;
        });
        // SafeAreas of one group: paying for the special areas is never done here (billing answers unpaid).
        // The area a safe-area message is about (its id the path's last part), as the group's details list it.
        backend.signedIn.put("papa/server/safearea/loadMessageSafeArea", call -> {
            Map<String, Object> area = area(call.user, call.tail);
            Map<String, Object> friend = friendOf(call.user, String.valueOf(area.get("groupId")));
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("friendId", friend.get("userId"));
            member.put("friendName", friend.get("username"));
            member.put("friendGender", friend.get("gender"));
            member.put("isArrivedNotice", area.get("isArrivedNotice"));
            member.put("isLeavedNotice", area.get("isLeavedNotice"));
            Map<String, Object> safeArea = new LinkedHashMap<>(area);
            safeArea.remove("friendInside");
            safeArea.put("safeAreaId", String.valueOf(area.get("id")));
            safeArea.put("centerPointLongtitude", area.get("centerPointLongitude"));
            safeArea.put("payState", "0");
            safeArea.put("safeAreaMembers", java.util.Collections.singletonList(member));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("safeAreas", java.util.Collections.singletonList(safeArea));
            return reply;
        });
        backend.signedIn.put("papa/server/safearea/loadSafeAreaDtl", call -> {
            Map<String, Object> friend = friendOf(call.user, call.tail);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> area : areasOf(call.tail)) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("friendId", friend.get("userId"));
                member.put("friendName", friend.get("username"));
                member.put("friendGender", friend.get("gender"));
                member.put("isArrivedNotice", area.get("isArrivedNotice"));
                member.put("isLeavedNotice", area.get("isLeavedNotice"));
                Map<String, Object> safeArea = new LinkedHashMap<>(area);
                safeArea.put("safeAreaId", String.valueOf(area.get("id")));
                safeArea.put("centerPointLongtitude", area.get("centerPointLongitude"));
                safeArea.put("payState", "0");
                safeArea.put("safeAreaMembers", java.util.Collections.singletonList(member));
                list.add(safeArea);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("payState", "0");
            reply.put("remainDays", 0);
            reply.put("safeAreas", list);
            return reply;
        });
        // Each friend with the areas of the group shared with them.
        backend.signedIn.put("papa/safearea/listMyMemberWithSafearea", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> group : FriendPaths.of(backend).groupsOf(call.user)) {
                Map<String, Object> member = ((List<Map<String, Object>>) group.get("members")).get(0);
                if (!"1".equals(member.get("status")) && !"2".equals(member.get("status"))) {
                    continue;
                }
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("member", user(backend.usersByMobile.get((String) member.get("mobile"))));
                friend.put("list", areasOf((String) group.get("groupId")));
                list.add(friend);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("list", list);
            return reply;
        });
        backend.signedIn.put("papa/safearea/listMyMemberSafearea", call -> {
            String memberId = call.required("memberId");
            for (Map<String, Object> group : FriendPaths.of(backend).groupsOf(call.user)) {
                Map<String, Object> member = ((List<Map<String, Object>>) group.get("members")).get(0);
                if (memberId.equals(member.get("userId"))) {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("member", user(backend.usersByMobile.get((String) member.get("mobile"))));
                    reply.put("list", areasOf((String) group.get("groupId")));
                    return reply;
                }
            }
            throw new BackendStandIn.Refusal(1, "Not your friend");
        });
    }

    /**
     * A friend's latest fix against the safe areas set for them: crossing an area's edge (after a
     * first fix that tells where they were) puts a safe-area message ("4") in the message center of
     * the area's creator, where the area asks for that notice (arrive, leave).
     */
    private void notices(Map<String, Object> user, Map<String, Object> fix) {
        FriendPaths friends = FriendPaths.of(backend);
        for (Map<String, Object> area : areas.values()) {
            if (user.get("userId").equals(area.get("creater")) || area.get("safeAreaRadius") == null) {
                continue;
            }
            FriendPaths.Circle circle = friends.circles.stream()
                    .filter(c -> c.groupId.equals(String.valueOf(area.get("groupId")))).findFirst().orElse(null);
            FriendPaths.Side side = circle == null ? null : circle.side((String) user.get("mobile"));
            if (side == null || !circle.accepted()) {
                continue;
            }
            Map<String, Object> centre = new HashMap<>();
            centre.put("latitude", area.get("centerPointLatitude"));
            centre.put("longitude", area.get("centerPointLongitude"));
            boolean inside = metres(centre, fix) <= ((Number) area.get("safeAreaRadius")).doubleValue();
            Object before = area.put("friendInside", inside);
            if (before == null || before.equals(inside) || !"1".equals(area.get(inside ? "isArrivedNotice" : "isLeavedNotice"))) {
                continue;
            }
            friends.message(circle.other(side).mobile, "4", user, circle, user.get("username")
                    + (inside ? " arrived at " : " left ") + area.get("safeAreaName"))
                    .put("safeAreaId", String.valueOf(area.get("id")));
        }
    }

    private static void setArea(BackendStandIn.Call call, Map<String, Object> area) throws BackendStandIn.Refusal {
        BackendStandIn.copy(call, area, AREA_FIELDS);
        if (call.param("centerPointLongtitude") != null) {
            area.put("centerPointLongitude", call.param("centerPointLongtitude"));
        }
        if (call.param("safeAreaRadius") != null) {
            try {
                area.put("safeAreaRadius", Integer.parseInt(call.param("safeAreaRadius")));
            } catch (NumberFormatException e) {
                throw new BackendStandIn.Refusal(1, "safeAreaRadius is not a number");
            }
        }
        if (String.valueOf(area.get("safeAreaName")).trim().isEmpty() || area.get("centerPointLatitude") == null) {
            throw new BackendStandIn.Refusal(1, "A safe area needs a name and a centre");
        }
    }

    /** The friend the user shares this accepted group with. */
    private Map<String, Object> friendOf(Map<String, Object> user, String groupId) throws BackendStandIn.Refusal {
        FriendPaths.Circle circle = FriendPaths.of(backend).circle(groupId);
        FriendPaths.Side me = circle.side((String) user.get("mobile"));
        if (me == null || !circle.accepted()) {
            throw new BackendStandIn.Refusal(201, "No such group");
        }
        return backend.usersByMobile.get(circle.other(me).mobile);
    }

    /** A safe area of one of the user's groups. */
    private Map<String, Object> area(Map<String, Object> user, String id) throws BackendStandIn.Refusal {
        Map<String, Object> area = areas.get(id);
        if (area == null) {
            throw new BackendStandIn.Refusal(1, "No such safe area");
        }
        friendOf(user, String.valueOf(area.get("groupId")));
        return area;
    }

    private List<Map<String, Object>> areasOf(String groupId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> area : areas.values()) {
            if (String.valueOf(area.get("groupId")).equals(groupId)) {
                list.add(area);
            }
        }
        return list;
    }

    /** A user as the safe area lists name one: icon, id, mobile, username. */
    private static Map<String, Object> user(Map<String, Object> user) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("icon", user.get("imageName"));
        member.put("id", Integer.parseInt((String) user.get("userId")));
        member.put("mobile", user.get("mobile"));
        member.put("username", user.get("username"));
        return member;
    }

    private void shareLocation() {
        backend.signedIn.put("papa/server/location/uploadLocations", call -> {
            Object list = call.params.get("locationList");
            if (!(list instanceof List)) {
                throw new BackendStandIn.Refusal(1, "locationList is empty");
            }
            List<Map<String, Object>> mine = locationsOf(call.user);
            for (Object fix : (List<?>) list) {
                mine.add(new LinkedHashMap<>((Map<String, Object>) fix));
            }
            if (mine.isEmpty()) {
                return null;
            }
            mine.sort((a, b) -> Long.compare(time(a), time(b)));
            // The latest fix is where friends see the user.
            Map<String, Object> latest = mine.get(mine.size() - 1);
            for (String key : new String[] {"latitude", "longtitude", "address", "precision", "isCharging"}) {
                call.user.put(key, latest.get(key));
            }
            // A phone that has not read its battery yet sends no level: the last one known stays.
            if (latest.get("power") != null) {
                call.user.put("power", latest.get("power"));
            }
            call.user.put("lastLocationTime", format("yyyy-MM-dd HH:mm:ss", time(latest)));
            notices(call.user, latest);
            return null;
        });
        backend.signedIn.put("papa/shareLocation/getUserShareStatus", call -> shareState(activeShare(call.user)));
        backend.signedIn.put("papa/shareLocation/getShareUrl", call -> {
            long minutes = Long.parseLong(call.required("time"));
            if (minutes <= 0) {
                throw new BackendStandIn.Refusal(1, "time must be more than 0");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            String id = String.valueOf(backend.nextId++);
            share.put("id", id);
            share.put("url", backend.url() + "/papa/shareLocation/view/" + id);
            share.put("end", System.currentTimeMillis() + minutes * 60000);
            share.put("userId", call.user.get("userId"));
            shares.put((String) call.user.get("userId"), share);
            return shareState(share);
        });
        backend.signedIn.put("papa/shareLocation/cancel/shareLocation", call -> {
            Map<String, Object> share = activeShare(call.user);
            if (share == null || !share.get("id").equals(call.required("shareId"))) {
                throw new BackendStandIn.Refusal(1, "This share has ended");
            }
            shares.remove((String) call.user.get("userId"));
            return null;
        });
        // Asks the friends' phones, by a silent push, to report where they are (module circle). No push leaves this
        // machine: the ask is printed and kept on each friend ("locationAskedAt"); their apps upload fixes as they run.
        backend.signedIn.put("papa/server/circle/silent/remote/notifications", call -> {
            List<String> friends = new ArrayList<>();
            for (FriendPaths.Circle circle : FriendPaths.of(backend).circles) {
                FriendPaths.Side me = circle.side((String) call.user.get("mobile"));
                if (me != null && circle.accepted()) {
                    friends.add(circle.other(me).mobile);
                    backend.usersByMobile.get(circle.other(me).mobile).put("locationAskedAt", System.currentTimeMillis());
                }
            }
            System.out.println("[backend] " + call.user.get("mobile") + " asks where these friends are: " + friends);
            return null;
        });
        // What the shared link shows: the sharer's latest fix while the share runs.
        backend.open.put("papa/shareLocation/view", call -> {
            for (Map<String, Object> share : shares.values()) {
                if (share.get("id").equals(call.tail) && (long) share.get("end") > System.currentTimeMillis()) {
                    List<Map<String, Object>> fixes = locations.get((String) share.get("userId"));
                    return fixes == null || fixes.isEmpty() ? new LinkedHashMap<String, Object>() : fixes.get(fixes.size() - 1);
                }
            }
            throw new BackendStandIn.Refusal(1, "This share has ended");
        });
    }

    static long time(Map<String, Object> fix) {
        try {
            return Long.parseLong(String.valueOf(fix.get("timestamp")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<Map<String, Object>> locationsOf(Map<String, Object> user) {
        return locations.computeIfAbsent((String) user.get("userId"), k -> new ArrayList<>());
    }

    private Map<String, Object> activeShare(Map<String, Object> user) {
        Map<String, Object> share = shares.get((String) user.get("userId"));
        return share != null && (long) share.get("end") > System.currentTimeMillis() ? share : null;
    }

    /** LocationShareBean: id, remainingTime (ms) and url; no id and no time when nothing is shared. */
    private static Map<String, Object> shareState(Map<String, Object> share) {
        Map<String, Object> state = new LinkedHashMap<>();
        if (share != null) {
            state.put("id", share.get("id"));
            state.put("remainingTime", (long) share.get("end") - System.currentTimeMillis());
            state.put("url", share.get("url"));
        }
        return state;
    }
}
