/*
 * Holds one rule made of a key, an ordered list of string values and a map from condition names to
 * lists of string values. Keys, single added values and split value strings go through CDUtil.
 * compare decides whether another CDStruction satisfies this one. Its keys must be equal, each of
 * its values must match one of this object's values, and each of its conditions must match a
 * condition here with the same name. In these checks this object's strings act as patterns and the
 * other's as candidates.
 */
package com.uc.webview.export.cd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CDStruction {
    private String mKey;
    /**
     * Values in insertion order; both setValue overloads clear it first, so they replace rather
     * than append.
     */
    private ArrayList mValueArr = new ArrayList(4);
    private Map mConditions = new HashMap();

    public String key() {
        return this.mKey;
    }

    public void setKey(String key) {
        this.mKey = CDUtil.trimValue(key);
    }

    public ArrayList value() {
        return this.mValueArr;
    }

    public void setValue(String values) {
        this.mValueArr.clear();
        this.mValueArr.addAll(CDUtil.newValueArray(values));
    }

    public void setValue(ArrayList values) {
        this.mValueArr.clear();
        this.mValueArr.addAll(values);
    }

    public void addValue(String value) {
        this.mValueArr.add(CDUtil.trimValue(value));
    }

    public Map conditions() {
        return this.mConditions;
    }

    public void addCondition(String name, String values) {
        // put replaces any earlier condition with the same name.
        this.mConditions.put(name, CDUtil.newValueArray(values));
    }

    public void addCondition(String name, ArrayList values) {
        this.mConditions.put(name, values);
    }

    // Every value in values must equal or match a pattern in patterns.
    public boolean valueCompare(ArrayList patterns, ArrayList values) {
        // Starts false, so an empty values list returns false. For example, patterns ["a.*"] and
        // values ["abc","b"]: "abc" matches, "b" matches nothing, so the result is false.
        boolean matched = false;
        for (String value : (ArrayList<String>) values) {
            for (String pattern : (ArrayList<String>) patterns) {
                // matches treats pattern as a regular expression over the whole value, and it runs
                // only when exact equality fails.
                if (pattern.equals(value) || value.matches(pattern)) {
                    matched = true;
                    break;
                }
                matched = false;
            }
            if (!matched) {
                return matched;
            }
        }
        return matched;
    }

    public boolean valueCompare(ArrayList values) {
        return valueCompare(this.mValueArr, values);
    }

    public boolean compare(CDStruction other) {
        boolean matched = false;
        // this object's values are the patterns and the other's values are the candidates, so the
        // check is not symmetric.
        if (this.mKey.equals(other.key()) && valueCompare(this.mValueArr, other.value())) {
            // When the other object has no conditions, key and value agreement alone gives true,
            // whatever conditions this object holds.
            if (!other.conditions().isEmpty()) {
                matched = false;
                for (Map.Entry otherCondition : (Set<Map.Entry>) other.conditions().entrySet()) {
                    for (Map.Entry condition : (Set<Map.Entry>) this.mConditions.entrySet()) {
                        // A condition of the other object passes only if this object has one with
                        // the same name whose values, used as patterns, match all of its values.
                        if (((String) condition.getKey()).equals(otherCondition.getKey()) && valueCompare((ArrayList) condition.getValue(), (ArrayList) otherCondition.getValue())) {
                            matched = true;
                            break;
                        }
                        matched = false;
                    }
                    if (!matched) {
                        return matched;
                    }
                }
                return matched;
            }
            matched = true;
        }
        return matched;
    }

    @Override
    public String toString() {
        return "key: " + this.mKey + " value: " + this.mValueArr + " conditons: " + this.mConditions;
    }
}
