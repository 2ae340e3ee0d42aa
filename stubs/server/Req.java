// Stand-in for the app's backend: one request's fields (query, form or multipart; keys trimmed) and uploaded files.
package server;

import java.util.HashMap;
import java.util.Map;

final class Req {
    record Part(String filename, String type, byte[] data) {}

    final Map<String, String> p = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    boolean has(String key) {
        return p.containsKey(key);
    }

    /** The field's value, or "" when it was not sent. */
    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** The first of the given fields that was sent non-empty, or "". */
    String any(String... keys) {
        for (String k : keys) {
            if (!s(k).isEmpty()) return s(k);
        }
        return "";
    }
}
