// Stand-in for the Flutter embedding (v1): channel messages as UTF-8 JSON ({"method":..,"args":..} for
// calls; {"ok":..} or {"code":..,"message":..,"details":..} for answers and events).
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JsonCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private JsonCodec() {
    }

    static ByteBuffer encode(JSONObject json) {
        byte[] bytes = json.toString().getBytes(UTF8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    static JSONObject decode(ByteBuffer buffer) throws JSONException {
        if (buffer == null) {
            return null;
        }
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new JSONObject(new String(bytes, UTF8));
    }

    static Object wrap(Object value) {
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    static Object unwrap(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, unwrap(json.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        return value;
    }

    /**
     * Flutter's JSONMethodCodec puts a success answer in a one-element JSON array, and an error in
     * a three-element array of code, message and details. Here each is a JSON object with named
     * keys.
     */
    static ByteBuffer success(Object result) {
        try {
            return encode(new JSONObject().put("ok", wrap(result)));
        } catch (JSONException e) {
            return null;
        }
    }

    static ByteBuffer error(String code, String message, Object details) {
        try {
            return encode(new JSONObject().put("code", code).put("message", wrap(message)).put("details", wrap(details)));
        } catch (JSONException e) {
            return null;
        }
    }

    static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }
}
