/*
 * Holds one row of the city list. Equality and hash use only name, so two rows with the same name
 * count as one in a set or map, whatever their type, sort key or selection state.
 */
package com.uc.application.infoflow.model.bean.city;

/**
 * A row of the city list: a section title (mType 0) or a city (mType 1). Cities are equal by name.
 */
public class CityInfo {
    public int mType;
    public String name;
    public String sectionTitle;
    public String indexText;
    public long sortKey;
    public boolean selectable = true;
    public long selectedTime;
    public int selectedFlag;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CityInfo)) {
            return false;
        }
        String other = ((CityInfo) obj).name;
        // Two null names are equal, and a null name never equals a non-null one.
        return this.name == null ? other == null : this.name.equals(other);
    }

    @Override
    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }
}
