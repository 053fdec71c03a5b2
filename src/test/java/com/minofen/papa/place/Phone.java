package com.minofen.papa.place;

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
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendStandIn;

/** A friend's phone: signs in on the backend stand-in and calls its paths as that phone's app would (JSON body). */
class Phone {

    final String userId;
    private final BackendStandIn backend;
    private String token;

    Phone(BackendStandIn backend, String mobile, String name) throws Exception {
        this.backend = backend;
        userId = backend.addUser(mobile, name, "1");
        call("papa/user/sendCaptcha", "mobile", mobile);
        token = (String) call("papa/user/register", "mobile", mobile, "vcode", backend.captchaFor(mobile)).get("token");
    }

    /** The phone the app runs on, with the token it signed in with. */
    Phone(BackendStandIn backend, String token) {
        this.backend = backend;
        this.token = token;
        userId = null;
    }

    /** Calls a path with parameters (name, value, ...); returns the reply's data, failing on a refusal. */
    Map<String, Object> call(String path, Object... params) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.put((String) params[i], params[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        Map<String, Object> envelope = new Gson().fromJson(reply.toString("UTF-8"), new TypeToken<Map<String, Object>>() { }.getType());
        assertEquals(String.valueOf(envelope.get("returnMsg")), "0", envelope.get("returnCode"));
        Object data = envelope.get("returnData");
        return data == null ? null : new Gson().<Map<String, Object>>fromJson(
                CryptoUtil.decrypt(((String) data).getBytes(StandardCharsets.UTF_8), RequestSign.SALT),
                new TypeToken<Map<String, Object>>() { }.getType());
    }
}
