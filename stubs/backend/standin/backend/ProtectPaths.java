/*
 * Part of the backend stand-in (see BackendStandIn): the paths of protection, countdown, warnings and their uploads, scenes, fake calls and police numbers.
 * Modules warning and payment. A warning runs from its creation until the safe password ends it; a timer
 * warning's remaining time runs down from its duration. Payment stands in for the billing: no order is ever
 * paid here, so every user is unpaid; only a test's own call (payForTest) makes one a paid VIP.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ProtectPaths {

    /** Each running backend's protection data, for the other files of paths. */
    private static final Map<BackendStandIn, ProtectPaths> OF = Collections.synchronizedMap(new WeakHashMap<>());

    /** What a paid VIP can buy: id, name, price in fen. */
    private static final Object[][] VIP_ITEMS = {{1, "VIP 1 month", 1800}, {2, "VIP 12 months", 12800}};

    private final BackendStandIn backend;
    /** Every warning by id, in the order they began. */
    final Map<String, Map<String, Object>> warnings = new LinkedHashMap<>();
    /** User ids of paid VIPs. */
    private final List<String> vips = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();

    private ProtectPaths(BackendStandIn backend) {
        this.backend = backend;
    }

    static ProtectPaths of(BackendStandIn backend) {
        return OF.get(backend);
    }

    /** For tests only: the user becomes a paid VIP, as a completed payment would leave them. */
    public static void payForTest(BackendStandIn backend, String mobile) {
        synchronized (backend) {
            of(backend).vips.add((String) backend.usersByMobile.get(mobile).get("userId"));
        }
    }

    static void add(BackendStandIn backend) {
        ProtectPaths p = new ProtectPaths(backend);
        OF.put(backend, p);
        Map<String, BackendStandIn.Handler> in = backend.signedIn;
        // Module contact belongs to ProfilePaths; the main screens count the contacts before a protection.
        in.put("papa/contact/getContactNum", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("num", p.contacts(call.user));
            return reply;
        });
        in.put("papa/warning/createWarning", p::start);
        in.put("papa/warning/triggerWarning", p::start);
        in.put("papa/warning/runWarning", call -> {
            Map<String, Object> warning = p.active(call.user);
            if (warning == null) {
                warning = p.begin(call, 2, 0);
            }
            warning.put("scene", Integer.parseInt(call.required("scene")));
            warning.put("wakeupType", call.param("wakeupType"));
            warning.put("alarmAt", System.currentTimeMillis());
            return null;
        });
        in.put("papa/warning/checkWarning", p::status);
        in.put("papa/warning/cancelWarningWithBody", p::cancel);
        in.put("papa/warning/judgeVoiceLimit", call -> {
            Map<String, Object> warning = p.active(call.user);
            if (warning == null || !warning.get("id").equals(call.tail)) {
                throw new BackendStandIn.Refusal(1, "This protection has ended");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("voiceWakeStatus", "0");
            return reply;
        });
        in.put("papa/warning/uploadVoice", call -> {
            Map<String, Object> warning = p.latest(call.user);
            Object voice = call.params.get("voice");
            if (warning == null || !(voice instanceof Multipart.Upload)) {
                throw new BackendStandIn.Refusal(1, warning == null ? "No protection to add the recording to" : "No recording");
            }
            Map<String, Object> stored = p.file((Multipart.Upload) voice);
            stored.put("duration", call.tail);
            p.list(warning, "voices").add(stored);
            return null;
        });
        in.put("papa/warning/uploadImage", call -> {
            Map<String, Object> warning = p.own(call, call.tail);
            List<Object> images = new ArrayList<>();
            for (Object image : Multipart.all(call.params.get("image"))) {
                if (image instanceof Multipart.Upload) {
                    Map<String, Object> stored = p.file((Multipart.Upload) image);
                    p.list(warning, "images").add(stored);
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("id", stored.get("id"));
                    photo.put("imagename", stored.get("name"));
                    images.add(photo);
                }
            }
            if (images.isEmpty()) {
                throw new BackendStandIn.Refusal(1, "No photo");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("images", images);
            return reply;
        });
        in.put("papa/warning/leaveMsg", call -> {
            Map<String, Object> warning = p.own(call, call.required("warningId"));
            Map<String, Object> scene = new LinkedHashMap<>();
            BackendStandIn.copy(call, scene, "leaveMsg", "imageId", "whattodo", "desLocation");
            p.list(warning, "scenes").add(scene);
            return null;
        });

        in.put("papa/payment/queryUserVipStatus", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("paymentStatus", p.vipStatus(call.user));
            return reply;
        });
        in.put("papa/payment/queryUserPaymentStatus", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("paymentStatus", p.vipStatus(call.user));
            return reply;
        });
        in.put("papa/payment/queryVIPItems", call -> {
            List<Object> items = new ArrayList<>();
            for (Object[] item : VIP_ITEMS) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("itemId", item[0]);
                bean.put("itemName", item[1]);
                bean.put("itemPrice", item[2]);
                bean.put("originalPrice", item[2]);
                items.add(bean);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("itemsList", items);
            reply.put("paymentStatus", p.vipStatus(call.user));
            reply.put("userName", call.user.get("username"));
            return reply;
        });
        in.put("papa/payment/getPaymentOrder", call -> {
            String itemId = call.required("itemId");
            for (Object[] item : VIP_ITEMS) {
                if (String.valueOf(item[0]).equals(itemId)) {
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("orderId", String.valueOf(backend.nextId++));
                    order.put("userId", call.user.get("userId"));
                    order.put("payWay", call.param("payWay"));
                    order.put("item", item);
                    p.orders.put((String) order.get("orderId"), order);
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("orderId", order.get("orderId"));
                    return reply;
                }
            }
            throw new BackendStandIn.Refusal(1, "No such item");
        });
        in.put("papa/payment/aliPrePay", call -> {
            Map<String, Object> order = p.order(call);
            Object[] item = (Object[]) order.get("item");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("aliPayOrderString", "out_trade_no=" + order.get("orderId") + "&subject=" + item[1]
                    + "&total_amount=" + String.format("%.2f", (Integer) item[2] / 100.0));
            return reply;
        });
        // WeChat's pay request for the order; WeChat answers nothing here, so the order stays unpaid.
        in.put("papa/payment/wxPrePay", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("prepayid", "wx" + p.order(call).get("orderId"));
            reply.put("noncestr", Long.toHexString(backend.random.nextLong()));
            reply.put("timestamp", System.currentTimeMillis() / 1000);
            return reply;
        });
        in.put("papa/payment/queryUserItemsList", call -> {
            // the mine tab's shop items and ads: the stand-in holds none, so every list is empty and
            // the gifts and third-party sections are off ("0" would show them)
            Map<String, Object> reply = new LinkedHashMap<>();
            for (String list : new String[] {"itemsList", "thirdAdList", "vipAdList", "vipBottomAdList"}) {
                reply.put(list, new ArrayList<>());
            }
            reply.put("competeSwitch", "1");
            reply.put("thirdAdSwitch", "1");
            return reply;
        });
        in.put("papa/payment/changeFakeCallState", call -> {
            if (!"1".equals(p.vipStatus(call.user))) {
                throw new BackendStandIn.Refusal(1, "Other callers are for VIP members");
            }
            call.user.put("fakeCallRole", call.required("fakeCallRole"));
            return null;
        });
    }

    /** createWarning and triggerWarning: a new warning (scene 1 timer, 2 at once) that ends the one running. */
    private Object start(BackendStandIn.Call call) throws BackendStandIn.Refusal {
        int scene = Integer.parseInt(call.required("scene"));
        long duration = Long.parseLong(call.required("duration"));
        if (scene == 1 && duration <= 0) {
            throw new BackendStandIn.Refusal(1, "Choose how long to protect");
        }
        Map<String, Object> running = active(call.user);
        if (running != null) {
            running.put("lock", "0");
            running.put("end", System.currentTimeMillis());
        }
        Map<String, Object> warning = begin(call, scene, duration);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", warning.get("id"));
        return reply;
    }

    private Map<String, Object> begin(BackendStandIn.Call call, int scene, long duration) {
        Map<String, Object> warning = new LinkedHashMap<>();
        warning.put("id", String.valueOf(backend.nextId++));
        warning.put("userId", call.user.get("userId"));
        warning.put("scene", scene);
        warning.put("duration", duration);
        warning.put("begin", System.currentTimeMillis());
        warning.put("lock", "1");
        BackendStandIn.copy(call, warning, "warningMode", "nationCode", "mobilePrefix", "voiceFlag");
        warnings.put((String) warning.get("id"), warning);
        return warning;
    }

    /** The user's emergency contacts that are not deleted. */
    private int contacts(Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> c : backend.contactsOf(user)) {
            count += "0".equals(c.get("isDeleted")) ? 1 : 0;
        }
        return count;
    }

    /** checkWarning: whether a warning runs (lock "1"), which, its scene and the seconds left on its timer. */
    private Object status(BackendStandIn.Call call) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> warning = active(call.user);
        reply.put("lock", warning == null ? "0" : "1");
        if (warning != null) {
            reply.put("warningId", warning.get("id"));
            reply.put("scene", warning.get("scene"));
            reply.put("remain", remain(warning));
        }
        int count = 0;
        for (Map<String, Object> w : warnings.values()) {
            count += w.get("userId").equals(call.user.get("userId")) ? 1 : 0;
        }
        reply.put("numberOfProtection", count);
        for (String key : new String[] {"realname", "idCardNo", "certificationStatus"}) {
            if (call.user.get(key) != null) {
                reply.put(key, call.user.get(key));
            }
        }
        return reply;
    }

    /** Seconds left on a timer warning that has not become an alarm; 0 once it has run out. */
    static long remain(Map<String, Object> warning) {
        if ((Integer) warning.get("scene") != 1) {
            return 0;
        }
        long elapsed = (System.currentTimeMillis() - (Long) warning.get("begin")) / 1000;
        return Math.max(0, (Long) warning.get("duration") - elapsed);
    }

    /** cancelWarningWithBody: the safe password (encrypted with the timestamp as key) ends the running warning. */
    private Object cancel(BackendStandIn.Call call) throws BackendStandIn.Refusal {
        Map<String, Object> warning = active(call.user);
        if (warning == null) {
            throw new BackendStandIn.Refusal(1, "No protection is running");
        }
        String typed = decrypt(call.required("password"), call.required("timestamp"));
        Object password = call.user.get("password");
        if (password == null || !password.equals(typed)) {
            throw new BackendStandIn.Refusal(1, "The safe password is wrong");
        }
        long end = System.currentTimeMillis();
        warning.put("lock", "0");
        warning.put("end", end);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("warningDurationTime", (end - (Long) warning.get("begin")) / 1000);
        return reply;
    }

    private static String decrypt(String base64, String key) throws BackendStandIn.Refusal {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendStandIn.Refusal(1, "The safe password is wrong");
        }
    }

    /** The user's running warning, or null. */
    Map<String, Object> active(Map<String, Object> user) {
        Map<String, Object> latest = latest(user);
        return latest != null && "1".equals(latest.get("lock")) ? latest : null;
    }

    /** The user's last warning, running or ended, or null. */
    Map<String, Object> latest(Map<String, Object> user) {
        Map<String, Object> found = null;
        for (Map<String, Object> warning : warnings.values()) {
            if (warning.get("userId").equals(user.get("userId"))) {
                found = warning;
            }
        }
        return found;
    }

    /** The user's VIP order that the call names. */
    private Map<String, Object> order(BackendStandIn.Call call) throws BackendStandIn.Refusal {
        Map<String, Object> order = orders.get(call.required("orderId"));
        if (order == null || !order.get("userId").equals(call.user.get("userId"))) {
            throw new BackendStandIn.Refusal(1, "No such order");
        }
        return order;
    }

    private Map<String, Object> own(BackendStandIn.Call call, String warningId) throws BackendStandIn.Refusal {
        Map<String, Object> warning = warnings.get(warningId);
        if (warning == null || !warning.get("userId").equals(call.user.get("userId"))) {
            throw new BackendStandIn.Refusal(1, "No such protection");
        }
        return warning;
    }

    private Map<String, Object> file(Multipart.Upload upload) {
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("id", String.valueOf(backend.nextId++));
        stored.put("name", upload.fileName);
        stored.put("bytes", upload.bytes);
        return stored;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(Map<String, Object> warning, String key) {
        return (List<Object>) warning.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private String vipStatus(Map<String, Object> user) {
        return vips.contains((String) user.get("userId")) ? "1" : "0";
    }
}
