/*
 * Stands in for the app's backend, which can't be had: a small HTTP server on this machine that keeps
 * its data in memory and answers the paths the app calls in the app's envelope
 * {returnCode, returnMsg, returnData}, returnData encrypted the way util.CryptoUtil decrypts it.
 * The app reaches it when the system property papa.backend holds its base URL (see HttpRequester).
 * Run alone: java standin.backend.BackendStandIn [port]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendStandIn {

    /** The app's RequestSign.SALT, kept as the placeholder it is: returnData is encrypted with it. */
    static final String DATA_KEY = "<SIGN_SALT>";

    interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** An answer with a non-zero returnCode. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters, the user its token names, and the last path segment. */
    class Call {
        Map<String, Object> params;
        Map<String, Object> user;
        String tail;
        /** The returnMsg of an answer; a handler may tell more. */
        String message = "success";

        String param(String key) {
            Object v = params.get(key);
            return v == null ? null : String.valueOf(v);
        }

        String required(String key) throws Refusal {
            String v = param(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Refusal(1, key + " is empty");
            }
            return v;
        }
    }

    /** The paths of one kind; a path is answered by one handler only. */
    static class Routes extends HashMap<String, Handler> {
        @Override
        public Handler put(String path, Handler handler) {
            if (containsKey(path)) {
                throw new IllegalStateException("two handlers for " + path);
            }
            return super.put(path, handler);
        }
    }

    private final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final HttpServer server;
    final Map<String, Handler> open = new Routes();
    final Map<String, Handler> signedIn = new Routes();

    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Map<String, Object>> usersByMobile = new HashMap<>();
    final Map<String, Map<String, Object>> usersByToken = new HashMap<>();
    final Map<String, List<Map<String, Object>>> contacts = new HashMap<>();
    final Map<String, Map<String, Object>> weatherByLocation = new HashMap<>();
    int nextId = 1000;

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to a mobile, as the SMS would show it. */
    public synchronized String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    /** What the stand-in holds of the user with that mobile (null if none): a copy. */
    public synchronized Map<String, Object> user(String mobile) {
        Map<String, Object> user = usersByMobile.get(mobile);
        return user == null ? null : new LinkedHashMap<>(user);
    }

    /** Makes a user who has completed the profile, as one who signed up earlier; returns its id. */
    public synchronized String addUser(String mobile, String name, String gender) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(nextId++));
        user.put("mobile", mobile);
        user.put("username", name);
        user.put("gender", gender);
        user.put("isModifyed", "1");
        user.put("certificationStatus", "0");
        user.put("registerTime", System.currentTimeMillis());
        placeBeforeFirstFix(user);
        usersByMobile.put(mobile, user);
        return (String) user.get("userId");
    }

    /**
     * No weather service can be had here, so the stand-in knows only the weather a test's own call
     * reports for a place ("longitude,latitude" as the app asks for it); other places are refused.
     */
    public synchronized void reportWeather(String location, String temperature, String weatherPicUrl) {
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("temperature", temperature);
        weather.put("weatherPicUrl", weatherPicUrl);
        weatherByLocation.put(location, weather);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("backend stand-in at " + backend.url());
    }

    private void routes() {
        open.put("papa/user/sendCaptcha", call -> {
            String mobile = call.required("mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            captchas.put(mobile, code);
            System.out.println("[backend] verification code for " + mobile + ": " + code);
            return null;
        });
        open.put("papa/user/register", call -> {
            Map<String, Object> user = signUp(call);
            copy(call, user, "nationCode", "mobilePrefix", "apps");
            return session(user);
        });
        // A WeChat or QQ account bound to a mobile: that mobile's user, made when new.
        open.put("papa/user/registerOther", call -> {
            Map<String, Object> user = signUp(call);
            user.put("openid", call.required("openid"));
            copy(call, user, "loginType", "icon", "nationCode", "mobilePrefix", "apps");
            return session(user);
        });
        open.put("papa/user/isRegistered", call -> {
            String openid = call.required("openid");
            for (Map<String, Object> user : usersByMobile.values()) {
                if (openid.equals(user.get("openid"))) {
                    return session(user);
                }
            }
            return new LinkedHashMap<String, Object>();
        });
        signedIn.put("papa/user/modifyUser", call -> {
            copy(call, call.user, "realUsername", "username", "password", "height", "weight", "age",
                    "birthday", "gender", "bloodType", "allergies", "specialCases");
            if (call.param("username") != null) {
                call.user.put("isModifyed", "1");
            }
            return null;
        });
        // The days the app has guarded the user: the day of sign-up is the first.
        signedIn.put("papa/user/getDaysOfProtection", call -> Collections.singletonMap("daysOfProtection",
                String.valueOf((System.currentTimeMillis() - (Long) call.user.get("registerTime")) / 86400000L + 1)));
        signedIn.put("papa/user/logout", call -> {
            usersByToken.values().remove(call.user);
            return null;
        });
        signedIn.put("papa/server/user/bpush/binding", call -> {
            copy(call, call.user, "hwRegId", "miRegId", "jpushRegId", "meizuPushRegId", "vivoRegId", "oppoRegId");
            return null;
        });
        // The start-up pages and ads of running campaigns (resolutionType picks their size): none here.
        signedIn.put("papa/activity/loadAppActivities", call -> new LinkedHashMap<String, Object>());
        // The platform's running campaigns listed on the discovery page: none here.
        signedIn.put("papa/activity/selectActivityList", call -> Collections.singletonMap("activityList", new ArrayList<>()));
        signedIn.put("papa/contact/getContacts", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("contacts", contactsOf(call.user));
            return reply;
        });
        signedIn.put("papa/contact/addContact", call -> {
            String mobile = call.required("contactMobile");
            List<Map<String, Object>> list = contactsOf(call.user);
            for (Map<String, Object> c : list) {
                if (mobile.equals(c.get("mobile"))) {
                    throw new Refusal(1, "This contact already exists");
                }
            }
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("id", String.valueOf(nextId++));
            contact.put("mobile", mobile);
            contact.put("isDeleted", "0");
            contact.put("isValidated", "0");
            copy(call, contact, "contactName", "relation", "contactPwd", "isContacted", "nationCode", "mobilePrefix");
            list.add(contact);
            return contact;
        });
        signedIn.put("papa/contact/updateContact", call -> {
            Map<String, Object> contact = contact(call);
            copy(call, contact, "contactName", "relation", "contactPwd", "nationCode", "mobilePrefix");
            if (call.param("contactMobile") != null) {
                contact.put("mobile", call.param("contactMobile"));
            }
            return null;
        });
        signedIn.put("papa/contact/deleteContact", call -> {
            contactsOf(call.user).remove(contact(call));
            return null;
        });
        // The paths of each area of the app, one file each.
        ProtectPaths.add(this);
        DevicePaths.add(this);
        FriendPaths.add(this);
        ProfilePaths.add(this);
        PlacePaths.add(this);
        PointPaths.add(this);
        OlderPaths.add(this);
    }

    /** The user of the mobile whose code the call brings, made when new. */
    private Map<String, Object> signUp(Call call) throws Refusal {
        String mobile = call.required("mobile");
        String vcode = call.param("vcode");
        if (vcode == null || !vcode.equals(captchas.get(mobile))) {
            throw new Refusal(113, "The verification code is wrong");
        }
        captchas.remove(mobile);
        Map<String, Object> user = usersByMobile.get(mobile);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("userId", String.valueOf(nextId++));
            user.put("mobile", mobile);
            user.put("username", "");
            user.put("gender", "");
            user.put("isModifyed", "0");
            user.put("certificationStatus", "0");
            user.put("registerTime", System.currentTimeMillis());
            placeBeforeFirstFix(user);
            usersByMobile.put(mobile, user);
        }
        return user;
    }

    /**
     * Where friends see a user from sign-up until the first uploaded fix replaces it (PlacePaths): the
     * point the app frames before any fix of its own (ProtectFragment.initLatLng), as of the sign-up
     * time, with no address, and 0 for the accuracy and battery that nothing has reported.
     */
    private static void placeBeforeFirstFix(Map<String, Object> user) {
        user.put("latitude", "39.908743");
        user.put("longtitude", "116.397573");
        user.put("address", "");
        user.put("precision", "0");
        user.put("power", "0");
        user.put("isCharging", "0");
        user.put("lastLocationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) user.get("registerTime"))));
    }

    Map<String, Object> session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.values().remove(user);
        usersByToken.put(token, user);
        Map<String, Object> reply = new LinkedHashMap<>(user);
        reply.put("token", token);
        reply.put("contacts", contactsOf(user).size());
        reply.put("contactsdtl", contactsOf(user));
        return reply;
    }

    List<Map<String, Object>> contactsOf(Map<String, Object> user) {
        return contacts.computeIfAbsent((String) user.get("userId"), k -> new ArrayList<>());
    }

    private Map<String, Object> contact(Call call) throws Refusal {
        for (Map<String, Object> c : contactsOf(call.user)) {
            if (c.get("id").equals(call.tail)) {
                return c;
            }
        }
        throw new Refusal(1, "No such contact");
    }

    static void copy(Call call, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            if (call.param(key) != null) {
                to.put(key, call.param(key));
            }
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call();
            call.params = params(exchange);
            Handler handler = find(open, path, call);
            if (handler == null) {
                handler = find(signedIn, path, call);
                if (handler == null) {
                    throw new Refusal(404, "Unknown path " + path);
                }
                call.user = usersByToken.get(exchange.getRequestHeaders().getFirst("Token"));
                if (call.user == null) {
                    throw new Refusal(101, "Your login has expired, please log in again");
                }
            }
            Object data = handler.handle(call);
            envelope.put("returnCode", "0");
            envelope.put("returnMsg", call.message);
            if (data != null) {
                envelope.put("returnData", encrypt(gson.toJson(data)));
            }
        } catch (Refusal refusal) {
            envelope.put("returnCode", String.valueOf(refusal.code));
            envelope.put("returnMsg", refusal.getMessage());
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The handler whose path the request path ends with, or holds followed by one more segment. */
    private static Handler find(Map<String, Handler> routes, String path, Call call) {
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (path.endsWith("/" + route.getKey())) {
                return route.getValue();
            }
            int at = path.lastIndexOf('/');
            if (at > 0 && path.substring(0, at).endsWith("/" + route.getKey())) {
                call.tail = path.substring(at + 1);
                return route.getValue();
            }
        }
        return null;
    }

    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(form(query));
        }
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-type"));
        if (body.startsWith("{")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            params.putAll(json);
        } else if (type.contains("x-www-form-urlencoded") && !body.isEmpty()) {
            params.putAll(form(body));
        } else if (type.contains("multipart/form-data")) {
            params.putAll(Multipart.parse(raw, type));
        }
        return params;
    }

    private static Map<String, Object> form(String text) throws IOException {
        Map<String, Object> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** AES/ECB/PKCS5Padding, key = the first 16 bytes of SHA-256(DATA_KEY), as Base64 text. */
    static String encrypt(String plain) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(DATA_KEY.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
