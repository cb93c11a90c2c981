/*
 * Wraps org.json values in JsonNode so that callers can walk a parsed document and read numbers
 * and arrays with defaults instead of casts. parse decodes the bytes as UTF-8 and takes the first
 * JSON value from them, which may be an object, array, number, string or literal.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public class JsonDocument {
    public static JsonNode parse(byte[] buf) throws Exception {
        return new JsonNode(new JSONTokener(new String(buf, "UTF-8")).nextValue());
    }

    public static class JsonNode {
        final Object value;

        JsonNode(Object value) {
            this.value = value;
        }

        /** null when this is no object or has no such key */
        public JsonNode get(String key) {
            Object o = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            return o == null ? null : new JsonNode(o);
        }

        public JsonNode getAt(int i) {
            // This is only valid on an array node, since any other value makes the cast throw. An
            // out-of-range index wraps null, which then yields the defaults of asInt and
            // asFloatOr.
            return new JsonNode(((JSONArray) value).opt(i));
        }

        public List<JsonNode> asArray(List<JsonNode> def) {
            // Any non-array value returns def unchanged, even when def is null.
            if (!(value instanceof JSONArray)) return def;
            List<JsonNode> list = new ArrayList<JsonNode>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(getAt(i));
            return list;
        }

        public int asInt(int def) {
            // intValue truncates fractional numbers, so 2.9 gives 2.
            return value instanceof Number ? ((Number) value).intValue() : def;
        }

        public float asFloat() {
            return asFloatOr(0f);
        }

        public float asFloatOr(float def) {
            return value instanceof Number ? ((Number) value).floatValue() : def;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
