// Stand-in for the app's backend: one request's fields (query, form or multipart; keys trimmed) and uploaded files.
package server;

import java.util.HashMap;
import java.util.Map;

final class Req {
    record Part(String filename, String type, byte[] data) {}

    final Map<String, String> fields = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    boolean has(String key) {
        return fields.containsKey(key);
    }

    /** The field's value, or "" when it was not sent. */
    String field(String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    /** The first of the given fields that was sent non-empty, or "". */
    String any(String... keys) {
        for (String k : keys) {
            if (!field(k).isEmpty()) return field(k);
        }
        return "";
    }
}
