/*
 * Defines values that write themselves to and read themselves from a Struct. Encoding runs
 * createStruct, then serializeTo, then Struct.toByteArray. Decoding runs createStruct, then
 * Struct.readFrom, then parseFrom, and a false from any step stops the chain. newInstance creates
 * empty values for nested reads. The class-type helpers pack a module id into the top byte of an
 * int.
 */
package com.uc.base.data.core;

/**
 * A value that writes itself to and reads itself from a Struct, which stores it in the protocol
 * buffer wire format. A subclass names its struct (createStruct), fills it by field tag
 * (serializeTo), reads it back (parseFrom) and makes new instances of its kind (createQuake).
 */
public abstract class Quake {

    /** Whether structs carry field names, for debugging; the names are not written. */
    public static boolean USE_DESCRIPTOR = false;

    protected abstract Struct createStruct();

    protected abstract boolean serializeTo(Struct struct);

    protected abstract boolean parseFrom(Struct struct);

    protected abstract Quake createQuake(int type);

    /** The encoded value, or null when the subclass refuses to write itself. */
    public byte[] toByteArray() {
        Struct struct = createStruct();
        // A false from the subclass means there are no bytes at all, not an empty encoding.
        if (!serializeTo(struct)) {
            return null;
        }
        return struct.toByteArray();
    }

    /** Reads the value from encoded bytes; false when they do not decode. */
    public boolean parseFrom(byte[] data) {
        // Null input fails without creating a struct.
        if (data == null) {
            return false;
        }
        Struct struct = createStruct();
        // Bytes the Struct cannot read stop here, before the subclass sees anything.
        if (!struct.readFrom(data)) {
            return false;
        }
        return parseFrom(struct);
    }

    /** A new, empty value of the same kind, to read a nested value into. */
    final Quake newInstance() {
        // Asks the subclass first, passing its struct's type. When the subclass returns null,
        // reflection needs a no-argument constructor the code can reach, or it throws
        // IllegalStateException.
        Quake quake = createQuake(createStruct().getType());
        if (quake == null) {
            try {
                quake = getClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + getClass().getName(), e);
            }
        }
        return quake;
    }

    /** A class type: the module id in the top byte, 24 bits of the class's hash below. */
    protected static int generateClassType(int moduleId, int hash, Class clazz) {
        // The module id is shifted into the top byte and the low 24 bits of hash fill the rest.
        // For example, moduleId 3 and hash 0x12345678 give 0x03345678. Bits of a moduleId above
        // 255 are shifted out.
        return (moduleId << 24) | (hash & 0xFFFFFF);
    }

    /** The module id of a class type. */
    protected static int getId(int type) {
        // The unsigned shift keeps ids 128 to 255 positive. For example, 0xFF000000 gives 255.
        return type >>> 24;
    }
}
