package com.minofen.papa.protocol.http;

import android.text.TextUtils;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request over HttpURLConnection and blocks until the reply is read.
 * type is ApiType.HttpRequestType's value: GET=0, POST=1 (JSON body), FILE=2 (multipart),
 * DOWNLOAD_FILE=3 (body bytes), FORM_POST=4 (url-encoded body).
 */
public class HttpRequester {
    /** System property with the base URL that replaces hosts ending in ".example". */
    public static final String BACKEND_PROPERTY = "papa.backend";

    private static final int GET = 0;
    private static final int POST = 1;
    private static final int FILE = 2;
    private static final int DOWNLOAD_FILE = 3;
    private static final int FORM_POST = 4;

    private static final String POST_ARRAY_PREFIX = "POST_ARRAY_";
    private static final String FILE_STR_PREFIX = "ZA-STR-";
    private static final String UTF8 = "UTF-8";

    public static void init() {
        // HttpURLConnection needs no shared setup; each request opens its own connection.
    }

    public static ApiRequest request(int type, String url, List<NameValuePair> params,
                                     List<Header> headers, int timeoutMs) {
        ApiRequest request = new ApiRequest();
        HttpURLConnection conn = null;
        try {
            String target = backendUrl(url);
            if (type == GET || type == DOWNLOAD_FILE) {
                String query = formEncode(params);
                if (query.length() > 0) {
                    target += (target.contains("?") ? "&" : "?") + query;
                }
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Header h : headers) {
                    conn.setRequestProperty(h.getName(), h.getValue());
                }
            }
            if (type == POST) {
                writeBody(conn, jsonBody(params).getBytes(UTF8));
            } else if (type == FORM_POST) {
                writeBody(conn, formEncode(params).getBytes(UTF8));
            } else if (type == FILE) {
                String boundary = "----PapaBoundary" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                writeBody(conn, multipartBody(params, boundary));
            } else {
                conn.setRequestMethod("GET");
            }

            int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                byte[] body = readAll(conn.getInputStream());
                request.setCode(0);
                if (type == DOWNLOAD_FILE) {
                    request.setData(body);
                } else {
                    request.setData(new String(body, UTF8));
                }
            } else {
                request.setCode(status);
                request.setData(null);
                request.setMessage(networkError());
            }
        } catch (IOException e) {
            e.printStackTrace();
            request.setCode(-1);
            request.setData(null);
            request.setMessage(networkError());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return request;
    }

    /** Points a URL whose host ends in ".example" at the papa.backend base, keeping path and query. */
    public static String backendUrl(String url) throws IOException {
        String base = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        URL u = new URL(url);
        if (!u.getHost().endsWith(".example")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String file = u.getFile();
        return base + (TextUtils.isEmpty(file) ? "/" : file);
    }

    private static String networkError() {
        return BaseApplication.getInstance().getString(R.string.net_error);
    }

    private static void writeBody(HttpURLConnection conn, byte[] body) throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static String jsonBody(List<NameValuePair> params) throws IOException {
        JSONObject json = new JSONObject();
        if (params == null) {
            return json.toString();
        }
        try {
            for (NameValuePair p : params) {
                String name = p.getName();
                if (name.startsWith(POST_ARRAY_PREFIX)) {
                    json.put(name.substring(POST_ARRAY_PREFIX.length()), new JSONArray(p.getValue()));
                } else {
                    json.put(name, p.getValue() == null ? JSONObject.NULL : p.getValue());
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return json.toString();
    }

    private static String formEncode(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (NameValuePair p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), UTF8)).append('=');
            if (p.getValue() != null) {
                sb.append(URLEncoder.encode(p.getValue(), UTF8));
            }
        }
        return sb.toString();
    }

    private static byte[] multipartBody(List<NameValuePair> params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (NameValuePair p : params) {
                String name = p.getName();
                out.write(("--" + boundary + "\r\n").getBytes(UTF8));
                if (name.startsWith(FILE_STR_PREFIX)) {
                    out.write(("Content-Disposition: form-data; name=\""
                            + name.substring(FILE_STR_PREFIX.length()) + "\"\r\n\r\n").getBytes(UTF8));
                    out.write((p.getValue() == null ? "" : p.getValue()).getBytes(UTF8));
                } else {
                    if (p.getValue() == null) {
                        throw new IOException("no file path for " + name);
                    }
                    File file = new File(p.getValue());
                    out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                            + file.getName() + "\"\r\n").getBytes(UTF8));
                    out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(UTF8));
                    out.write(readAll(new FileInputStream(file)));
                }
                out.write("\r\n".getBytes(UTF8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
