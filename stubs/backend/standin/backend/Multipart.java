/*
 * Part of the backend stand-in (see BackendStandIn): reads a multipart/form-data body as the app's
 * HttpRequester writes it for uploads. A text part gives its text, a file part an Upload (file name
 * and bytes); a name sent more than once gives the list of its values in order.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    /** An uploaded file; as a parameter's text it is its file name. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return fileName;
        }
    }

    private Multipart() {
    }

    static Map<String, Object> parse(byte[] body, String contentType) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> parts = new HashMap<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0 && at + boundary.length + 2 <= body.length && body[at + boundary.length] == '\r') {
            int headersStart = at + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String fileName = attribute(headers, "filename");
            Object value = fileName == null ? new String(data, StandardCharsets.UTF_8) : new Upload(fileName, data);
            String name = attribute(headers, "name");
            Object before = parts.get(name);
            if (before == null) {
                parts.put(name, value);
            } else {
                List<Object> values = before instanceof List ? castList(before) : new ArrayList<>(Arrays.asList(before));
                values.add(value);
                parts.put(name, values);
            }
            at = next;
        }
        return parts;
    }

    /** The values of a parameter as a list: none, the one, or all of those sent under its name. */
    static List<Object> all(Object value) {
        if (value == null) {
            return new ArrayList<>();
        }
        return value instanceof List ? castList(value) : new ArrayList<>(Arrays.asList(value));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object list) {
        return (List<Object>) list;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
