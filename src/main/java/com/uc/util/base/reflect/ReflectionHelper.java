/*
 * Finds fields and methods by name with getDeclared lookups, walking from the object's runtime
 * class up through every superclass, and makes each member accessible before using it. Lookups
 * take the first match, so a subclass member hides a superclass member of the same name. Methods
 * are matched by exact parameter types, not by the types of the arguments.
 */
package com.uc.util.base.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes fields and calls methods the platform does not make public. Failures give
 * null or false rather than throwing.
 */
public class ReflectionHelper {

    private static Field findField(Class<?> clazz, String name) {
        // The walk ends after Object, whose superclass is null; the result is null when no class
        // declares the name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The value of the named field of the object, declared in its class or a superclass. */
    public static Object getSuperClassReflectFieldValue(Object target, String name) {
        Field field = target == null ? null : findField(target.getClass(), name);
        try {
            // A static field is read as well; the target only chooses the class where the lookup
            // starts.
            return field == null ? null : field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static boolean setReflectField(Object target, String name, Object value) {
        Field field = target == null ? null : findField(target.getClass(), name);
        try {
            if (field != null) {
                // A value of the wrong type, or null for a primitive field, throws
                // IllegalArgumentException and gives false.
                field.set(target, value);
                return true;
            }
        } catch (IllegalAccessException e) {
            // not set
        } catch (IllegalArgumentException e) {
            // not set
        }
        return false;
    }

    /** Calls the named method of the object with the given parameter types; null when it fails. */
    public static Object invokeObjectMethod(Object target, String name, Class[] parameterTypes, Object[] args) {
        // A null target gives null with no lookup, since the loop never starts.
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // Parameter types must match the declaration exactly: a method taking int is not
                // found with Integer.class.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                // An exception thrown by the invoked method also lands here, so a throwing method
                // and one that returns null look the same to the caller.
                return null;
            }
        }
        return null;
    }
}
