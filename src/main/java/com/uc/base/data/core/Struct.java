/*
 * Keeps each field's values in a TreeMap keyed by tag, where an entry is a Long, a byte[] or, once
 * a tag has two or more values, a Repeated list of them. Every setter goes through put, and every
 * getter reads through get and last. toByteArray walks the map in ascending tag order, and
 * readFrom clears the map and refills it through put. Nested structs are stored as their encoded
 * bytes and decoded again on each getQuake, which gives the new child a parent link back to this
 * struct.
 */
package com.uc.base.data.core;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fields of one Quake by tag, written and read in the protocol buffer wire format: numbers
 * and booleans as varints, strings, bytes and nested values length-delimited. A field set or read
 * more than once is repeated. Values read from bytes stay raw (Long for varints and fixed
 * numbers, byte[] for length-delimited) until a getter asks for them as a type.
 */
public class Struct {

    /** Field labels of addField. */
    public static final int LABEL_REQUIRED = 1;
    public static final int LABEL_OPTIONAL = 2;
    public static final int LABEL_REPEATED = 3;

    private final String name;
    private final int type;
    /**
     * Set only by getQuake on the child it creates; a struct built directly keeps null.
     */
    private Struct parent;
    /**
     * Each entry holds one Long, one byte[] or a Repeated of them; the TreeMap ordering makes the
     * encoded output list fields by ascending tag.
     */
    private final TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();
    /**
     * Filled by addField and keyed by tag; a later name for the same tag replaces the earlier one.
     */
    private final HashMap<Integer, String> fieldNames = new HashMap<Integer, String>();

