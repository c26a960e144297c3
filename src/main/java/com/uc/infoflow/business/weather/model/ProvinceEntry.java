/*
 * A two-field holder set by its constructor. Both fields stay public and can be reassigned later.
 */
package com.uc.infoflow.business.weather.model;

/**
 * One province of the city table: its name and code.
 */
public final class ProvinceEntry {
    public String mName;
    public String code;

    public ProvinceEntry(String name, String code) {
        this.mName = name;
        this.code = code;
    }
}
