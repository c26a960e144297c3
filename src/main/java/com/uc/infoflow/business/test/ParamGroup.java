/*
 * Holds one named group of test parameters for the expandable choice list: the display names of
 * its children, an attribute map, a group check flag and the child names currently selected.
 */
package com.uc.infoflow.business.test;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParamGroup {
    public ArrayList childNames;
    public boolean checked = false;
    public HashMap attributes;
    public String mName;
    public ArrayList selectedItems = new ArrayList();

    public ParamGroup(String name, HashMap attris, ArrayList childNames) {
        this.mName = name;
        this.attributes = attris;
        this.childNames = childNames;
    }

    @Override
    public final String toString() {
        return this.mName;
    }
}
