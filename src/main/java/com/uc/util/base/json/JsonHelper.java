/*
 * Maps JSON objects to Java objects and back by reflection over @JsonName fields, walking from the
 * class up through its superclasses and ignoring static fields. Reading creates the object with
 * its no-argument constructor. It then converts each present, non-null value with convert, which
 * picks a conversion by the field's declared type and recurses into toObject for nested classes
 * and into itself for list elements. Writing goes the other way through toJson, which passes plain
 * values and org.json types through, turns Lists into JSONArrays and other objects into
 * JSONObjects. A failure on one field never stops the others.
 */
package com.uc.util.base.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns JSON into objects and back by the @JsonName fields of their classes (superclasses
 * included). Strings, numbers, booleans, nested objects and lists (of the field's
 * listParameterType) are handled; keys without a field are skipped, fields without a key keep
 * their value.
 */
public class JsonHelper {

    /** The object of the class the JSON text describes, or null when the text is no JSON object. */
    public static Object toObject(String json, Class clazz) {
        if (json == null) {
            return null;
        }
        try {
            return toObject(new JSONObject(json), clazz);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object toObject(JSONObject json, Class clazz) {
        Object object;
        try {
            // A class without an accessible no-argument constructor, or an interface or abstract
            // class, makes the whole result null.
            object = clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
        // Subclass fields come first; when a superclass field shares the key, both are set from
        // the same value.
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonName name = field.getAnnotation(JsonName.class);
                // Missing keys and JSON nulls leave the field at whatever its constructor set.
                if (name == null || Modifier.isStatic(field.getModifiers()) || !json.has(name.value()) || json.isNull(name.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = convert(json.get(name.value()), field.getType(), name.listParameterType());
                    // A null result is not stored in a primitive field, so an int field keeps its
                    // value when convert gives null, while an object field is set to null.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(object, value);
                    }
                } catch (Exception e) {
                    // a value of the wrong kind leaves the field as it was
                }
            }
        }
        return object;
    }

    private static Object convert(Object value, Class type, Class elementType) {
        if (type == String.class) {
            // Any JSON value, even a number or a nested object, is stored as its text, so 12
            // becomes "12".
            return String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            // Fractions are truncated, so 3.9 gives 3. A string such as " 42 " is trimmed and
            // parsed, and text that is not a number throws and leaves the field unchanged.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
        } else if (type == boolean.class || type == Boolean.class) {
            // Only "true" in any case or "1" count as true; "yes", 0 or 2 give false.
            return value instanceof Boolean ? value : Boolean.valueOf("true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value)));
        } else if (List.class.isAssignableFrom(type)) {
            // A List field given a value that is not an array gets null.
            if (!(value instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                // With listParameterType left at Object the raw org.json items are kept; otherwise
                // each item is converted, and an item that throws abandons the whole field.
                list.add(elementType == Object.class ? item : convert(item, elementType, Object.class));
            }
            return list;
        } else if (type == JSONObject.class || type == JSONArray.class || type == Object.class) {
            return value;
        } else if (value instanceof JSONObject) {
            // Any other declared type is built recursively from a nested object; a value that is
            // not an object gives null.
            return toObject((JSONObject) value, type);
        }
        return null;
    }

    /** The object's @JsonName fields as JSON text. */
    public static String toString(Object object) {
        Object json = toJson(object);
        // toJson never returns null, so a null argument gives the text "null".
        return json == null ? null : json.toString();
    }

    private static Object toJson(Object object) {
        if (object == null) {
            // JSONObject.NULL keeps null list items as JSON nulls inside arrays.
            return JSONObject.NULL;
        }
        if (object instanceof String || object instanceof Number || object instanceof Boolean
                || object instanceof JSONObject || object instanceof JSONArray) {
            // Any other type, including arrays and Maps, is written through its @JsonName fields,
            // which gives {} when it has none.
            return object;
        }
        if (object instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) object) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Class c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonName name = field.getAnnotation(JsonName.class);
                // The first key written wins, so a subclass field hides a superclass field with
                // the same key.
                if (name == null || Modifier.isStatic(field.getModifiers()) || json.has(name.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Null fields are left out rather than written as JSON null.
                    if (value != null) {
                        json.put(name.value(), toJson(value));
                    }
                } catch (Exception e) {
                    // the field is left out
                }
            }
        }
        return json;
    }
}