    public Struct(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The struct this one was read from as a nested value, or null at the top. */
    public Struct getParent() {
        return parent;
    }

    /** Declares a field; the kind is a wire kind number or a Quake of the nested kind. */
    public void addField(int tag, String fieldName, int label, int kind) {
        // Only the name is recorded; label and kind are not kept, so declaring a field neither
        // limits how many values it takes nor checks their type.
        fieldNames.put(tag, fieldName);
    }

    public void addField(int tag, String fieldName, int label, Quake kind) {
        fieldNames.put(tag, fieldName);
    }

    // ---- setters

    public void setInt(int tag, String fieldName, int value) {
        // No setter uses the field name argument. Ints are widened to Long, so a negative int is
        // stored as a negative Long and encoded as a ten-byte varint.
        put(tag, Long.valueOf(value));
    }

    public void setInt(int tag, int value) {
        setInt(tag, null, value);
    }

    public void setLong(int tag, String fieldName, long value) {
        put(tag, Long.valueOf(value));
    }

    public void setLong(int tag, long value) {
        setLong(tag, null, value);
    }

    public void setByte(int tag, String fieldName, byte value) {
        put(tag, Long.valueOf(value));
    }

    public void setBoolean(int tag, String fieldName, boolean value) {
        // Because true is kept as 1 and false as 0, getBoolean reads any non-zero number as true
        // and getInt on this field gives 1 or 0.
        put(tag, Long.valueOf(value ? 1 : 0));
    }

    public void setString(int tag, String fieldName, String value) {
        // A null string stores nothing and leaves any earlier value of the field untouched.
        if (value != null) {
            put(tag, utf8(value));
        }
    }

    public void setBytes(int tag, byte[] value) {
        if (value != null) {
            // The caller's array is stored as is, so later changes to it change what gets encoded.
            put(tag, value);
        }
    }

    public void setBytes(int tag, String fieldName, byte[] value) {
        setBytes(tag, value);
    }

    public void setByteString(int tag, ByteString value) {
        if (value != null) {
            put(tag, value.toByteArray());
        }
    }

    public void setByteString(int tag, String fieldName, ByteString value) {
        setByteString(tag, value);
    }

    public void setQuake(int tag, String fieldName, Quake value) {
        if (value != null) {
            // The field holds the bytes the Quake encodes to at this moment, not the object; a
            // null encoding stores nothing.
            byte[] data = value.toByteArray();
            if (data != null) {
                put(tag, data);
            }
        }
    }

    /** Adds one value to a repeated field: a Quake, String, ByteString, byte[] or number. */
    public void setRepeatedValue(int tag, String fieldName, Object value) {
        // Types are tried in this order, with Boolean checked before Number. Any other type,
        // including null, is ignored without error. Each call appends one value through put.
        if (value instanceof Quake) {
            setQuake(tag, fieldName, (Quake) value);
        } else if (value instanceof String) {
            put(tag, utf8((String) value));
        } else if (value instanceof ByteString) {
            put(tag, ((ByteString) value).toByteArray());
        } else if (value instanceof byte[]) {
            put(tag, value);
        } else if (value instanceof Boolean) {
            put(tag, Long.valueOf(((Boolean) value).booleanValue() ? 1 : 0));
        } else if (value instanceof Number) {
            put(tag, Long.valueOf(((Number) value).longValue()));
        }
    }

    public void setRepeatedValue(int tag, Object value) {
        setRepeatedValue(tag, null, value);
    }

    /**
     * For example, setting tag 3 to 7, then 8, then 9: the first call stores Long 7, the second
     * swaps in a Repeated [7, 8], and the third appends to give [7, 8, 9]. Every setter adds
     * rather than replaces, so a singular field set twice goes out twice on the wire. Repeated is
     * its own subclass so that instanceof can tell a list of values from a single value.
     */
    private void put(int tag, Object value) {
        Object old = values.get(tag);
        if (old == null) {
            values.put(tag, value);
        } else if (old instanceof Repeated) {
            ((Repeated) old).add(value);
        } else {
            Repeated list = new Repeated();
            list.add(old);
            list.add(value);
            values.put(tag, list);
        }
    }

    // ---- getters

    /** How many values the field holds. */
    public int size(int tag) {
        Object value = values.get(tag);
        if (value == null) {
            return 0;
        }
        return value instanceof Repeated ? ((Repeated) value).size() : 1;
    }

    /**
     * The index must not be negative. An index past the end, or above 0 for a single value, gives
     * null.
     */
    private Object get(int tag, int index) {
        Object value = values.get(tag);
        if (value instanceof Repeated) {
            Repeated list = (Repeated) value;
            return index < list.size() ? list.get(index) : null;
        }
        return index == 0 ? value : null;
    }

    /** The last value of the field, as a later value of a field replaces an earlier one. */
    private Object last(int tag) {
        int size = size(tag);
        // With [7, 8, 9] stored, this is get(tag, 2), so getInt gives 9.
        return size == 0 ? null : get(tag, size - 1);
    }

    public int getInt(int tag) {
        return getInt(tag, 0);
    }

    public int getInt(int tag, int defaultValue) {
        Object value = last(tag);
        // A byte[] value or an absent field gives the default. A Long beyond int range keeps only
        // its low 32 bits.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLong(int tag) {
        return getLong(tag, 0L);
    }

    public long getLong(int tag, long defaultValue) {
        Object value = last(tag);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public byte getByte(int tag) {
        // Narrows to the low 8 bits, so a stored 300 reads back as 44.
        return (byte) getInt(tag, 0);
    }

    public boolean getBoolean(int tag) {
        return getBoolean(tag, false);
    }

    public boolean getBoolean(int tag, boolean defaultValue) {
        Object value = last(tag);
        return value instanceof Number ? ((Number) value).longValue() != 0 : defaultValue;
    }

    public String getString(int tag) {
        Object value = last(tag);
        // Decoded from UTF-8 on each call; a numeric value gives null, not its digits.
        return value instanceof byte[] ? string((byte[]) value) : null;
    }

    public byte[] getBytes(int tag) {
        Object value = last(tag);
        // The stored array itself is returned, so changing it changes the field.
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public ByteString getByteString(int tag) {
        byte[] value = getBytes(tag);
        return value == null ? null : ByteString.copyFrom(value);
    }

    /** The field's value read as a new Quake of the prototype's kind, or null when absent. */
    public Quake getQuake(int tag, Quake prototype) {
        int size = size(tag);
        return size == 0 ? null : getQuake(tag, size - 1, prototype);
    }

    /** The index-th value of a repeated field read as a new Quake of the prototype's kind. */
    public Quake getQuake(int tag, int index, Quake prototype) {
        // Absent, out-of-range and numeric values give null, and so do bytes that fail readFrom or
        // parseFrom.
        Object value = get(tag, index);
        if (!(value instanceof byte[])) {
            return null;
        }
        // Each call decodes afresh, and edits to the returned Quake are not written back into this
        // struct.
        Quake quake = prototype.newInstance();
        Struct child = quake.createStruct();
        // The parent link is set before decoding, so the child already has it while parseFrom
        // runs.
        child.parent = this;
        if (!child.readFrom((byte[]) value) || !quake.parseFrom(child)) {
            return null;
        }
        return quake;
    }

    // ---- wire format

    byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Repeated values keep their insertion order and go out as separate key/value pairs that
        // share one tag.
        for (Map.Entry<Integer, Object> entry : values.entrySet()) {
            if (entry.getValue() instanceof Repeated) {
                for (Object item : (Repeated) entry.getValue()) {
                    write(out, entry.getKey(), item);
                }
            } else {
                write(out, entry.getKey(), entry.getValue());
            }
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, int tag, Object value) {
        // The key is the tag shifted left three bits with wire type 2, followed by the length as a
        // varint and then the bytes. For example, tag 1 with 3 bytes starts 0x0A 0x03.
        if (value instanceof byte[]) {
            byte[] data = (byte[]) value;
            writeVarint(out, ((long) tag << 3) | 2);
            writeVarint(out, data.length);
            out.write(data, 0, data.length);
        } else {
            // Every number goes out as wire type 0, so a value that was read as fixed32 or fixed64
            // is written back as a varint.
            writeVarint(out, (long) tag << 3);
            writeVarint(out, ((Number) value).longValue());
        }
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Each byte carries seven bits, low group first, with the high bit set on all but the
        // last: 300 becomes 0xAC 0x02. A negative value takes ten bytes because the shift is
        // unsigned.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** Reads the fields from encoded bytes; false when they are not well formed. */
    boolean readFrom(byte[] data) {
        // Because the map is cleared first, a failed read leaves only the fields parsed before the
        // failure.
        values.clear();
        int[] pos = new int[] { 0 };
        try {
            while (pos[0] < data.length) {
                long key = readVarint(data, pos);
                // The low three bits of the key are the wire type and the rest is the tag, so key
                // 0x0A is tag 1 with type 2.
                int tag = (int) (key >>> 3);
                switch ((int) (key & 7)) {
                    case 0:
                        put(tag, Long.valueOf(readVarint(data, pos)));
                        break;
                    case 1:
                        put(tag, Long.valueOf(readFixed(data, pos, 8)));
                        break;
                    case 2: {
                        int length = (int) readVarint(data, pos);
                        // A length that is negative after the int cast, or longer than the
                        // remaining bytes, ends the read with false before any copy.
                        if (length < 0 || length > data.length - pos[0]) {
                            return false;
                        }
                        byte[] field = new byte[length];
                        System.arraycopy(data, pos[0], field, 0, length);
                        pos[0] += length;
                        put(tag, field);
                        break;
                    }
                    case 5:
                        // The 32-bit value is cast to int first, so a set top bit gives a negative
                        // Long; for example, bytes FF FF FF FF read as -1.
                        put(tag, Long.valueOf((int) readFixed(data, pos, 4)));
                        break;
                    // Wire types 3, 4, 6 and 7 are not handled and fail the read.
                    default:
                        return false;
                }
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            // A varint or fixed value cut short by the end of data reads past the array and lands
            // here.
            return false;
        }
    }

    private static long readVarint(byte[] data, int[] pos) {
        long result = 0;
        int shift = 0;
        while (true) {
            byte b = data[pos[0]++];
            // Groups are OR-ed in at growing shifts, low group first, which matches writeVarint.
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
    }

    private static long readFixed(byte[] data, int[] pos, int bytes) {
        long result = 0;
        for (int i = 0; i < bytes; i++) {
            // Little-endian: the first byte read is the lowest.
            result |= (long) (data[pos[0]++] & 0xFF) << (8 * i);
        }
        return result;
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    private static String string(byte[] value) {
        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values of a field given more than once. */
    private static final class Repeated extends ArrayList<Object> {
    }
}
