/*
 * Builds a library-update rule from the "v_so_up_rule" entry in UsFileStore, covering countries,
 * two device lists, memory, the cy count, Android version ranges and a library type. The text body
 * is split into key:value pairs. The country and device keys become include or exclude lists,
 * where a leading "!" marks exclusion and a lone "*" means all. mem and cy become positive
 * integers that default to 512 and 3. rom1 and rom2 are checked against the running SDK at
 * construction, and soType is upper-cased. isInCountry reads the device's country code each time
 * it is called.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.os.Build;

import com.uc.business.data.UsStringData;
import com.uc.business.us.UsDataHelper;
import com.uc.business.us.UsFileStore;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SoUpdateRule {
    /**
     * The *All flags record a lone "*" value, and the *Exclude flags record a leading "!".
     */
    boolean device1All = false;
    boolean device1Exclude = false;
    boolean device2All = false;
    boolean device2Exclude = false;
    private boolean countryAll = false;
    private boolean countryExclude = false;
    /**
     * These stay null when the key is missing or is the wildcard.
     */
    List device1List;
    List device2List;
    private List countryList;
    String soType;
    /**
     * Always positive once the constructor finishes.
     */
    int minMemory;
    int cpuCount;
    boolean rom1Match;
    boolean rom2Match;


    public SoUpdateRule() {
        String body = null;
        UsStringData response = new UsStringData();
        // If the stored data cannot be parsed, usValue is null, the body stays null and the
        // defaults below apply.
        String usValue = UsDataHelper.parse(UsFileStore.readData("v_so_up_rule"), response) ? response.getValue() : null;
        if (!StringUtils.isEmpty(usValue)) {
            body = StringUtils.getBodyContentFromXHTML2(usValue);
        }
        Map parseRuleMap = parseRuleMap(body);

        // With no rule, every match flag is off and the lists are null, while minMemory is 512 and
        // cpuCount is 3.
        if (parseRuleMap == null || parseRuleMap.isEmpty()) {
            this.countryList = null;
            this.countryExclude = false;
            this.countryAll = false;
            this.device1List = null;
            this.device1Exclude = false;
            this.device1All = false;
            this.device2List = null;
            this.device2Exclude = false;
            this.device2All = false;
            this.minMemory = 512;
            this.cpuCount = 3;
            this.rom1Match = false;
            this.rom2Match = false;
            this.soType = null;
            return;
        }

        String country = (String) parseRuleMap.get("country");
        if (StringUtils.isNotEmpty(country)) {
            // Example: "!CN,IN" gives exclude true and the list [CN, IN], and "*" gives countryAll
            // with no list. "!*" is not a wildcard, since its length is 2, so it becomes the list
            // ["*"] with exclude set.
            this.countryExclude = country.startsWith("!");
            this.countryAll = isWildcard(country);
            if (!this.countryAll) {
                this.countryList = splitList(country);
            }
        }

        String device1 = (String) parseRuleMap.get("device1");
        if (StringUtils.isNotEmpty(device1)) {
            this.device1Exclude = device1.startsWith("!");
            this.device1All = isWildcard(device1);
            if (!this.device1All) {
                this.device1List = splitList(device1);
            }
        }

        String device2 = (String) parseRuleMap.get("device2");
        if (StringUtils.isNotEmpty(device2)) {
            this.device2Exclude = device2.startsWith("!");
            this.device2All = isWildcard(device2);
            if (!this.device2All) {
                this.device2List = splitList(device2);
            }
        }

        String memory = (String) parseRuleMap.get("mem");
        if (StringUtils.isNotEmpty(memory)) {
            try {
                // If parsing fails, minMemory keeps 0 from field initialisation, and the check
                // further down turns that into 512.
                this.minMemory = Integer.parseInt(memory.trim());
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }

        // Each ROM flag is computed once here against the SDK at construction time. A missing key
        // gives false.
        this.rom1Match = StringUtils.isNotEmpty((String) parseRuleMap.get("rom1")) ? isRomVersionMatched((String) parseRuleMap.get("rom1")) : false;
        this.rom2Match = StringUtils.isNotEmpty((String) parseRuleMap.get("rom2")) ? isRomVersionMatched((String) parseRuleMap.get("rom2")) : false;
        this.soType = (String) parseRuleMap.get("soType");
        if (!StringUtils.isEmpty(this.soType)) {
            this.soType = this.soType.toUpperCase(Locale.ENGLISH);
        }
        // A missing mem key, or a zero or negative value, becomes 512. For example "mem:0" gives
        // 512, while "mem:1024" stays 1024.
        if (this.minMemory <= 0) {
            this.minMemory = 512;
        }

        String cpuCount = (String) parseRuleMap.get("cy");
        if (StringUtils.isNotEmpty(cpuCount)) {
            try {
                this.cpuCount = Integer.parseInt(cpuCount.trim());
            } catch (Exception e2) {
                ExceptionHandler.processFatalException(e2);
            }
        }
        // The same clamp applies to cy: missing, zero or negative becomes 3, so "cy:-1" gives 3.
        if (this.cpuCount <= 0) {
            this.cpuCount = 3;
        }
    }


    public final boolean isInCountry() {
        if (this.countryAll) {
            return true;
        }
        // The stored value is read as semicolon-separated key:value pairs, and the "cc" entry is
        // taken. For example "cc:US;lang:en" yields "US", and pairs without a colon are skipped.
        String stringValue = KeyValueStore.getStringValue("UBICpParam");
        String countryCode = null;
        if (!StringUtils.isEmpty(stringValue)) {
            Map hashMap = new HashMap();
            for (String pair : StringUtils.splitAndTrim(stringValue, ";")) {
                String[] splitAndTrim = StringUtils.splitAndTrim(pair, ":");
                if (splitAndTrim.length > 1) {
                    hashMap.put(splitAndTrim[0], splitAndTrim[1]);
                }
            }
            countryCode = (String) hashMap.get("cc");
        }
        // A missing code or an empty list returns false even when exclude is set, so an exclude
        // rule cannot admit a device with no known country.
        if (StringUtils.isEmpty(countryCode) || this.countryList == null || this.countryList.isEmpty()) {
            return false;
        }
        boolean contains = this.countryList.contains(countryCode);
        // Example: the list [CN, IN] with exclude set gives true for code US and false for code
        // CN.
        if (this.countryExclude) {
            contains = !contains;
        }
        return contains;
    }

    /**
     * Splits the text on "||", written escaped because the split pattern is a regex, and then each
     * part on ":". Only parts that yield exactly two pieces are kept, so
     * "country:*||mem:1024||x:y:z" gives two entries. A repeated key keeps its last value, and
     * empty text returns null.
     */
    private static Map parseRuleMap(String txt) {
        if (StringUtils.isEmpty(txt)) {
            return null;
        }
        Map hashMap = new HashMap();
        for (String pair : StringUtils.splitAndTrim(txt, "\\|\\|")) {
            if (!StringUtils.isEmpty(pair)) {
                String[] splitAndTrim = StringUtils.splitAndTrim(pair, ":");
                if (splitAndTrim.length == 2) {
                    hashMap.put(splitAndTrim[0], splitAndTrim[1]);
                }
            }
        }
        return hashMap;
    }

    private static boolean isWildcard(String value) {
        // Only the exact value "*" counts as a wildcard.
        return value.length() == 1 && value.startsWith("*");
    }

    private static List splitList(String value) {
        // The "!" marker is removed before splitting, so it never ends up in the first list
        // element.
        if (value.startsWith("!")) {
            value = value.substring(1);
        }
        return Arrays.asList(StringUtils.splitAndTrim(value, ","));
    }

    /**
     * Takes a comma list of at least three non-decreasing integers. It is true when the SDK is
     * below the first value, equal to any middle value, or above the last. Example "21,23,26": SDK
     * 20 is true, 22 false, 23 true, 26 false and 27 true.
     */
    private static boolean isRomVersionMatched(String range) {
        // A leading or trailing comma opens that side with the int minimum or maximum, which the
        // SDK can never cross. ",23," therefore becomes a three-value list that matches only SDK
        // 23.
        if (range.startsWith(",")) {
            range = "-2147483648" + range;
        }
        if (range.endsWith(",")) {
            range = range + "2147483647";
        }
        String[] splitAndTrim = StringUtils.splitAndTrim(range, ",");
        if (splitAndTrim.length < 3) {
            return false;
        }
        int[] iArr = new int[splitAndTrim.length];
        for (int i = 0; i < iArr.length; i++) {
            String trim = splitAndTrim[i].trim();
            try {
                iArr[i] = Integer.parseInt(trim);
                // A decreasing value or a value that is not an integer rejects the whole range.
                if (i > 0 && iArr[i] < iArr[i - 1]) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < iArr[0]) {
            return true;
        }
        for (int i3 = 1; i3 < iArr.length - 1; i3++) {
            if (sdkInt == iArr[i3]) {
                return true;
            }
        }
        return sdkInt > iArr[iArr.length - 1] ? true : false;
    }
}
