/*
 * Value key pairing a wmId with an optional colId, made through of and compared on both fields,
 * where a null field equals only a null field.
 */
package com.uc.infoflow.business.wemedia.bean;

public final class IdPair {
    public String wmId;
    public String colId; // nullable

    private IdPair(final String wmId, final String colId) {
        this.wmId = wmId;
        this.colId = colId;
    }

    public static IdPair of(final String wmId, final String colId) {
        return new IdPair(wmId, colId);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof IdPair) {
            IdPair rhs = ((IdPair) obj);
            if ((wmId == null ? rhs.wmId == null : wmId.equals(rhs.wmId))
                    && (colId == null ? rhs.colId == null : colId.equals(rhs.colId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: wmId "a" (hash 97) with a null colId gives 97 * 31 + 0 = 3007; both fields are
        // public and mutable, so changing one after the pair is used as a map key breaks lookup.
        return (wmId == null ? 0 : wmId.hashCode()) * 31 + (colId == null ? 0 : colId.hashCode());
    }
}
