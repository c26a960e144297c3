/*
 * Reads single property values, treating a null Properties or null key as a missing value.
 */
package com.uc.base.aerie;

import java.util.Properties;

/**
 * Reads module properties; no properties read as no value.
 */
final class PropertyUtil {
    private PropertyUtil() {
    }

    static String get(Properties properties, String key) {
        if (properties == null || key == null) {
            return null;
        }
        String value = properties.getProperty(key);
        // Leading and trailing blanks are cut, so " 1.0 " reads as "1.0". An absent key stays
        // null.
        return value != null ? value.trim() : null;
    }
}
