/*
 * Reordering these constants would change which component a stored index selects.
 */
package com.uc.base.secure.component;

/**
 * Which component does the encryption; stored and configured as the index of the constant, so
 * "0" is SECURITY_GUARD and "1" (the default) is DUMMY.
 */
public enum SecurityComponentType {
    SECURITY_GUARD,
    DUMMY
}
