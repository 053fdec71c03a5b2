/*
 * Part of the backend stand-in (see BackendStandIn): the paths of groups, friends, invitations, the message center, friend cards and chat.
 * A friendship is a group of two users: the inviter asks by mobile (the invitee may sign up later), the invitee
 * accepts or refuses. Each side keeps its own settings for the other (remark, pin, location sharing, notify me, hiding).
 * Invitation status as the app reads it: "0" waiting for an answer, "2" accepted, "6" refused, "3" the friend was removed.
 * A group's member status: "0" I invited them, "4" they invited me (both waiting), "1" a friend signed in, "2" signed out.
 * Message types: "0" an invitation, "1" it was accepted, "2" it was refused, "3" the friend removed you, "5" a friend
 * asks you to share your location. Pokes (papa/sign/...) are kept here too, beside the friendships they need.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class FriendPaths {

    private static final Map<BackendStandIn, FriendPaths> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One user's side of a friendship: who, and what that user set for the other. */
    static final class Side {
        final String memberId;
        final String mobile;
        String remark = "";
        String closeLocation = "0";
        String noticeMe = "0";
        String hidingDateTime = "";
        String hidingHours = "";
        boolean top;

        Side(String memberId, String mobile) {
            this.memberId = memberId;
            this.mobile = mobile;
        }
    }

    /** A group of two: the inviter and the invitee, and the invitation's status. */
    static final class Circle {
        final String groupId;
        final String invitationId;
        final String friendSource;
        final Side inviter;
        final Side invitee;
        String invitationStatus = "0";
        Map<String, Object> invitation;

        Circle(String groupId, String invitationId, String friendSource, Side inviter, Side invitee) {
            this.groupId = groupId;
            this.invitationId = invitationId;
            this.friendSource = friendSource;
            this.inviter = inviter;
            this.invitee = invitee;
        }

        boolean accepted() {
            return "2".equals(invitationStatus);
        }

        /** The side of the user with this mobile, or null. */
        Side side(String mobile) {
            return inviter.mobile.equals(mobile) ? inviter : invitee.mobile.equals(mobile) ? invitee : null;
        }

        Side other(Side side) {
            return side == inviter ? invitee : inviter;
        }
    }

    private final BackendStandIn backend;
    /** All friendships, oldest first; refused and removed ones are dropped. */
    final List<Circle> circles = new ArrayList<>();
    /** Each user's message center by mobile, newest last. */
    final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** Pokes as {poker's user id, poked user id, time}, oldest first. */
    private final List<Object[]> pokes = new ArrayList<>();
    private static final int POKES_A_DAY = 3;
    private static final long POKE_WAIT_MS = 30 * 60 * 1000;

    private FriendPaths(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The friend data of a running stand-in. */
    static FriendPaths of(BackendStandIn backend) {
        return ALL.get(backend);
    }

    static void add(BackendStandIn backend) {
        FriendPaths friends = new FriendPaths(backend);
        ALL.put(backend, friends);
        friends.routes(backend.signedIn);
    }

    private void routes(Map<String, BackendStandIn.Handler> signedIn) {
        // Both LOAD_GROUPS (papa/server/circle/loadGroupsDtl) and LOAD_GROUPS_DTL end with this.
        signedIn.put("loadGroupsDtl", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("groups", groupsOf(call.user));
            return reply;
        });
        // One friend as a card shows it now; a group that is no more (refused, removed) answers groupStatus "1".
        signedIn.put("papa/server/location/loadOthersLocation", call -> {
            String groupId = call.required("groupId");
            for (Circle circle : circles) {
                Side me = circle.side((String) call.user.get("mobile"));
                if (me != null && circle.groupId.equals(groupId)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> member = new LinkedHashMap<>(
                            ((List<Map<String, Object>>) group(circle, me).get("members")).get(0));
                    member.put("groupStatus", "0");
                    return member;
                }
            }
            Map<String, Object> gone = new LinkedHashMap<>();
            gone.put("groupId", groupId);
            gone.put("groupStatus", "1");
            return gone;
        });
        // A friend who closed their location is asked to share it again: a message in their message center.
        signedIn.put("papa/server/member/remind", call -> {
            Circle circle = circle(call.required("groupId"));
            Side me = mine(circle, call.user);
            message(circle.other(me).mobile, "5", call.user, circle, name(call.user) + " asks you to share your location");
            return null;
        });
        // Pokes: POKES_A_DAY a day for each user, and one friend once in POKE_WAIT_MS.
        signedIn.put("papa/sign/getPokeCount", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("num", POKES_A_DAY - pokesToday(call.user).size());
            return reply;
        });
        signedIn.put("papa/sign/getPokeRemainTime", call -> {
            String memberId = call.required("memberId");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("memberId", memberId);
            reply.put("time", pokeWait(call.user, memberId));
            return reply;
        });
        signedIn.put("papa/sign/pokeTa", call -> {
            String memberId = call.required("memberId");
            Circle circle = between(call.user, mobileOfId(memberId));
            if (circle == null || !circle.accepted()) {
                throw new BackendStandIn.Refusal(1, "Not your friend");
            }
            if (pokesToday(call.user).size() >= POKES_A_DAY) {
                throw new BackendStandIn.Refusal(1, "No pokes left today");
            }
            if (pokeWait(call.user, memberId) > 0) {
                throw new BackendStandIn.Refusal(1, "You poked them a moment ago");
            }
            pokes.add(new Object[] {call.user.get("userId"), memberId, System.currentTimeMillis()});
            return null;
        });
        signedIn.put("papa/server/circle/generateGroup", this::invite);
        signedIn.put("papa/server/member/joinGroup", call -> answer(call, true));
        signedIn.put("papa/server/member/rejectJoinGroup", call -> answer(call, false));
        signedIn.put("papa/server/circle/disbandGroup", call -> {
            Circle circle = circle(call.tail);
            Side me = mine(circle, call.user);
            circles.remove(circle);
            if (circle.accepted()) {
                message(circle.other(me).mobile, "3", call.user, circle, name(call.user) + " removed you as a friend");
            }
            circle.invitationStatus = "3";
            circle.invitation.put("invitationStatus", "3");
            return null;
        });
        signedIn.put("papa/server/message/loadInviteFriendsMessages", call -> {
            // The app asks with status "2": the invitations that still wait for an answer.
            String status = "2".equals(call.param("status")) ? "0" : call.param("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : invitationsTo(call.user)) {
                if (m.get("invitationStatus").equals(status)) {
                    list.add(m);
                }
            }
            return page("messages", list);
        });
        signedIn.put("papa/server/message/loadInviteFriendsInfo", call -> {
            List<Map<String, Object>> list = invitationsTo(call.user);
            int start = number(call.param("start"), 0);
            int size = number(call.param("pageSize"), 10);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count", String.valueOf(list.size()));
            reply.put("messages", list.subList(Math.min(start, list.size()), Math.min(start + size, list.size())));
            return reply;
        });
        signedIn.put("papa/server/message/deleteInviteFriends", call -> {
            String id = call.required("id");
            if (!messagesOf(call.user).removeIf(m -> id.equals(m.get("id")))) {
                throw new BackendStandIn.Refusal(1, "No such message");
            }
            return null;
        });
        signedIn.put("papa/server/message/loadMessages", call -> {
            // Newest first; messageId, when sent, asks for the page after that message.
            List<Map<String, Object>> list = newestFirst(messagesOf(call.user));
            String after = call.param("messageId");
            if (after != null && !after.isEmpty()) {
                List<Map<String, Object>> older = new ArrayList<>();
                for (Map<String, Object> m : list) {
                    if (Integer.parseInt((String) m.get("messageId")) < number(after, 0)) {
                        older.add(m);
                    }
                }
                list = older;
            }
            int size = number(call.param("pageSize"), 20);
            return page("messages", list.subList(0, Math.min(size, list.size())));
        });
        signedIn.put("papa/server/message/removeMessage", call -> {
            if (!messagesOf(call.user).removeIf(m -> m.get("messageId").equals(call.tail))) {
                throw new BackendStandIn.Refusal(1, "No such message");
            }
            return null;
        });
        signedIn.put("papa/server/message/clearMessages", call -> {
            messagesOf(call.user).clear();
            return null;
        });
        signedIn.put("papa/server/circle/getInviteeRelation", call -> {
            String mobile = call.param("inviteeMobile");
            if ((mobile == null || mobile.isEmpty()) && call.param("inviteeId") != null) {
                // type "0": the invitee by id, as a scanned friend code gives it
                mobile = mobileOfId(call.param("inviteeId"));
            } else {
                mobile = call.required("inviteeMobile");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("mobile", mobile);
            Map<String, Object> invitee = backend.usersByMobile.get(mobile);
            if (mobile.equals(call.user.get("mobile"))) {
                reply.put("code", "3");
            } else if (invitee == null) {
                reply.put("code", "0");
            } else {
                Circle circle = between(call.user, mobile);
                reply.put("code", circle != null && circle.accepted() ? "1" : "2");
                reply.put("userId", invitee.get("userId"));
                reply.put("userName", invitee.get("username"));
                reply.put("gender", invitee.get("gender"));
                if (circle != null && circle.accepted()) {
                    reply.put("remark", circle.side((String) call.user.get("mobile")).remark);
                }
            }
            return reply;
        });
        BackendStandIn.Handler link = call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("url", backend.url() + "/invite?u=" + call.user.get("userId"));
            return reply;
        };
        signedIn.put("papa/invite/friends/getUrl", link);
        signedIn.put("papa/invite/friends/createurl", link);
        signedIn.put("papa/invite/contacts/createurl", link);
        signedIn.put("papa/server/circle/editFriendRemark", call -> {
            Side me = mySideFor(call.required("memberId"), call.user);
            if (call.param("remark") != null) {
                me.remark = call.param("remark");
            }
            if (call.param("closeLocation") != null) {
                me.closeLocation = call.param("closeLocation");
            }
            if (call.param("noticeMe") != null) {
                me.noticeMe = call.param("noticeMe");
            }
            return null;
        });
        signedIn.put("papa/circle/topFriend", call -> {
            mySideFor(call.required("memberId"), call.user).top = "1".equals(call.param("type"));
            return null;
        });
        signedIn.put("papa/circle/getTopFriends", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String mobile = (String) call.user.get("mobile");
            for (Circle circle : circles) {
                Side me = circle.side(mobile);
                if (me != null && me.top && circle.accepted()) {
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("memberId", circle.other(me).memberId);
                    list.add(member);
                }
            }
            return page("members", list);
        });
        signedIn.put("papa/server/member/hiding", call -> {
            Side me = mine(circle(call.required("groupId")), call.user);
            number(call.required("duration"), -1);
            me.hidingDateTime = format(new Date());
            me.hidingHours = call.param("duration");
            return null;
        });
        signedIn.put("papa/server/member/cancelHiding", call -> {
            Side me = mine(circle(call.tail), call.user);
            me.hidingDateTime = "";
            me.hidingHours = "";
            return null;
        });
        signedIn.put("papa/im/getToken", call -> {
            // The IM stand-in (stubs/rongim) connects as the user the token names.
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("ryToken", call.user.get("userId") + ":" + Long.toHexString(backend.random.nextLong()));
            return reply;
        });
        signedIn.put("papa/weather/getFriendWeather", call -> {
            Map<String, Object> weather = backend.weatherByLocation.get(call.required("location"));
            if (weather == null) {
                throw new BackendStandIn.Refusal(1, "No weather service on this machine");
            }
            return weather;
        });
    }

    // ---- invitations

    /** The mobile of the user with this id; refused when there is none. */
    private String mobileOfId(String userId) throws BackendStandIn.Refusal {
        for (Map<String, Object> user : backend.usersByMobile.values()) {
            if (userId.equals(user.get("userId"))) {
                return (String) user.get("mobile");
            }
        }
        throw new BackendStandIn.Refusal(405, "No such user");
    }

        private Object invite(BackendStandIn.Call call) throws BackendStandIn.Refusal {
        String myMobile = (String) call.user.get("mobile");
        Circle made = null;
        for (String mobile : call.required("mobiles").split(",")) {
            mobile = mobile.trim();
            if (mobile.equals(myMobile)) {
                throw new BackendStandIn.Refusal(1, "You can't add yourself");
            }
            Circle circle = between(call.user, mobile);
            if (circle != null) {
                throw circle.accepted() ? new BackendStandIn.Refusal(104, "You are already friends")
                        : new BackendStandIn.Refusal(105, "The invitation is waiting for an answer");
            }
            made = new Circle(nextId(), nextId(), call.param("friendSource"),
                    new Side(nextId(), myMobile), new Side(nextId(), mobile));
            circles.add(made);
            made.invitation = message(mobile, "0", call.user, made, name(call.user) + " wants to add you as a friend");
        }
        return group(made, made.inviter);
    }

    private Object answer(BackendStandIn.Call call, boolean accept) throws BackendStandIn.Refusal {
        Circle circle = circle(call.required("groupId"));
        // The invitee answers by the group; an invitation id, when sent, must be this group's.
        String invitationId = call.param("invitationId");
        if (!circle.invitee.mobile.equals(call.user.get("mobile"))
                || invitationId != null && !invitationId.isEmpty() && !circle.invitationId.equals(invitationId)) {
            throw new BackendStandIn.Refusal(201, "This invitation is not yours");
        }
        if (!"0".equals(circle.invitationStatus)) {
            throw new BackendStandIn.Refusal(202, "This invitation has been answered");
        }
        circle.invitationStatus = accept ? "2" : "6";
        circle.invitation.put("invitationStatus", circle.invitationStatus);
        if (accept) {
            message(circle.inviter.mobile, "1", call.user, circle, name(call.user) + " accepted your invitation");
        } else {
            circles.remove(circle);
            message(circle.inviter.mobile, "2", call.user, circle, name(call.user) + " declined your invitation");
        }
        return null;
    }

    // ---- what a user sees

    /** The user's groups as the app reads them: friends, and the invitations still waiting either way. */
    List<Map<String, Object>> groupsOf(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        String mobile = (String) user.get("mobile");
        for (Circle circle : circles) {
            Side me = circle.side(mobile);
            if (me != null) {
                list.add(group(circle, me));
            }
        }
        return list;
    }

    /** The group from one side: its own settings, and the other user as the only member. */
    private Map<String, Object> group(Circle circle, Side me) {
        Side friend = circle.other(me);
        Map<String, Object> user = backend.usersByMobile.get(friend.mobile);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberId", friend.memberId);
        member.put("groupId", circle.groupId);
        member.put("invitationId", circle.invitationId);
        member.put("mobile", friend.mobile);
        member.put("remark", me.remark);
        member.put("closeLocation", friend.closeLocation);
        member.put("hidingDateTime", friend.hidingDateTime);
        member.put("hidingHours", friend.hidingHours);
        member.put("systemTime", format(new Date()));
        if (user != null) {
            member.put("userId", user.get("userId"));
            member.put("memberName", user.get("username"));
            member.put("gender", user.get("gender"));
            member.put("imageName", user.get("imageName"));
        }
        if (!circle.accepted()) {
            member.put("status", me == circle.inviter ? "0" : "4");
        } else {
            member.put("status", backend.usersByToken.containsValue(user) ? "1" : "2");
            if (user != null && !hiding(friend)) {
                for (String key : new String[] {"latitude", "longtitude", "address", "precision", "power",
                        "isCharging", "lastLocationTime"}) {
                    member.put(key, user.get(key));
                }
            }
        }
        List<Map<String, Object>> latest = messagesOf(backend.usersByMobile.get(me.mobile));
        if (!latest.isEmpty()) {
            member.put("messageId", latest.get(latest.size() - 1).get("messageId"));
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", circle.groupId);
        group.put("groupName", member.get("memberName"));
        group.put("members", Collections.singletonList(member));
        group.put("selfCloseLocation", me.closeLocation);
        group.put("noticeMe", me.noticeMe);
        group.put("hidingDateTime", me.hidingDateTime);
        group.put("hidingHours", me.hidingHours);
        return group;
    }

    /** Whether the side keeps its location from the other now: closed, or hiding for a time not yet over. */
    static boolean hiding(Side side) {
        if ("1".equals(side.closeLocation)) {
            return true;
        }
        if (side.hidingDateTime.isEmpty()) {
            return false;
        }
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(side.hidingDateTime).getTime()
                    + Long.parseLong(side.hidingHours) * 3600000L;
            return System.currentTimeMillis() < end;
        } catch (Exception e) {
            return false;
        }
    }

    private List<Map<String, Object>> invitationsTo(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst(messagesOf(user))) {
            if ("0".equals(m.get("messageType"))) {
                list.add(m);
            }
        }
        return list;
    }

    List<Map<String, Object>> messagesOf(Map<String, Object> user) {
        return user == null ? new ArrayList<>() : messages.computeIfAbsent((String) user.get("mobile"), k -> new ArrayList<>());
    }

    /** Puts a message in the message center of the user with this mobile; returns it. */
    Map<String, Object> message(String mobile, String type, Map<String, Object> sender, Circle circle, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = nextId();
        m.put("id", id);
        m.put("messageId", id);
        m.put("messageType", type);
        m.put("senderId", sender.get("userId"));
        m.put("sender", name(sender));
        m.put("senderMobile", sender.get("mobile"));
        m.put("imageName", sender.get("imageName"));
        m.put("gender", sender.get("gender"));
        m.put("mobile", mobile);
        m.put("groupId", circle.groupId);
        m.put("invitationId", circle.invitationId);
        m.put("invitationStatus", circle.invitationStatus);
        m.put("friendsSource", circle.friendSource);
        m.put("messageContent", text);
        m.put("createDate", format(new Date()));
        messages.computeIfAbsent(mobile, k -> new ArrayList<>()).add(m);
        return m;
    }

    // ---- pokes

    private List<Object[]> pokesToday(Map<String, Object> user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object[]> list = new ArrayList<>();
        for (Object[] poke : pokes) {
            if (poke[0].equals(user.get("userId")) && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) poke[2])))) {
                list.add(poke);
            }
        }
        return list;
    }

    /** Milliseconds until the user may poke this friend again; 0 when now. */
    private long pokeWait(Map<String, Object> user, String memberId) {
        long wait = 0;
        for (Object[] poke : pokes) {
            if (poke[0].equals(user.get("userId")) && poke[1].equals(memberId)) {
                wait = Math.max(0, (Long) poke[2] + POKE_WAIT_MS - System.currentTimeMillis());
            }
        }
        return wait;
    }

    // ---- lookups

    /** The friendship between a user and a mobile, either way round, or null. */
    Circle between(Map<String, Object> user, String mobile) {
        for (Circle circle : circles) {
            Side me = circle.side((String) user.get("mobile"));
            if (me != null && circle.other(me).mobile.equals(mobile)) {
                return circle;
            }
        }
        return null;
    }

    Circle circle(String groupId) throws BackendStandIn.Refusal {
        for (Circle circle : circles) {
            if (circle.groupId.equals(groupId)) {
                return circle;
            }
        }
        throw new BackendStandIn.Refusal(201, "No such group");
    }

    private static Side mine(Circle circle, Map<String, Object> user) throws BackendStandIn.Refusal {
        Side me = circle.side((String) user.get("mobile"));
        if (me == null) {
            throw new BackendStandIn.Refusal(201, "No such group");
        }
        return me;
    }

    /** The user's own side of the friendship with the friend whose member id this is. */
    private Side mySideFor(String memberId, Map<String, Object> user) throws BackendStandIn.Refusal {
        String mobile = (String) user.get("mobile");
        for (Circle circle : circles) {
            Side me = circle.side(mobile);
            if (me != null && circle.other(me).memberId.equals(memberId)) {
                return me;
            }
        }
        throw new BackendStandIn.Refusal(1, "No such friend");
    }

    private static String name(Map<String, Object> user) {
        Object name = user.get("username");
        return name == null || "".equals(name) ? "pp" + user.get("mobile") : (String) name;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, Object> page(String key, List<Map<String, Object>> list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, list);
        return reply;
    }

    private static int number(String text, int fallback) throws BackendStandIn.Refusal {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Refusal(1, text + " is not a number");
        }
    }

    private String nextId() {
        return String.valueOf(backend.nextId++);
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
