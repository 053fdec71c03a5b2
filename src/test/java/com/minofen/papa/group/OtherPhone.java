package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.util.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.backend.BackendStandIn;

/** Another user's phone: signs in on the backend stand-in and calls its paths as that phone's app would. */
class OtherPhone {

    final String mobile;
    final String userId;
    private final BackendStandIn backend;
    private String token;

    /** A user with a complete profile who signs in on this phone. */
    OtherPhone(BackendStandIn backend, String mobile, String name) throws Exception {
        this.backend = backend;
        this.mobile = mobile;
        userId = backend.addUser(mobile, name, "女");
        call("papa/user/sendCaptcha", "mobile", mobile);
        token = (String) call("papa/user/register", "mobile", mobile, "vcode", backend.captchaFor(mobile)).get("token");
    }

    /** Calls a path with form parameters (name, value, ...); returns the reply's data, failing on a refusal. */
    Map<String, Object> call(String path, String... params) throws Exception {
        Map<String, Object> envelope = post(path, params);
        assertEquals(String.valueOf(envelope.get("returnMsg")), "0", envelope.get("returnCode"));
        Object data = envelope.get("returnData");
        return data == null ? null : new Gson().<Map<String, Object>>fromJson(
                CryptoUtil.decrypt(((String) data).getBytes(StandardCharsets.UTF_8), RequestSign.SALT),
                new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** Calls a path; returns the whole envelope (returnCode, returnMsg, returnData). */
    Map<String, Object> post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return send(path, form.toString(), "application/x-www-form-urlencoded");
    }

    /** This phone reports where it is, as its location service does. */
    void locate(double latitude, double longitude, String address) throws Exception {
        Map<String, Object> fix = new java.util.LinkedHashMap<>();
        fix.put("latitude", String.valueOf(latitude));
        fix.put("longtitude", String.valueOf(longitude));
        fix.put("address", address);
        fix.put("power", "80");
        fix.put("timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> envelope = send("papa/server/location/uploadLocations",
                new Gson().toJson(java.util.Collections.singletonMap("locationList", java.util.Collections.singletonList(fix))),
                "application/json");
        assertEquals("0", envelope.get("returnCode"));
    }

    private Map<String, Object> send(String path, String content, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-type", type);
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new Gson().fromJson(body.toString("UTF-8"), new TypeToken<Map<String, Object>>() { }.getType());
    }
}
