/*
 * Part of the backend stand-in (see BackendStandIn): the paths of safe areas, shared locations and traces, and location signs.
 */
package standin.backend;

import java.util.ArrayList;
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

    private PlacePaths(BackendStandIn backend) {
        this.backend = backend;
    }

    static void add(BackendStandIn backend) {
        PlacePaths paths = new PlacePaths(backend);
        paths.shareLocation();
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
