package com.uc.webview.export.cd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One key with a list of values plus named conditions. compare tests another entry against this
 * one as a pattern.
 */
public class CDStruction {
    private String mKey;
    private ArrayList mValueArr = new ArrayList(4);
    private Map mConditions = new HashMap();

    public String key() {
        return this.mKey;
    }

    public void setKey(String str) {
        // Keys and values go through CDUtil trimming, so compare sees trimmed text.
        this.mKey = CDUtil.trimValue(str);
    }

    public ArrayList value() {
        return this.mValueArr;
    }

    public void setValue(String str) {
        this.mValueArr.clear();
        this.mValueArr.addAll(CDUtil.newValueArray(str));
    }

    public void setValue(ArrayList arrayList) {
        this.mValueArr.clear();
        this.mValueArr.addAll(arrayList);
    }

    public void addValue(String str) {
        this.mValueArr.add(CDUtil.trimValue(str));
    }

    public Map conditions() {
        return this.mConditions;
    }

    public void addCondition(String str, String str2) {
        this.mConditions.put(str, CDUtil.newValueArray(str2));
    }

    public void addCondition(String str, ArrayList arrayList) {
        this.mConditions.put(str, arrayList);
    }

    // Every value in arrayList2 must equal or match a pattern in arrayList.
    public boolean valueCompare(ArrayList arrayList, ArrayList arrayList2) {
        // Each candidate value is tried first literally, then as a regex; for example pattern
        // "a.*" matches value "abc". An empty candidate list or an empty pattern list returns
        // false.
        boolean matched = false;
        for (String str : (ArrayList<String>) arrayList2) {
            for (String pattern : (ArrayList<String>) arrayList) {
                if (pattern.equals(str) || str.matches(pattern)) {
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

    public boolean valueCompare(ArrayList arrayList) {
        return valueCompare(this.mValueArr, arrayList);
    }

    public boolean compare(CDStruction cDStruction) {
        boolean matched = false;
        // Keys must be equal, and every value of the other entry must match one of this entry's
        // patterns.
        if (this.mKey.equals(cDStruction.key()) && valueCompare(this.mValueArr, cDStruction.value())) {
            // An entry with no conditions matches on key and value alone. Conditions held only
            // here are ignored.
            if (!cDStruction.conditions().isEmpty()) {
                matched = false;
                for (Map.Entry entry : (Set<Map.Entry>) cDStruction.conditions().entrySet()) {
                    for (Map.Entry entry2 : (Set<Map.Entry>) this.mConditions.entrySet()) {
                        // Each condition of the other entry needs a condition here with the same
                        // name whose values match; one miss fails the whole compare.
                        if (((String) entry2.getKey()).equals(entry.getKey()) && valueCompare((ArrayList) entry2.getValue(), (ArrayList) entry.getValue())) {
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
