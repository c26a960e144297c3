/*
 * Int codes carried in BusinessResult.businessType, telling listeners which step a result came
 * from.
 */
package com.uc.business;

/**
 * Kinds of business results: 0 is a general update, DISPATCHER a normal dispatch, LOCAL_FOXY a
 * dispatch for the local proxy list.
 */
public final class BusinessTypes {
    public static final int GENERAL = 0;
    public static final int DISPATCHER = 1;
    public static final int LOCAL_FOXY = 2;
}
