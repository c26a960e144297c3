package com.uc.util.base.system;

import java.lang.reflect.Method;

/**
 * Gives access to the system properties store. The system properties
 * store contains a list of string key-value pairs.
 */
public final class SystemProperties
{
    private static Class systemProperties = null;

    /**
     * The lookup is cached without locking. Concurrent first calls at worst load the same class
     * twice.
     */
    private static Class ensureClassInited() throws ClassNotFoundException
    {
        if (systemProperties == null)
        {
            systemProperties = Class.forName("android.os.SystemProperties");
        }
        return systemProperties;
    }

    /**
     * Get the value for the given key.
     * @return an empty string if the key isn't found
     */
    public static String get(String key)
    {
        // Passes an empty default, so a missing key and a failed lookup both give "".
        return get(key, "");
    }

    /**
     * Get the value for the given key.
     * @return def if the lookup fails
     */
    public static String get(String key, String def)
    {
        String ret = def;

        try
        {
            ensureClassInited();

            Method methodGet = systemProperties.getMethod("get", String.class, String.class);
            // Static method, so the receiver is null. Any exception, including a missing class,
            // leaves def.
            ret = (String) methodGet.invoke(null, key, def);
        }
        catch (Exception e)
        {
        }

        return ret;
    }

    /**
     * Get the value for the given key, and convert it to boolean
     * @return def if the lookup fails
     */
    public static boolean get(String key, boolean def)
    {
        boolean ret = def;

        try
        {
            ensureClassInited();

            Method methodGet = systemProperties.getMethod("getBoolean", String.class, Boolean.TYPE);
            // Unboxing the result back into the primitive boolean. Any failure keeps def.
            ret = (Boolean) methodGet.invoke(null, key, def);
        }
        catch (Exception e)
        {
        }

        return ret;
    }

}
