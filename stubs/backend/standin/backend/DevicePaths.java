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
