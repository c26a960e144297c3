/*
 * A plain holder with no serialization of its own. getKey and getName both return name, so two
 * items with the same name share one key.
 */
package com.uc.business.model;

/**
 * One item the update server hands down: a named piece of data (a rule list, a config) in a
 * version. Version "00000000" withdraws the item. type/persistMode 1 asks for the data to be
 * kept on the device; changeFlag 1 marks data not yet kept.
 */
public class UsItem {
    public String name;
    public String version;
    public int type;
    public int persistMode;
    public int changeFlag;
    /**
     * The item's payload bytes, in whatever form the item's name implies.
     */
    public byte[] data;

    public String getName() {
        return name;
    }

    /** The item's key, which is its name. */
    public String getKey() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
